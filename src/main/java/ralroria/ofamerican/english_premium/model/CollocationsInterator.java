/*
 * Reads collocation entries from the local SQLite database through DatabaseHelper, decrypts their
 * stored columns with AES256Cipher and Contants.KEY_CIPHER, and hands the results to a
 * LoadCallBackListenerOut. The three list methods follow the same steps: open the database, run
 * one query, walk the cursor into Collocations objects, close the cursor and database, then call
 * onSuccess. SaveRecentSearchWord passes an id to the helper's recent list, and ID writes supplied
 * content into a row that still has status 0. Each method that takes a listener calls it on the
 * caller's thread before returning.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CollocationsInterator extends Interator {

    /**
     * Set to the same Context as the public context field inherited from Interator, which this
     * field hides inside this class.
     */
    private Context context;

    public CollocationsInterator(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * In mode "search", position "start" makes a prefix match and any other position makes a
     * substring match: key "take" becomes "take%", which matches "take off" but not "mistake", or
     * "%take%", which matches both. In mode "top", up to 100 random rows are picked whose bre
     * column differs from one fixed stored value. Any other mode leaves the query empty. mode and
     * position must be non-null because equals is called on them.
     */
    public void SearchWord(final String wordsearch, String mode, String position, final LoadCallBackListenerOut<ArrayList<Collocations>> listerner){
        ArrayList<Collocations> listCollocations=new ArrayList<>();
        String key=wordsearch;
        // The copy-progress callbacks are no-ops, so this method ignores any database copy events
        // from the shared helper.
        DatabaseHelper repo = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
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
        String query = "";
        String[] args = null;
        if (mode.equals("search")){
            if (position.equals("start")){
                query="SELECT id,word,code,type,bre,ame,status FROM collocations WHERE word LIKE ?  LIMIT 100";
                // The key is bound as a LIKE argument, so a % or _ typed by the user still acts as
                // a wildcard.
                args=new String[]{key+"%"};
            }else {
                query="SELECT id,word,code,type,bre,ame,status FROM collocations WHERE word LIKE ?  LIMIT 100";
                args=new String[]{"%"+key+"%"};
            }
        }else if (mode.equals("top")){
            // This query has no placeholder, so args stays null for rawQuery.
            query="SELECT id,word,code,type,bre,ame,status FROM collocations WHERE bre != 'xYAofUYuVdWAHmMYqW1ufg==' ORDER BY RANDOM() LIMIT 100";
        }
        Cursor cursor = db.rawQuery(query, args);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is delivered.
        cursor.moveToFirst();
        // Any exception ends the loop but keeps the rows already added. Those rows are still
        // delivered, and the cursor and database are still closed.
        try {
            while (!cursor.isAfterLast()) {
                // The id is read as text and parsed. A non-numeric value throws
                // NumberFormatException, which ends the list early.
                int id=Integer.parseInt(cursor.getString(0));
                String word=cursor.getString(1);
                String code=cursor.getString(2);
                String type=cursor.getString(3);
                String bre=cursor.getString(4);
                String ame=cursor.getString(5);
                // Four columns are stored encrypted and decoded here. word stays plain because the
                // LIKE filter compares it directly.
                code=AES256Cipher.AES_Decode(code,Contants.KEY_CIPHER);
                type=AES256Cipher.AES_Decode(type,Contants.KEY_CIPHER);
                bre=AES256Cipher.AES_Decode(bre,Contants.KEY_CIPHER);
                ame=AES256Cipher.AES_Decode(ame,Contants.KEY_CIPHER);
                // Each entry gets an empty context and status 0, whatever the row's status column
                // holds.
                listCollocations.add(new Collocations(id,word,code,type,bre,ame,"",0));
                cursor.moveToNext();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        db.close();
        listerner.onSuccess(listCollocations);
    }

    /**
     * Only the id reaches the helper. The helper's addRecenCollocations decides how the recent row
     * is stored.
     */
    public void SaveRecentSearchWord(String word, int id){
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
        //Create New Recent Search word
        repo.addRecenCollocations(id);
    }

    /**
     * The query has no filter, so the result lists every favourite. Rows are ordered by the
     * favourite table's own id, highest first, so entries with higher favourite ids come first. A
     * collocation listed twice in favourite_collocations appears twice.
     */
    public void GetListFavourite(String search, LoadCallBackListenerOut<ArrayList<Collocations>> listener){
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
        ArrayList<Collocations> listCollocations=new ArrayList<>();
        String SQL_TABLE="collocations";
        String SQL_JOIN = "SELECT w.id,w.word,w.code,w.type,w.bre,w.ame,w.status FROM " + SQL_TABLE
                + " w JOIN " + "favourite_collocations"
                + " f ON w.id = f.collocations_id ORDER BY f.id DESC";
        Cursor cursor = db.rawQuery(SQL_JOIN,null);
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                int id=Integer.parseInt(cursor.getString(0));
                String word=cursor.getString(1);
                String code=cursor.getString(2);
                String type=cursor.getString(3);
                String bre=cursor.getString(4);
                String ame=cursor.getString(5);
                code=AES256Cipher.AES_Decode(code,Contants.KEY_CIPHER);
                type=AES256Cipher.AES_Decode(type,Contants.KEY_CIPHER);
                bre=AES256Cipher.AES_Decode(bre,Contants.KEY_CIPHER);
                ame=AES256Cipher.AES_Decode(ame,Contants.KEY_CIPHER);
                listCollocations.add(new Collocations(id,word,code,type,bre,ame,"",0));
                cursor.moveToNext();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        db.close();
        listener.onSuccess(listCollocations);
    }

    /**
     * Works like GetListFavourite but joins recent_collocations, so the history is ordered by
     * recent-row id, highest first.
     */
    public void GetListHistory(String search, LoadCallBackListenerOut<ArrayList<Collocations>> listener){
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
        ArrayList<Collocations> listCollocations=new ArrayList<>();
        String SQL_TABLE="collocations";
        String SQL_JOIN = "SELECT w.id,w.word,w.code,w.type,w.bre,w.ame,w.status FROM " + SQL_TABLE
                + " w JOIN " + "recent_collocations"
                + " f ON w.id = f.collocations_id ORDER BY f.id DESC";
        Cursor cursor = db.rawQuery(SQL_JOIN,null);
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                int id=Integer.parseInt(cursor.getString(0));
                String word=cursor.getString(1);
                String code=cursor.getString(2);
                String type=cursor.getString(3);
                String bre=cursor.getString(4);
                String ame=cursor.getString(5);
                code=AES256Cipher.AES_Decode(code,Contants.KEY_CIPHER);
                type=AES256Cipher.AES_Decode(type,Contants.KEY_CIPHER);
                bre=AES256Cipher.AES_Decode(bre,Contants.KEY_CIPHER);
                ame=AES256Cipher.AES_Decode(ame,Contants.KEY_CIPHER);
                listCollocations.add(new Collocations(id,word,code,type,bre,ame,"",0));
                cursor.moveToNext();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        db.close();
        listener.onSuccess(listCollocations);
    }

    /**
     * Uses a fresh DatabaseHelper rather than the shared instance and closes it on both branches.
     * Content is written only when a row with this id has status 0, and it is saved with status
     * "1". The listener then gets a Collocations that holds just the id and content. If no row
     * matches, including one already at status 1, it gets null, so callers must check for null.
     */
    public void ID(int id, String content, LoadCallBackListenerOut<Collocations> listener){
        DatabaseHelper repo = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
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
        // id is an int, so concatenating it yields a plain numeric literal in the query.
        String query="SELECT id FROM collocations WHERE id = "+id+" AND status = 0 LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0){
            Collocations collocation = new Collocations();
            collocation.setId(id);
            collocation.setContext(content);
            repo.UpdateContentCollocations("collocations",collocation,"1");
            repo.close();
            db.close();
            cursor.close();
            listener.onSuccess(collocation);
        }else {
            // Here the listener runs before the resources are closed, which is the reverse of the
            // order in the found branch.
            listener.onSuccess(null);
            repo.close();
            db.close();
            cursor.close();
        }
    }
}
