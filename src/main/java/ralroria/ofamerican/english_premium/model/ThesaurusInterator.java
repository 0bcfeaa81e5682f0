/*
 * Runs read-only SQL against the thesaurus and vocabulary_topic tables and hands the results to
 * listeners. SearchWord2 and GetListFavourite share ReadThesaurus, which turns five selected
 * columns into Thesaurus objects and decodes type, spelling and ame with AES256Cipher and
 * Contants.KEY_CIPHER. The column order in every SELECT passed to ReadThesaurus must match the
 * indexes it reads.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Thesaurus search and favourites, and the vocabulary topic search. Every method calls its
 * listener before returning.
 */
public class ThesaurusInterator extends Interator {

    public ThesaurusInterator(Context context) {
        super(context);
    }

    /**
     * Vocabulary topics whose name contains keyword; "" lists them all.
     */
    public void SearchWord(String keyword, LoadCallBackListenerOut<ArrayList<VocabularyTopic>> listener) {
        ArrayList<VocabularyTopic> list = new ArrayList<>();
        // keyword is wrapped in % on both sides, so "" becomes "%%" and matches every non-null
        // word. A % or _ inside keyword acts as a LIKE wildcard.
        Cursor cursor = db.rawQuery("SELECT id,word FROM vocabulary_topic WHERE word LIKE ? ORDER BY id ASC", new String[]{"%" + keyword + "%"});
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is delivered.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new VocabularyTopic(cursor.getInt(0), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        listener.onSuccess(list);
    }

    /**
     * Mode "search" matches word by prefix when position is "start" and by substring otherwise.
     * Mode "top" returns up to 100 random rows.
     */
    public void SearchWord2(String keyword, String mode, String position, LoadCallBackListenerOut<ArrayList<Thesaurus>> listener) {
        String query = "";
        String[] args = null;
        if (mode.equals("search")) {
            query = "SELECT id,word,type,spelling,ame FROM thesaurus WHERE word LIKE ? LIMIT 100";
            // For keyword "ab", "start" gives "ab%" and any other position gives "%ab%".
            args = new String[]{position.equals("start") ? keyword + "%" : "%" + keyword + "%"};
        } else if (mode.equals("top")) {
            // This query has no placeholders, so args stays null.
            query = "SELECT id,word,type,spelling,ame FROM thesaurus ORDER BY RANDOM() LIMIT 100";
        }
        listener.onSuccess(ReadThesaurus(db.rawQuery(query, args)));
    }

    /**
     * Newest favourite first. langSwitch is not used.
     */
    public void GetListFavourite(String langSwitch, LoadCallBackListenerOut<ArrayList<Thesaurus>> listener) {
        // The inner join drops favourites whose thesaurus row no longer exists.
        Cursor cursor = db.rawQuery("SELECT w.id,w.word,w.type,w.spelling,w.ame FROM thesaurus w JOIN favourite_thesaurus f"
                + " ON w.id = f.thesaurus_id ORDER BY f.id DESC", null);
        listener.onSuccess(ReadThesaurus(cursor));
    }

    /**
     * Reads id, word, type, spelling, ame rows, decoding the last three, then closes the cursor.
     * code and content are left "" and status 0.
     */
    private ArrayList<Thesaurus> ReadThesaurus(Cursor cursor) {
        ArrayList<Thesaurus> list = new ArrayList<>();
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                // id is read as text and parsed, so a non-numeric value throws and ends the loop.
                int id = Integer.parseInt(cursor.getString(0));
                String word = cursor.getString(1);
                // All three encoded columns are decoded with the same key. A decode failure also
                // lands in the catch below.
                String type = AES256Cipher.AES_Decode(cursor.getString(2), Contants.KEY_CIPHER);
                String spelling = AES256Cipher.AES_Decode(cursor.getString(3), Contants.KEY_CIPHER);
                String ame = AES256Cipher.AES_Decode(cursor.getString(4), Contants.KEY_CIPHER);
                list.add(new Thesaurus(id, word, "", type, spelling, ame, "", 0));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed after the catch, so it is released even when a row fails.
        cursor.close();
        return list;
    }
}
