/*
 * Marks one word through DatabaseHelper.UpdateContentOxford, passing the table name "word", a Word
 * that holds only the given id, and the value "1". It then closes the helper and the database and
 * hands that same Word to the listener, all on the calling thread.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Word;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class OxfordInterator {

    private Context context;
    public OxfordInterator(Context context){
        this.context = context;
    }

    /**
     * The Word passed to the listener holds only the id set below; no other field is loaded.
     */
    public void ID(int id, String idsync, final LoadCallBackListenerOut<Word> listenerout){
        DatabaseHelper databaseHelper = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void copying(int percent) {

            }

            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }
        });

        SQLiteDatabase DB = databaseHelper.getWritableDatabase();

        Word word = new Word();
        word.setId(id);
        databaseHelper.UpdateContentOxford("word", word, "1");
        databaseHelper.close();
        DB.close();

        listenerout.onSuccess(word);
    }
}
