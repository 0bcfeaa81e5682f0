/*
 * Reads culture entries from the local SQLite database, decrypts their stored columns, and returns
 * them to a LoadCallBackListenerOut. It mirrors the collocation reader but stands alone rather
 * than extending Interator, and it keeps each row's status value. SearchWord and GetListFavourite
 * each open the shared helper's database, walk one cursor into Culture objects, close the cursor
 * and database, then call onSuccess. ID stores supplied content for a row still at status 0 and
 * marks it with status "1", the status WordDetail later reads as already filled.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CultureInterator {

    /**
     * The only Context held here, since this class has no superclass fields.
     */
    private Context context;

    public CultureInterator(Context context) {
        this.context=context;
    }

    /**
     * Matching follows the same rules as the collocation search: "start" gives key+"%" and any
     * other position gives "%"+key+"%". Mode "top" picks up to 100 random rows whose bre differs
     * from a fixed stored value. mode and position must not be null.
     */
    public void SearchWord(final String wordsearch, String mode, String position, final LoadCallBackListenerOut<ArrayList<Culture>> listerner){
        ArrayList<Culture> listCulture=new ArrayList<>();
        String key=wordsearch;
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
        // A mode other than "search" or "top" leaves the query as an empty string.
        if (mode.equals("search")){
            if (position.equals("start")){
                query="SELECT id,word,code,type,bre,ame,status FROM culture WHERE word LIKE ?  LIMIT 100";
                args=new String[]{key+"%"};
            }else {
                query="SELECT id,word,code,type,bre,ame,status FROM culture WHERE word LIKE ?  LIMIT 100";
                args=new String[]{"%"+key+"%"};
            }
        }else if (mode.equals("top")){
            query="SELECT id,word,code,type,bre,ame,status FROM culture WHERE bre != 'xYAofUYuVdWAHmMYqW1ufg==' ORDER BY RANDOM() LIMIT 100";
        }
        Cursor cursor = db.rawQuery(query, args);
        // An empty result skips the loop and delivers an empty list.
        cursor.moveToFirst();
        // An exception partway through keeps the rows already read, and those rows are still
        // delivered.
        try {
            while (!cursor.isAfterLast()) {
                int id=Integer.parseInt(cursor.getString(0));
                String word=cursor.getString(1);
                String code=cursor.getString(2);
                String type=cursor.getString(3);
                String bre=cursor.getString(4);
                String ame=cursor.getString(5);
                // Unlike the collocation reader, status is parsed and passed on. A null or
                // non-numeric status throws and ends the list at that row.
                int status=Integer.parseInt(cursor.getString(6));
                bre=AES256Cipher.AES_Decode(bre,Contants.KEY_CIPHER);
                ame=AES256Cipher.AES_Decode(ame,Contants.KEY_CIPHER);
                code=AES256Cipher.AES_Decode(code,Contants.KEY_CIPHER);
                type=AES256Cipher.AES_Decode(type,Contants.KEY_CIPHER);
                // The context starts empty. WordDetail in CultureDetailInterator fills it later on
                // demand.
                listCulture.add(new Culture(id,word,code,type,bre,ame,"",status));
                cursor.moveToNext();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        db.close();
        listerner.onSuccess(listCulture);
    }

    //list word in favourite
    public void GetListFavourite(String search, LoadCallBackListenerOut<ArrayList<Culture>> listener){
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
        ArrayList<Culture> listCuture=new ArrayList<>();
        String SQL_TABLE="culture";
        String SQL_JOIN = "SELECT w.id,w.word,w.code,w.type,w.bre,w.ame,w.status FROM " + SQL_TABLE
                + " w JOIN " + "favourite_culture"
                + " f ON w.id = f.culture_id ORDER BY f.id DESC";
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
                int status=Integer.parseInt(cursor.getString(6));
                bre=AES256Cipher.AES_Decode(bre,Contants.KEY_CIPHER);
                ame=AES256Cipher.AES_Decode(ame,Contants.KEY_CIPHER);
                code=AES256Cipher.AES_Decode(code,Contants.KEY_CIPHER);
                type=AES256Cipher.AES_Decode(type,Contants.KEY_CIPHER);
                listCuture.add(new Culture(id,word,code,type,bre,ame,"",status));
                cursor.moveToNext();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        db.close();
        listener.onSuccess(listCuture);
    }

    /**
     * Uses a new DatabaseHelper that is closed on both branches. A row at status 0 gets the
     * content and status "1", and the listener receives a Culture holding only the id and content.
     * Otherwise the listener receives null.
     */
    public void ID(int id, String content, LoadCallBackListenerOut<Culture> listener){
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
        String query="SELECT id FROM culture WHERE id = "+id+" AND status = 0 LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0){
            Culture culture = new Culture();
            culture.setId(id);
            culture.setContext(content);
            repo.UpdateContentCulture("culture",culture,"1");
            repo.close();
            db.close();
            cursor.close();
            listener.onSuccess(culture);
        }else {
            listener.onSuccess(null);
            repo.close();
            db.close();
            cursor.close();
        }
    }
}
