/*
 * Reads test data from the app database through the shared DatabaseHelper instance.
 * GetListLevel_ParentId lists the child categories of a category, and GetListTest lists the test
 * units that belong to one. Both put the given category's id into the SQL filter and decrypt text
 * columns with AES256Cipher and the shared key. They close the cursor and database, then deliver
 * the list synchronously through the callback. A row that fails to parse or decrypt stops the
 * loop, and the callback still gets the rows read before it.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.TestCategory;
import ralroria.ofamerican.english_premium.model.entity.TestUnit;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BaiTestInterator {
    private Context context;

    public BaiTestInterator (Context context){
        this.context = context;
    }


    /**
     * For example, a category with id 3 yields every test_category row whose parent_id is 3. Only
     * name is decrypted; code is returned as stored. There is no ORDER BY, so rows come in
     * whatever order SQLite returns.
     */
    public void GetListLevel_ParentId(TestCategory testCategory,LoadCallBackListenerOut<ArrayList<TestCategory>> callBackListenerOut){
        final ArrayList<TestCategory> list = new ArrayList<>();
        DatabaseHelper repository = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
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
        Cursor cursor = db.rawQuery("SELECT id,name,code,parent_id FROM test_category WHERE parent_id = "+ testCategory.getId(),null);
        cursor.moveToFirst();
        try{
            while (!cursor.isAfterLast()) {
                // id and parent_id are fetched as strings and parsed, so a null or non-numeric
                // value ends the loop through the catch.
                int id = Integer.parseInt(cursor.getString(0));
                String name = cursor.getString(1);
                String code = cursor.getString(2);
                int parent_id = Integer.parseInt(cursor.getString(3));
                name = AES256Cipher.AES_Decode(name, Contants.KEY_CIPHER);

                list.add(new TestCategory(id,name,code,parent_id));
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        callBackListenerOut.onSuccess(list);

    }

    /**
     * Each unit holds a reference to the passed testCategory, not a category rebuilt from
     * category_id, and its last constructor flag starts as false.
     */
    public void GetListTest(TestCategory testCategory,LoadCallBackListenerOut<ArrayList<TestUnit>> callBackListenerOut){
        final ArrayList<TestUnit> list = new ArrayList<>();
        DatabaseHelper repository = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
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
        Cursor cursor = db.rawQuery("SELECT id,category_id,title,code,content,type,score FROM test_unit WHERE category_id = "+ testCategory.getId(),null);
        cursor.moveToFirst();
        try{
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                int category_id = Integer.parseInt(cursor.getString(1));
                String title = cursor.getString(2);
                String code = cursor.getString(3);
                String content = cursor.getString(4);
                String type = cursor.getString(5);
                String score = cursor.getString(6);
                // title, code and content are decrypted, while type and score stay as stored text.
                title = AES256Cipher.AES_Decode(title, Contants.KEY_CIPHER);
                code = AES256Cipher.AES_Decode(code, Contants.KEY_CIPHER);
                content = AES256Cipher.AES_Decode(content, Contants.KEY_CIPHER);
                TestUnit testUnit = new TestUnit(id,testCategory,title,code,content,type,score,false);
                list.add(testUnit);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        db.close();
        callBackListenerOut.onSuccess(list);

    }
}
