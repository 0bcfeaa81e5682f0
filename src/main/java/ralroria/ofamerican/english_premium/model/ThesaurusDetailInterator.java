/*
 * Loads one thesaurus entry's content and reads or flips whether the entry is listed in
 * favourite_thesaurus. Queries go straight to the inherited db, while favourite changes go through
 * the inherited repo.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.entity.Thesaurus;

import android.content.Context;
import android.database.Cursor;

/**
 * One thesaurus entry's content and its favourite state. Every method calls its listener before
 * returning.
 */
public class ThesaurusDetailInterator extends Interator {

    public ThesaurusDetailInterator(Context context) {
        super(context);
    }

    /**
     * Fills the entry's content from the table and delivers the same object.
     */
    public void ThesaurusWordDetail(Thesaurus thesaurus, LoadCallBackListenerOut<Thesaurus> listener) {
        // The id is bound as a string argument. When no row matches, the object keeps whatever
        // content it already had, and the listener still receives it.
        Cursor cursor = db.rawQuery("SELECT content FROM thesaurus WHERE id = ? LIMIT 1", new String[]{"" + thesaurus.getId()});
        if (cursor.moveToFirst()) {
            thesaurus.setContent(cursor.getString(0));
        }
        cursor.close();
        listener.onSuccess(thesaurus);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> listener) {
        Cursor cursor = db.rawQuery("SELECT id FROM favourite_thesaurus WHERE thesaurus_id = ? LIMIT 1", new String[]{"" + id});
        // moveToFirst is true exactly when some favourite row references this id. The answer is
        // taken before the cursor is closed.
        listener.onSuccess(cursor.moveToFirst());
        cursor.close();
    }

    /**
     * Favourite is the current state: 1 removes and 0 adds. The listener gets the state
     * afterwards; other values do nothing.
     */
    public void SetFavourite(int id, int Favourite, LoadCallBackListenerOut<Boolean> listener) {
        if (Favourite == 1) {
            long value = repo.deleteFavouriteThesaurus(id);
            // A delete count of 0 means nothing was removed, so the entry is reported as still
            // favourite (true). Deleting one row reports false.
            listener.onSuccess(value <= 0);
        } else if (Favourite == 0) {
            long value = repo.addFavouriteThesaurus(id);
            // An insert result of -1 marks failure, so the reported state stays false. Any new row
            // id above 0 reports true.
            listener.onSuccess(value > 0);
        }
    }
}
