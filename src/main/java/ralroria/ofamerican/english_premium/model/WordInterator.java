/*
 * Reads word lists from the word table joined with favourite_word, history_word or topic_word,
 * reads the record table, and appends history rows through repo. WORD_COLUMNS and ReadWords form a
 * shared row format that WordDetailInterator and TopicInterator also use. Any query handed to
 * ReadWords must select those nine columns first, in that order, optionally followed by content
 * and oxford. ReadWords decodes the stored columns with AES256Cipher before building each Word.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Record;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Lists of words (favourites, history, the words of a topic) and the saved recordings. Every
 * method calls its listener before returning.
 */
public class WordInterator extends Interator {

    /**
     * Every column carries the alias w, so each query that uses this string must alias the word
     * table as w. ReadWords reads these columns at indexes 0 to 8.
     */
    static final String WORD_COLUMNS = "w.id,w.word,w.code,w.type,w.imgs,w.spelling,w.bre,w.ame,w.status";

    public WordInterator(Context context) {
        super(context);
    }

    /**
     * Newest favourite first. langSwitch is not used: favourites are kept for one language.
     */
    public void GetListFavourite(String langSwitch, LoadCallBackListenerOut<ArrayList<Word>> listener) {
        // The inner join drops favourites whose word row no longer exists.
        Cursor cursor = db.rawQuery("SELECT " + WORD_COLUMNS + " FROM word w JOIN favourite_word f ON w.id = f.word_id ORDER BY f.id DESC", null);
        listener.onSuccess(ReadWords(cursor));
    }

    /**
     * Newest search first; a word searched twice appears twice.
     */
    public void GetListHistory(String langSwitch, LoadCallBackListenerOut<ArrayList<Word>> listener) {
        // The join alias f is reused for history_word, and langSwitch is ignored here as well.
        Cursor cursor = db.rawQuery("SELECT " + WORD_COLUMNS + " FROM word w JOIN history_word f ON w.id = f.word_id ORDER BY f.id DESC", null);
        listener.onSuccess(ReadWords(cursor));
    }

    public void GetListWordTopic(Topic topic, LoadCallBackListenerOut<ArrayList<Word>> listener) {
        // Uses the same reader as TopicInterator, so both list a topic's words identically.
        listener.onSuccess(ReadWordsOfTopic(db, topic));
    }

    /**
     * Newest recording first.
     */
    public void GetListRecord(LoadCallBackListenerOut<ArrayList<Record>> listener) {
        ArrayList<Record> list = new ArrayList<>();
        // All four columns are fetched as text, and id and status are parsed back to int below.
        Cursor cursor = db.rawQuery("SELECT id,word,path,status FROM record ORDER BY id DESC", null);
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                // A non-numeric status throws, and the catch stops the loop while keeping the
                // records read so far.
                int status = Integer.parseInt(cursor.getString(3));
                list.add(new Record(id, cursor.getString(1), cursor.getString(2), status));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the catch, so the cursor is released on failure too.
        cursor.close();
        listener.onSuccess(list);
    }

    /**
     * Adds the word to the search history. word is not used; the id is enough.
     */
    public void SaveRecentSearchWord(String word, int id) {
        repo.addHistoryWord(id);
    }

    static ArrayList<Word> ReadWordsOfTopic(SQLiteDatabase db, Topic topic) {
        // Ordering by t.id keeps the words in the order their topic_word rows were stored, not
        // alphabetical order.
        Cursor cursor = db.rawQuery("SELECT " + WORD_COLUMNS + " FROM word w JOIN topic_word t ON w.id = t.word_id WHERE t.topic_id = ? ORDER BY t.id ASC",
                new String[]{"" + topic.getId()});
        return ReadWords(cursor);
    }

    /**
     * Reads rows of WORD_COLUMNS (optionally followed by content and oxford) into Words, decoding
     * code, type, spelling, bre and ame, then closes the cursor. An exception ends the loop and
     * keeps the words read so far.
     */
    static ArrayList<Word> ReadWords(Cursor cursor) {
        ArrayList<Word> list = new ArrayList<>();
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                // Indexes 0 to 8 follow WORD_COLUMNS exactly, so changing that string means
                // changing these reads.
                int id = Integer.parseInt(cursor.getString(0));
                String word = cursor.getString(1);
                String code = AES256Cipher.AES_Decode(cursor.getString(2), Contants.KEY_CIPHER);
                String type = AES256Cipher.AES_Decode(cursor.getString(3), Contants.KEY_CIPHER);
                // imgs is stored plain and is not decoded.
                String imgs = cursor.getString(4);
                String spelling = AES256Cipher.AES_Decode(cursor.getString(5), Contants.KEY_CIPHER);
                String bre = AES256Cipher.AES_Decode(cursor.getString(6), Contants.KEY_CIPHER);
                String ame = AES256Cipher.AES_Decode(cursor.getString(7), Contants.KEY_CIPHER);
                int status = Integer.parseInt(cursor.getString(8));
                // getColumnCount separates the list queries from the detail query. With 9 columns
                // both content and oxford become "", and with 11 both are read. A 10-column query
                // would fill only content.
                String content = cursor.getColumnCount() > 9 ? cursor.getString(9) : "";
                String oxford = cursor.getColumnCount() > 10 ? cursor.getString(10) : "";
                // The seven "" arguments fill Word fields that no query here selects.
                list.add(new Word(id, word, code, type, imgs, spelling, bre, ame, content, oxford, "", "", "", "", "", "", "", status));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception as well, so the cursor is always closed.
        cursor.close();
        return list;
    }
}
