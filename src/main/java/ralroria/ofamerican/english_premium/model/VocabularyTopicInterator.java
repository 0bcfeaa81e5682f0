/*
 * Walks the vocabulary hierarchy one level at a time. A VocabularyTopic's id selects its
 * vocabulary_section rows, and a VocabularySection's id selects its vocabulary_exponent rows, so
 * callers feed a section from the first list into the second method. Both methods build a fresh
 * list and close their cursor before calling the listener.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.VocabularyExponent;
import ralroria.ofamerican.english_premium.model.entity.VocabularySection;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The sections of a vocabulary topic and the exponents (words) of a section, in id order. Every
 * method calls its listener before returning.
 */
public class VocabularyTopicInterator extends Interator {

    public VocabularyTopicInterator(Context context) {
        super(context);
    }

    public void GetListVocabularySection(VocabularyTopic vocabularyTopic, LoadCallBackListenerOut<ArrayList<VocabularySection>> listener) {
        ArrayList<VocabularySection> list = new ArrayList<>();
        // Only the topic's id is used. It is bound as a string, so a topic with id 5 gives the
        // argument "5".
        Cursor cursor = db.rawQuery("SELECT id,title FROM vocabulary_section WHERE topic_id = ? ORDER BY id ASC", new String[]{"" + vocabularyTopic.getId()});
        // With no sections the cursor starts after the last row, and the listener gets an empty
        // list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new VocabularySection(cursor.getInt(0), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        listener.onSuccess(list);
    }

    public void GetListVocabularyExponent(VocabularySection vocabularySection, LoadCallBackListenerOut<ArrayList<VocabularyExponent>> listener) {
        ArrayList<VocabularyExponent> list = new ArrayList<>();
        // Column positions 0, 1 and 2 feed the VocabularyExponent id, word and content, in that
        // order.
        Cursor cursor = db.rawQuery("SELECT id,word,content FROM vocabulary_exponent WHERE section_id = ? ORDER BY id ASC", new String[]{"" + vocabularySection.getId()});
        cursor.moveToFirst();
        // An empty section gives an empty list, because isAfterLast is already true.
        while (!cursor.isAfterLast()) {
            list.add(new VocabularyExponent(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            cursor.moveToNext();
        }
        cursor.close();
        listener.onSuccess(list);
    }
}
