/*
 * Makes one GET request to the first-load API with platform=android and a bearer token from
 * Session, then saves the "package" field of a code-1 reply with Session.setFirstLoadPackage.
 * Nothing is returned to the caller. The request runs on the app-wide Volley queue.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Contants;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoadInterator {
    private Context context;


    public FirstLoadInterator(Context context) {
        this.context  = context;
    }

    public void CallSettup(){
        String url = Contants.API_FIRST_LOAD+"?platform=android";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = Integer.parseInt(object.getString("code"));
                    // Any other code, or malformed JSON, leaves the previously saved package as it
                    // was.
                    if (code == 1){
                        String packagename = object.getString("package");
                        // An empty value goes to the else branch, which also saves "", so in both
                        // branches the saved value equals the received one.
                        if (!packagename.equals("") && packagename.length() > 0){
                            Session.setFirstLoadPackage(context,packagename);
                        }else {
                            Session.setFirstLoadPackage(context,"");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Request failures are ignored, so the earlier saved package stays.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read when Volley builds the headers, just before sending.
                String auth = Session.getToken(context);
                headers.put("Authorization","Bearer "+auth);
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(stringRequest);
    }
}
