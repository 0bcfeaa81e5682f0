/*
 * Searches the writing table by title and delivers the matching Writing guides, with their full
 * content, through the listener.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Writing;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Writing guides. The listener is called before the method returns.
 */
public class WritingInterator extends Interator {

    public WritingInterator(Context context) {
        super(context);
    }

    /**
     * Guides whose title contains keyword, in id order; "" lists them all.
     */
    public void SearchWord(String keyword, LoadCallBackListenerOut<ArrayList<Writing>> listener) {
        ArrayList<Writing> list = new ArrayList<>();
        // keyword is wrapped in % on both sides, so LIKE matches it anywhere in the title.
        // SQLite's LIKE ignores ASCII case by default.
        Cursor cursor = db.rawQuery("SELECT id,title,content FROM writing WHERE title LIKE ? ORDER BY id ASC", new String[]{"%" + keyword + "%"});
        // An empty result leaves the cursor past the end, so the loop is skipped and an empty list
        // is delivered.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new Writing(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        listener.onSuccess(list);
    }
}
