/*
 * Reads the topic table into Topic objects in id order. A topic's word list is delegated to
 * WordInterator.ReadWordsOfTopic, so it shares that reader's column layout and decoding.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Topics and their words. Every method calls its listener before returning.
 */
public class TopicInterator extends Interator {

    public TopicInterator(Context context) {
        super(context);
    }

    public void GetListAllTopic(LoadCallBackListenerOut<ArrayList<Topic>> listener) {
        ArrayList<Topic> list = new ArrayList<>();
        // Columns are read by position, so id, name, code and content must stay in the order the
        // Topic constructor below takes them.
        Cursor cursor = db.rawQuery("SELECT id,name,code,content FROM topic ORDER BY id ASC", null);
        // An empty table leaves the cursor past the end, which gives an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new Topic(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            cursor.moveToNext();
        }
        cursor.close();
        listener.onSuccess(list);
    }

    /**
     * The topic's words in their order in the topic, with imgs (a picture file name).
     */
    public void GetListWordTopic(Topic topic, LoadCallBackListenerOut<ArrayList<Word>> listener) {
        // Passes this interactor's db. The shared reader closes the cursor it opens.
        listener.onSuccess(WordInterator.ReadWordsOfTopic(db, topic));
    }
}
