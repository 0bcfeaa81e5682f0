/*
 * Serves the word detail screen. It reloads a Word by id through WordInterator's shared column
 * list and reader, tracks membership in favourite_word, looks up a Topic by its code and removes
 * recordings. Reads go through db and writes through repo. DeleteGhiAmById touches both the file
 * system and the record table.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Record;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;

/**
 * One word's entries and favourite state, one topic by code, and deleting recordings. Every
 * method calls its listener before returning.
 */
public class WordDetailInterator extends Interator {

    public WordDetailInterator(Context context) {
        super(context);
    }

    /**
     * Delivers the word read again by its id, with content (Longman entry) and oxford filled. A
     * word not in the table is delivered as passed.
     */
    public void WordDetail(Word word, LoadCallBackListenerOut<Word> listener) {
        // Appending content and oxford after WORD_COLUMNS gives the cursor 11 columns, which makes
        // ReadWords fill those two fields instead of leaving them "".
        ArrayList<Word> list = WordInterator.ReadWords(db.rawQuery("SELECT " + WordInterator.WORD_COLUMNS
                + ",w.content,w.oxford FROM word w WHERE w.id = ? LIMIT 1", new String[]{"" + word.getId()}));
        // ReadWords also returns an empty list when the first row fails to decode, and in that
        // case the passed word is delivered too.
        listener.onSuccess(list.size() > 0 ? list.get(0) : word);
    }

    /**
     * Same lookup as WordDetail; the Oxford view reads oxford from it.
     */
    public void WordDetailOxford(Word word, LoadCallBackListenerOut<Word> listener) {
        WordDetail(word, listener);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> listener) {
        Cursor cursor = db.rawQuery("SELECT id FROM favourite_word WHERE word_id = ? LIMIT 1", new String[]{"" + id});
        // True when at least one favourite_word row references the id.
        listener.onSuccess(cursor.moveToFirst());
        cursor.close();
    }

    /**
     * Favourite is the current state: 1 removes and 0 adds. The listener gets the state
     * afterwards; other values do nothing.
     */
    public void SetFavourite(int id, int Favourite, LoadCallBackListenerOut<Boolean> listener) {
        if (Favourite == 1) {
            long value = repo.deleteFavouriteWord(id);
            // A delete count of 0 means the word is still a favourite, so true is delivered.
            listener.onSuccess(value <= 0);
        } else if (Favourite == 0) {
            long value = repo.addFavouriteWord(id);
            // An insert result of -1 is read as failure, which leaves the state false.
            listener.onSuccess(value > 0);
        }
    }

    /**
     * The topic with this code, or null when there is none.
     */
    public void GetOneTopic(String code, LoadCallBackListenerOut<Topic> listener) {
        Topic topic = null;
        // Only the first matching row is used, even if several topics share the code.
        Cursor cursor = db.rawQuery("SELECT id,name,code,content FROM topic WHERE code = ? LIMIT 1", new String[]{code});
        if (cursor.moveToFirst()) {
            topic = new Topic(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }
        cursor.close();
        listener.onSuccess(topic);
    }

    public void DeleteGhiAmByStatus(int status) {
        // This method deletes no files itself. Only the rows selected by status are removed
        // through repo.
        repo.DeleteRecordByStatus(status);
    }

    /**
     * Deletes the recording's row and its file.
     */
    public void DeleteGhiAmById(Record record) {
        // The file is removed first and its delete result is not checked, so a missing or
        // undeletable file still lets the row be removed.
        File file = new File(record.getPath());
        if (file.exists()) {
            file.delete();
        }
        repo.DeleteRecord(record.getId());
    }
}
