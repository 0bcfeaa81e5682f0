/*
 * Base for interators that need a database. Its constructor builds a new DatabaseHelper with no-op
 * copy callbacks and opens a writable database right away. It keeps both in public fields, which
 * subclasses use directly, for example SetFavourite's repo calls.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Interator {
    public Context context;
    public SQLiteDatabase db;
    public DatabaseHelper repo;

    public Interator(Context context) {
        this.context = context;
        repo = new DatabaseHelper(this.context, new DatabaseHelper.DatabaseHelperListener() {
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
        db = repo.getWritableDatabase();
    }
}
