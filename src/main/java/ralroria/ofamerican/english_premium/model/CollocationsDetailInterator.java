/*
 * Loads and stores details for collocation entries and tracks which of them are favourites.
 * WordDetail reads a cached context through a new DatabaseHelper. Failing that, it posts a Volley
 * request with the entry id and a bearer token from Session, and saves a found answer through
 * UpdateContentCollocations. CheckFavourite queries favourite_collocations through the shared
 * helper instance, and SetFavourite changes the state through the repo inherited from Interator.
 * Results go through LoadCallBackListenerOut; CheckFavourite always calls back synchronously, and
 * SetFavourite calls back only for Favourite 0 or 1.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Contants;
import ralroria.ofamerican.english_premium.utils.NetworkUtils;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollocationsDetailInterator extends Interator {

    private Context context;
    public CollocationsDetailInterator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Fills the context of collocations from a cached row with status 1, or else fetches it from
     * the API and stores it. A cache hit calls back before returning; the network path calls back
     * later on the main thread, with onErrorNoNetwork when the request fails. Without network only
     * a toast is shown. Only a context the server gave (code 1) is stored.
     */
    public void WordDetail(final Collocations collocations, final LoadCallBackListenerOut<Collocations> callBackListenerOut){

        // Unlike CheckFavourite, this method builds its own helper, which is closed at the end of
        // the method and closed again after a found context is stored.
        final DatabaseHelper repository = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repository.getWritableDatabase();
        // A row with this id but a status other than 1 counts as a miss and leads to the network
        // path.
        Cursor c = db.rawQuery("SELECT context FROM collocations WHERE id = "+collocations.getId()+" AND status = 1 LIMIT 1",null);
        // moveToFirst is false on an empty result, so an id with no cached row falls through to
        // the fetch.
        if(c.moveToFirst() && c.getCount() != 0){
            String value_context = c.getString(0);
            collocations.setContext(value_context);
            callBackListenerOut.onSuccess(collocations);
        }else{
            if(NetworkUtils.hasNetWork(context)){
                String URL = Contants.API_COLLOCATIONS_DETAIL;
                // The listeners run later, after WordDetail has returned and closed the cursor and
                // repository.
                StringRequest stringRequest=new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("T1",response);
                        String value_context = "";
                        boolean found = false;
                        try {
                            // A missing code or data field throws JSONException, which the catch
                            // below handles. A non-numeric code throws NumberFormatException
                            // instead, which this catch does not handle.
                            JSONObject respone_server = new JSONObject(response);
                            // Only code 1 yields a context. Any other code, or a JSON error,
                            // leaves value_context empty: that empty text is delivered but not
                            // saved, so the entry is fetched again next time.
                            int status = Integer.parseInt(respone_server.getString("code"));
                            if(status == 1){
                                JSONObject data = respone_server.getJSONObject("data");
                                value_context = data.getString("context");
                                found = true;
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        collocations.setContext(value_context);
                        callBackListenerOut.onSuccess(collocations);
                        if (found) {
                            repository.UpdateContentCollocations("collocations",collocations,"1");
                            repository.close();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, such as a timeout or an error status from the server,
                        // is reported as onErrorNoNetwork with the entry unchanged.
                        callBackListenerOut.onErrorNoNetwork(collocations);
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params=new HashMap<>();
                        int id = collocations.getId();
                        params.put("id",""+id);
                        return params;
                    }
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // Volley builds the headers when it sends the request, so the token is
                        // read then, not when WordDetail runs.
                        headers.put("Authorization", "Bearer "+ Session.getToken(context));
                        return headers;
                    }
                };
                // Queuing returns at once, so a cache miss returns to the caller before any
                // callback.
                App.getInstance().addToRequestQueue(stringRequest);
            }else{
                // This path fires no callback, so the caller gets neither success nor error.
                Toast.makeText(context,context.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            }
        }
        c.close();
        repository.close();
    }

    /**
     * Reports true when at least one favourite row has this collocations_id, and false otherwise.
     * The callback runs before the cursor is closed.
     */
    public void CheckFavourite(final int IdCollocations, final LoadCallBackListenerOut<Boolean> listener){
        DatabaseHelper repo = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT id,collocations_id FROM favourite_collocations WHERE collocations_id = "+IdCollocations+" LIMIT 1",null);
        if(cursor.moveToFirst() && cursor.getCount() != 0){
            listener.onSuccess(true);
        }else{
            listener.onSuccess(false);
        }
        cursor.close();
    }

    // Reports the resulting favourite state: true once added, false once removed
    public void SetFavourite(int IdCollocations,int Favourite,final LoadCallBackListenerOut<Boolean> listener){
        // Favourite is the current state: 1 goes to deleteFavouriteCollocations and 0 to
        // addFavouriteCollocations. Any other value changes nothing and calls back nothing.
        if(Favourite == 1) {
            long value = repo.deleteFavouriteCollocations(IdCollocations);
            // Reports false when the helper returns a positive count, and true when it returns
            // zero or less.
            listener.onSuccess(value <= 0 ? true: false);
        }else if(Favourite == 0) {
            long value = repo.addFavouriteCollocations(IdCollocations);
            // Reports true only when the helper returns a positive value.
            listener.onSuccess(value > 0 ? true: false);
        }
    }

}
