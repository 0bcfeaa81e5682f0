/*
 * Owns the SQLite file that the interactors read. On first run it builds the file by executing a
 * bundled SQL script statement by statement, and it offers write helpers for ads, hits,
 * favourites, history, recordings and vocabulary groups. The constructor forces
 * getWritableDatabase, SQLiteOpenHelper calls onCreate for the new file, and onCreate posts
 * progress to the main Handler. The constructor posts finished only afterwards, so the main thread
 * sees startcopy, the copying percentages, then finished. getInstance keeps one helper per
 * application Context.
 */
package ralroria.ofamerican.english_premium.model.database;

import ralroria.ofamerican.english_premium.model.entity.Ads;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.model.entity.Hits;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;
import ralroria.ofamerican.english_premium.model.entity.VocabularyWord;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database "english.db". The first helper built while the file does not exist creates
 * it from assets/database.sql and reports startcopy(), copying(percent) and finished() on the main
 * thread; the Session done flag is set right after finished().
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper and checked with getDatabasePath, so both refer to the same file.
     */
    public static final String DB_NAME = "english.db";
    /**
     * Shared by all helpers, so the exists check and the first open run for only one constructor
     * at a time.
     */
    private static final Object LOCK = new Object();
    /**
     * Cached by getInstance and replaced when the application Context differs.
     */
    private static DatabaseHelper instance;

    private Context context;
    private DatabaseHelperListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * builds the helper, and they run in the order posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * onCreate calls these through the listener field, so a helper built while the file is missing
     * needs a non-null listener.
     */
    public interface DatabaseHelperListener {
        void startcopy();
        void copying(int percent);
        void finished();
    }

    public DatabaseHelper(Context context, DatabaseHelperListener listener) {
        // Version 1 with an empty onUpgrade, so the schema comes only from the script that
        // onCreate runs.
        super(context, DB_NAME, null, 1);
        this.context = context;
        this.listener = listener;
        synchronized (LOCK) {
            // The check must come before the open, because opening creates the file. Every later
            // construction skips this branch.
            if (!context.getDatabasePath(DB_NAME).exists()) {
                // onCreate runs the script and posts startcopy and copying
                getWritableDatabase();
                // Posted after all of onCreate's posts, so finished always reaches the main thread
                // after the last copying call.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseHelper.this.listener.finished();
                        Session.setDoneCopyDb(DatabaseHelper.this.context, true);
                    }
                });
            }
        }
    }

    public static synchronized DatabaseHelper getInstance(Context context, DatabaseHelperListener listener) {
        // one helper per application (a new application, as in each test, gets its own)
        if (instance == null || instance.context != context.getApplicationContext()) {
            // The application Context is stored rather than the caller's. While the instance is
            // reused, the listener given on a later call is ignored.
            instance = new DatabaseHelper(context.getApplicationContext(), listener);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.startcopy();
            }
        });
        // A statement ends only where ";" is followed by a newline. For "A;\nB;\n" the split gives
        // ["A", "B"], because String.split drops trailing empty pieces.
        String[] statements = readScript().split(";\n");
        int last = -1;
        for (int i = 0; i < statements.length; i++) {
            // Blank pieces are skipped but still count toward progress.
            if (!statements[i].trim().isEmpty()) {
                db.execSQL(statements[i]);
            }
            // Integer percent of pieces handled, kept final for the Runnable below. With 3 pieces
            // the values are 33, 66 and 100. With 300, each percent repeats for three pieces.
            final int percent = (i + 1) * 100 / statements.length;
            // Only changed percentages are posted, so even a long script sends at most 100 copying
            // calls.
            if (percent != last) {
                last = percent;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.copying(percent);
                    }
                });
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. An IOException becomes a
     * RuntimeException, which aborts onCreate.
     */
    private String readScript() {
        try {
            InputStream in = context.getAssets().open("database.sql");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Loops until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts the row including its id, which the update methods below then match.
     */
    public void AddFirstAds(Ads ads) {
        ContentValues values = new ContentValues();
        values.put("id", ads.getId());
        values.put("open_app", ads.getOpen_app());
        values.put("open_video", ads.getOpen_video());
        values.put("open_banner_footer", ads.getOpen_banner_footer());
        getWritableDatabase().insert("ads", null, values);
    }

    /**
     * Overwrites all three counters of the row with ads's id, and creates no row if none matches.
     */
    public void UpdateFirstAds(Ads ads) {
        ContentValues values = new ContentValues();
        values.put("open_app", ads.getOpen_app());
        values.put("open_video", ads.getOpen_video());
        values.put("open_banner_footer", ads.getOpen_banner_footer());
        getWritableDatabase().update("ads", values, "id = ?", new String[]{"" + ads.getId()});
    }

    /**
     * Like UpdateFirstAds, but leaves open_app unchanged.
     */
    public void UpdateDisableAds(Ads ads) {
        ContentValues values = new ContentValues();
        values.put("open_video", ads.getOpen_video());
        values.put("open_banner_footer", ads.getOpen_banner_footer());
        getWritableDatabase().update("ads", values, "id = ?", new String[]{"" + ads.getId()});
    }

    /**
     * Inserts the hits row with its id, which UpdateFirstHits later matches.
     */
    public void AddFirstHits(Hits hits) {
        ContentValues values = new ContentValues();
        values.put("id", hits.getId());
        values.put("video", hits.getVideo());
        values.put("post", hits.getPost());
        getWritableDatabase().insert("hits", null, values);
    }

    /**
     * Overwrites video and post of the row with this id, and inserts nothing when no row matches.
     */
    public void UpdateFirstHits(Hits hits) {
        ContentValues values = new ContentValues();
        values.put("video", hits.getVideo());
        values.put("post", hits.getPost());
        getWritableDatabase().update("hits", values, "id = ?", new String[]{"" + hits.getId()});
    }

    /**
     * The caller chooses the table. The row is matched by the entry's id and receives its context
     * text and status.
     */
    public void UpdateContentCollocations(String table, Collocations collocations, String status) {
        updateContext(table, collocations.getId(), collocations.getContext(), status);
    }

    public void UpdateContentCulture(String table, Culture culture, String status) {
        updateContext(table, culture.getId(), culture.getContext(), status);
    }

    /**
     * The parameter context is the column value and shadows the field context inside this method.
     */
    private void updateContext(String table, int id, String context, String status) {
        ContentValues values = new ContentValues();
        values.put("context", context);
        values.put("status", status);
        getWritableDatabase().update(table, values, "id = ?", new String[]{"" + id});
    }

    /**
     * Only status is written, and nothing from the word besides its id is stored.
     */
    public void UpdateContentOxford(String table, Word word, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update(table, values, "id = ?", new String[]{"" + word.getId()});
    }

    /**
     * Returns the new row id, or -1 on failure. The favourite toggles treat values above 0 as
     * success.
     */
    public long addFavouriteCollocations(int id) {
        return insertId("favourite_collocations", "collocations_id", id);
    }

    public long deleteFavouriteCollocations(int id) {
        return deleteId("favourite_collocations", "collocations_id", id);
    }

    public long addFavouriteCulture(int id) {
        return insertId("favourite_culture", "culture_id", id);
    }

    public long deleteFavouriteCulture(int id) {
        return deleteId("favourite_culture", "culture_id", id);
    }

    public long addFavouriteWord(int id) {
        return insertId("favourite_word", "word_id", id);
    }

    /**
     * Returns the number of rows removed. 0 means the word was not a favourite.
     */
    public long deleteFavouriteWord(int id) {
        return deleteId("favourite_word", "word_id", id);
    }

    public long addFavouriteThesaurus(int id) {
        return insertId("favourite_thesaurus", "thesaurus_id", id);
    }

    public long deleteFavouriteThesaurus(int id) {
        return deleteId("favourite_thesaurus", "thesaurus_id", id);
    }

    public void addRecenCollocations(int id) {
        insertId("recent_collocations", "collocations_id", id);
    }

    public void addHistoryWord(int id) {
        insertId("history_word", "word_id", id);
    }

    /**
     * Uses status as the match column, so every record row with that status is removed.
     */
    public void DeleteRecordByStatus(int status) {
        deleteId("record", "status", status);
    }

    public void DeleteRecord(int id) {
        deleteId("record", "id", id);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    private long insertId(String table, String column, int id) {
        ContentValues values = new ContentValues();
        values.put(column, id);
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * Returns the number of rows deleted.
     */
    private long deleteId(String table, String column, int id) {
        // The column name is joined into the where clause while the value is bound. ("record",
        // "status", 2) gives "status = ?" with the argument "2".
        return getWritableDatabase().delete(table, column + " = ?", new String[]{"" + id});
    }

    public void AddVocabularyGroup(VocabularyGroup group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        values.put("icon", group.getIcon());
        getWritableDatabase().insert("vocabulary_group", null, values);
    }

    public void UpdateVocabularyGroup(VocabularyGroup group) {
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        values.put("icon", group.getIcon());
        getWritableDatabase().update("vocabulary_group", values, "id = ?", new String[]{"" + group.getId()});
    }

    /**
     * Deletes the group and the words saved in it.
     */
    public void DeleteVocabularyGroup(VocabularyGroup group) {
        // The group row is deleted first and its words second, as two separate deletes.
        deleteId("vocabulary_group", "id", group.getId());
        DeleteVocabularyWord(group);
    }

    public void AddVocabularyWord(VocabularyWord vocabularyWord) {
        // Dictionary words store thesaurus_id 0 and type "dictionary". AddVocabularyThesaurus
        // stores word_id 0 and type "thesaurus", so type tells which id is meaningful.
        addVocabularyWord(vocabularyWord.getVocabularyGroup().getId(), vocabularyWord.getWord().getId(), 0, "dictionary");
    }

    public void AddVocabularyThesaurus(VocabularyWord vocabularyWord) {
        addVocabularyWord(vocabularyWord.getVocabularyGroup().getId(), 0, vocabularyWord.getThesaurus().getId(), "thesaurus");
    }

    private void addVocabularyWord(int groupId, int wordId, int thesaurusId, String type) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("word_id", wordId);
        values.put("thesaurus_id", thesaurusId);
        values.put("type", type);
        getWritableDatabase().insert("vocabulary_word", null, values);
    }

    public void DeleteVocabularyWord(VocabularyGroup group) {
        // Removes every word saved in the group, and leaves the group row itself in place.
        deleteId("vocabulary_word", "group_id", group.getId());
    }

    public void DeleteVocabularyWordID(int id) {
        deleteId("vocabulary_word", "id", id);
    }
}
