/*
 * Supplies the detail text, stored as "context", of a Culture entry and manages whether that entry
 * is a favourite. WordDetail first looks for a stored context in the local culture table. If none
 * is found, it posts the entry's code to the culture-detail API through the app-wide Volley queue
 * and stores a successful reply locally. CheckFavourite reads favourite_culture, and SetFavourite
 * changes it through the repo opened by the Interator superclass constructor. Results reach
 * LoadCallBackListenerOut either at once or later from the network response.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Contants;
import ralroria.ofamerican.english_premium.utils.NetworkUtils;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class CultureDetailInterator extends Interator {
    private Context context;


    public CultureDetailInterator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * On a local hit the listener is called at once. Otherwise it is called later from the
     * response, or with onErrorNoNetwork on a request error. With no network it is never called.
     * Only a context the server gave (code 1) is stored.
     */
    public void WordDetail(final Culture culture, final LoadCallBackListenerOut<Culture> listener){
        // Declared final so the response handler can still use it after this method returns. It is
        // a separate helper, not the shared getInstance one.
        final DatabaseHelper repo = new DatabaseHelper(this.context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }

            @Override
            public void copying(int percent) {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        // Only rows with status 1 count as having a stored context, and the response handler below
        // saves with status "1".
        String query="SELECT context FROM culture WHERE id = "+culture.getId()+" AND status = 1 LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0){
            culture.setContext(cursor.getString(0));
            listener.onSuccess(culture);
        }else {
            if (NetworkUtils.hasNetWork(this.context)){
                String url = Contants.API_CULTURE_DETAIL;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This local shadows the outer context field inside the handler; it holds
                        // the fetched text.
                        String context="";
                        boolean found = false;
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code 1 fills context. Any other code, or malformed JSON, leaves
                            // it as "", which is shown but not stored.
                            int code = Integer.parseInt(object.getString("code"));
                            if (code == 1) {
                                JSONObject data = object.getJSONObject("data");
                                context=data.getString("context");
                                found = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        culture.setContext(context);
                        listener.onSuccess(culture);
                        // The helper is closed here only after a successful store. When the reply
                        // has no text, the helper is left as it is.
                        if (found) {
                            repo.UpdateContentCulture("culture",culture, "1");
                            repo.close();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a request failure the culture goes back unchanged, with no context
                        // set.
                        listener.onErrorNoNetwork(culture);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // The POST body carries only the entry's code value.
                        params.put("code", culture.getCode());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read from Session when Volley builds the headers, not when
                        // the request is created.
                        String auth = Session.getToken(context);
                        headers.put("Authorization","Bearer "+auth);
                        return headers;
                    }
                };
                App.getInstance().addToRequestQueue(stringRequest);
            }else {
                // Without a network, only a toast is shown and the listener is never called.
                Toast.makeText(this.context,context.getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            }
        }
        // This runs right after the request is queued, so it comes before any response arrives.
        cursor.close();
        repo.close();
    }

    /**
     * Reports true when at least one favourite_culture row has this culture_id. Only the cursor is
     * closed; the shared helper's database stays open.
     */
    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> listener){
        DatabaseHelper repo = DatabaseHelper.getInstance(this.context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }

            @Override
            public void copying(int percent) {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        String query="SELECT id,culture_id FROM favourite_culture WHERE culture_id = "+id+" LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0){
            listener.onSuccess(true);
        }else {
            listener.onSuccess(false);
        }
        cursor.close();
    }

    /**
     * type 1 removes the favourite and type 0 adds it, both through the inherited repo. Any other
     * type calls nothing. The boolean reports the new state: a delete returning 1 gives false,
     * meaning no longer a favourite, while a delete returning 0 gives true. An add returning a
     * positive value gives true.
     */
    public void SetFavourite(int id, int type, LoadCallBackListenerOut<Boolean> listener){
        if (type==1){
            Long value = repo.deleteFavouriteCulture(id);
            listener.onSuccess(value>0?false:true);
        }else if (type==0){
            Long value = repo.addFavouriteCulture(id);
            listener.onSuccess(value>0?true:false);
        }
    }
}
