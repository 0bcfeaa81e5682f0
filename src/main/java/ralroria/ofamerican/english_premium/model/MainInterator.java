/*
 * Runs two kinds of lookup: a version check sent over HTTP through Volley, and word searches read
 * from the local SQLite database through DatabaseHelper. CheckVersion queues an authorized GET and
 * returns at once, and the listener gets the raw response body later from Volley's callback.
 * SearchWord and SearchWordTab run synchronously on the calling thread. They decode the encrypted
 * columns of each matching row with AES256Cipher.AES_Decode and Contants.KEY_CIPHER, build Word
 * objects, close the cursor and database, and then call onSuccess. The only state kept between
 * calls is the Context given to the constructor.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Contants;
import ralroria.ofamerican.english_premium.utils.Helper;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainInterator {
    /**
     * Used for the signature, the session token and opening the database, and held for the
     * object's lifetime.
     */
    private Context context;
    public MainInterator(Context context){
        this.context = context;
    }

    /**
     * Sends the app version with a signature from Helper.checkSumSignature and a bearer token; the
     * result arrives asynchronously, after this method has returned.
     */
    public void CheckVersion(String version,final LoadCallBackListenerOut<String> listenerOut){
        // version is appended as is, without URL encoding, so it must already be safe to put in a
        // query string.
        String url = "https://v2.dictionary-api.example/api/dictionaries/longman-advanced-american-dictionary-3nd/version-premium?os_version=android&app_version="
                + version + "&sign=" + Helper.checkSumSignature(context);
        StringRequest getRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                listenerOut.onSuccess(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Session.getToken(context));
                return headers;
            }
        };
        // Queues the request on the app-wide queue held by App; nothing is sent from this thread.
        App.getInstance().addToRequestQueue(getRequest);
    }

    /**
     * type picks the query: "search" matches the word column against keyword, where typeSearch
     * "start" gives a prefix match and any other value a substring match; "top" ignores keyword
     * and returns up to 30 random rows. type must not be null, and typeSearch must not be null
     * when type is "search", because equals is called on them.
     */
    public void SearchWord(String keyword, final String type, final String typeSearch, final LoadCallBackListenerOut<ArrayList<Word>> listenerOut){
        ArrayList<Word> Lists = new ArrayList<>();
        // The copy progress callbacks do nothing here; only the writable database handle is used.
        SQLiteDatabase db = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void copying(int percent) {

            }

            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }
        }).getWritableDatabase();
        String vquery = "";
        String[] args = null;
        if (type.equals("search")){
            if (typeSearch.equals("start")){
                vquery = "SELECT id,word,spelling,ame,status,code,type FROM word WHERE word LIKE ? LIMIT 50";
                // Example: keyword "ab" gives the pattern "ab%", which matches "about" but not
                // "cab"; the else branch gives "%ab%", which matches both. SQLite LIKE ignores
                // ASCII case, so "AB" matches too.
                args = new String[]{keyword + "%"};
            }else{
                vquery = "SELECT id,word,spelling,ame,status,code,type FROM word WHERE word LIKE ? LIMIT 50";
                args = new String[]{"%" + keyword + "%"};
            }
        }else if(type.equals("top")){
            // Rows whose imgs column equals the fixed encoded value are left out, and ORDER BY
            // RANDOM() picks a new set of 30 on each call. args stays null because this query has
            // no placeholder.
            vquery = "SELECT id,word,spelling,ame,status,code,type FROM word WHERE imgs != 'LG9XaIOBL32zG9QraPBjIw==' ORDER BY RANDOM() LIMIT 30";
        }
        Cursor cursor = db.rawQuery(vquery, args);
        // On an empty result isAfterLast is already true, so the loop never runs and the listener
        // gets an empty list.
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                // id and status are read as strings and parsed, so a null or non-numeric value
                // throws; the catch then ends the loop and keeps the words built so far.
                int id = Integer.parseInt(cursor.getString(0));
                String word = cursor.getString(1);
                String spelling = cursor.getString(2);
                String ame = cursor.getString(3);
                int status = Integer.parseInt(cursor.getString(4));
                String code = cursor.getString(5);
                String types = cursor.getString(6);

                // The word column is not decoded; it is the same column the LIKE clauses match
                // against.
                spelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                ame = AES256Cipher.AES_Decode(ame, Contants.KEY_CIPHER);
                code = AES256Cipher.AES_Decode(code, Contants.KEY_CIPHER);
                types = AES256Cipher.AES_Decode(types, Contants.KEY_CIPHER);

                // Fields this query does not select are filled with empty strings, including the
                // seventh slot, which SearchWordTab fills with bre.
                Word word2 = new Word(id,word,code,types,"",spelling,"",ame,"","","","","","","","","",status);
                Lists.add(word2);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the catch, so a failing row still leaves the cursor and database closed
        // before the listener is called.
        cursor.close();
        db.close();

        listenerOut.onSuccess(Lists);
    }

    /**
     * Calls onSuccess with two lists: first the type filter list, which starts with an "All
     * matches" entry, then up to 250 matching words, this time with bre decoded as well. Both
     * queries reuse args, so both match the same keyword pattern.
     */
    public void SearchWordTab(String keyword, final String type, final LoadCallBackListener2P<ArrayList<Word>,ArrayList<Word>> listenerOut){
        ArrayList<Word> Lists = new ArrayList<>();
        ArrayList<Word> Lists2 = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void copying(int percent) {

            }

            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }
        }).getWritableDatabase();
        String vquery = "";
        String[] args;
        if (type.equals("start")){
            // Both branches use the same SQL text; only the pattern in args differs, a prefix for
            // "start" and a substring for anything else.
            vquery = "SELECT id,word,spelling,bre,ame,status,code,type FROM word WHERE word LIKE ?  LIMIT 250";
            args = new String[]{keyword + "%"};
        }else{
            vquery = "SELECT id,word,spelling,bre,ame,status,code,type FROM word WHERE word LIKE ?  LIMIT 250";
            args = new String[]{"%" + keyword + "%"};
        }
        Cursor cursor = db.rawQuery(vquery, args);
        cursor.moveToFirst();

        try {
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                String word = cursor.getString(1);
                String spelling = cursor.getString(2);
                String bre = cursor.getString(3);
                String ame = cursor.getString(4);
                int status = Integer.parseInt(cursor.getString(5));
                String code = cursor.getString(6);
                String types = cursor.getString(7);

                spelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                bre = AES256Cipher.AES_Decode(bre, Contants.KEY_CIPHER);
                ame = AES256Cipher.AES_Decode(ame, Contants.KEY_CIPHER);
                code = AES256Cipher.AES_Decode(code, Contants.KEY_CIPHER);
                types = AES256Cipher.AES_Decode(types, Contants.KEY_CIPHER);

                Word word2 = new Word(id,word,code,types,"",spelling,bre,ame,"","","","","","","","","",status);
                Lists.add(word2);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (type.equals("start")){
            // GROUP BY type gives one row per distinct stored type, with the id of one row from
            // that group as SQLite picks it. Rows are sorted by the stored column value, not by
            // the decoded text.
            vquery = "SELECT id,type FROM word WHERE word LIKE ? GROUP BY type ORDER BY type DESC";
        }else{
            vquery = "SELECT id,type FROM word WHERE word LIKE ? GROUP BY type ORDER BY type DESC";
        }
        Cursor cursor2 = db.rawQuery(vquery, args);
        cursor2.moveToFirst();
        // Added before the loop, so "All matches" is always index 0 of the type list, even when
        // nothing matches.
        Word word3 = new Word();
        word3.setWord("All matches");
        word3.setType("All matches");
        Lists2.add(word3);
        try {
            while (!cursor2.isAfterLast()) {
                int id = Integer.parseInt(cursor2.getString(0));
                String types = cursor2.getString(1);
                types = AES256Cipher.AES_Decode(types, Contants.KEY_CIPHER);
                // A type that decodes to an empty string adds no filter entry.
                if (!types.equals("") && types != null){
                    Word word2 = new Word();
                    word2.setId(id);
                    word2.setType(types);
                    Lists2.add(word2);
                }
                cursor2.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both cursors are closed only after both loops, and the database last, because cursor2
        // was opened on the same db.
        cursor.close();
        cursor2.close();
        db.close();

        // The type list is passed first and the word list second.
        listenerOut.onSuccess(Lists2, Lists);
    }
}
