/*
 * Fetches a list of apps from a remote endpoint with Volley and turns the JSON reply into MoreApp
 * objects. GetListMoreApp is static and keeps no state between calls. It queues the request and
 * returns, and the listener runs later from Volley's callbacks. Each call builds its own list,
 * which is the one handed to the listener on both the success path and the error path.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.MoreApp;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppInterator {

    /**
     * position is appended to the URL as the type parameter. The listener gets an empty list when
     * success is not true or the JSON cannot be parsed. On a network error onErrorNoNetwork gets it.
     */
    public static void GetListMoreApp(final Context context, String position, final LoadCallBackListenerOut<ArrayList<MoreApp>> listenerOut){
        // Final so that both anonymous callbacks can reach it; each call gets a new list.
        final ArrayList<MoreApp> Lists = new ArrayList<>();

        String url = "https://v2.dictionary-api.example/api/moreapp/list?type=" + position;
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // success is read as text and parsed, so only "true" in any letter
                            // case counts as success; a missing key throws JSONException, and the
                            // listener gets an empty list.
                            boolean success = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (success){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element needs the keys id, name, pack, img and rate, with
                                // id and rate as numeric strings. A missing key throws
                                // JSONException, which ends the loop, and the apps added before it
                                // are still delivered.
                                for (int i = 0; i < jsonArray.length(); i++){
                                    JSONObject objectinside = jsonArray.getJSONObject(i);
                                    int id      = Integer.parseInt(objectinside.getString("id"));
                                    String name = objectinside.getString("name");
                                    String pack = objectinside.getString("pack");
                                    String img  = objectinside.getString("img");
                                    int rate = Integer.parseInt(objectinside.getString("rate"));
                                    MoreApp moreApp = new MoreApp(id,name,pack,img,rate);
                                    Lists.add(moreApp);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try, so every response that reaches here gets
                        // onSuccess, even when the list is partial or empty.
                        listenerOut.onSuccess(Lists);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is still empty at this point, because Volley calls either this
                        // handler or onResponse for a request, not both.
                        listenerOut.onErrorNoNetwork(Lists);
                    }
                }
        ) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The bearer token is read from Session when Volley builds the request, not when
                // GetListMoreApp is called.
                headers.put("Authorization", "Bearer " + Session.getToken(context));
                return headers;
            }
        };

        // Queued on the shared queue from App; the method returns before either callback runs.
        App.getInstance().addToRequestQueue(getRequest);

    }
}
