/*
 * Manages vocabulary groups and the dictionary or thesaurus entries saved in them, all stored in
 * the local SQLite database behind DatabaseHelper. The two read methods open the instance from
 * DatabaseHelper.getInstance and run raw SQL here. The write methods create a new DatabaseHelper
 * and hand the work to its methods, and the duplicate checks before inserts are done here with a
 * query. Each method runs synchronously and calls onSuccess before it returns, passing true for
 * every write. The type column of vocabulary_word, compared against "dictionary" and "thesaurus",
 * decides whether an entry refers to word_id or to thesaurus_id.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;
import ralroria.ofamerican.english_premium.model.entity.VocabularyWord;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.AES256Cipher;
import ralroria.ofamerican.english_premium.utils.Contants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MyVocabularyInterator {

    /**
     * Used to open DatabaseHelper in every method.
     */
    private Context context;
    public MyVocabularyInterator(Context context){
        this.context = context;
    }


    /**
     * Builds one VocabularyGroup per group, newest id first, with two counts from correlated
     * subqueries: the group's entries of type 'dictionary' and of type 'thesaurus'. Example: a
     * group with three dictionary rows and one thesaurus row gets counts 3 and 1, and an empty
     * group gets 0 and 0.
     */
    public void GetListVocabularyGroup(LoadCallBackListenerOut<ArrayList<VocabularyGroup>> listenerOut){
        ArrayList<VocabularyGroup> Lists = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void copying(int percent) {

            }

            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }
        }).getWritableDatabase();
        String vquery = "SELECT id,name,icon," +
                " (SELECT COUNT(W.id) FROM vocabulary_word AS W WHERE W.group_id = G.id AND type = 'dictionary' ) AS word," +
                " (SELECT COUNT(W.id) FROM vocabulary_word AS W WHERE W.group_id = G.id AND type = 'thesaurus' ) AS thesaurus" +
                " FROM vocabulary_group AS G ORDER BY id DESC";
        Cursor cursor = db.rawQuery(vquery, null);
        cursor.moveToFirst();

        try {
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                String name = cursor.getString(1);
                String icon = cursor.getString(2);
                // COUNT always yields a number, so these two parses succeed; a failure elsewhere
                // in the row ends the loop through the catch, and the groups already read are
                // kept.
                int count_word = Integer.parseInt(cursor.getString(3));
                int count_thesaurus = Integer.parseInt(cursor.getString(4));
                VocabularyGroup vocabularyGroup = new VocabularyGroup(id,name,icon,count_word,count_thesaurus);
                Lists.add(vocabularyGroup);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        cursor.close();
        db.close();
        listenerOut.onSuccess(Lists);
    }

    /**
     * The handle returned by getWritableDatabase is not kept; the insert goes through
     * DatabaseHelper.AddVocabularyGroup, and the listener gets true without any check of the
     * result.
     */
    public void AddVocabularyGroup(VocabularyGroup vocabularyGroup, LoadCallBackListenerOut<Boolean> listenerOut){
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
        databaseHelper.getWritableDatabase();

        databaseHelper.AddVocabularyGroup(vocabularyGroup);

        listenerOut.onSuccess(true);
    }

    /**
     * Same pattern as AddVocabularyGroup: the helper does the update, and true is reported once
     * its call returns.
     */
    public void UpdateVocabularyGroup(VocabularyGroup vocabularyGroup, LoadCallBackListenerOut<Boolean> listenerOut){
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
        databaseHelper.getWritableDatabase();


        databaseHelper.UpdateVocabularyGroup(vocabularyGroup);

        listenerOut.onSuccess(true);
    }

    /**
     * The helper does the delete and true is reported afterwards; the group's vocabulary_word rows
     * are removed separately, through DeleteAllVocabularyWord.
     */
    public void DeleteVocabularyGroup(VocabularyGroup vocabularyGroup, LoadCallBackListenerOut<Boolean> listenerOut){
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
        databaseHelper.getWritableDatabase();


        databaseHelper.DeleteVocabularyGroup(vocabularyGroup);

        listenerOut.onSuccess(true);
    }

    /**
     * Adds a dictionary word to a group only when no row with the same word_id and group_id
     * exists, so repeated calls leave one entry. The listener gets true either way, so a caller
     * cannot tell an insert from a skip. Both getWord() and getVocabularyGroup() must be non-null.
     */
    public void AddWordVocabulary(VocabularyWord vocabularyWord, LoadCallBackListenerOut<Boolean> listenerOut){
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


        Cursor cursor = DB.rawQuery("SELECT id FROM vocabulary_word WHERE word_id = " + vocabularyWord.getWord().getId() +
                                        " AND group_id = " + vocabularyWord.getVocabularyGroup().getId() + " LIMIT 1", null);
        // moveToFirst returns false on an empty result, so the insert runs only when the LIMIT 1
        // lookup found nothing; the getCount check covers the same case.
        if (!(cursor.moveToFirst()) || cursor.getCount() == 0){
            databaseHelper.AddVocabularyWord(vocabularyWord);
        }
        cursor.close();
        // The cursor is closed first, then the helper, which owns the database opened above.
        databaseHelper.close();
        listenerOut.onSuccess(true);
    }

    /**
     * Same duplicate rule as AddWordVocabulary, but keyed on thesaurus_id: a thesaurus entry is
     * saved once per group, and the same id can still appear in other groups.
     */
    public void AddThesaurusVocabulary(VocabularyWord vocabularyWord, LoadCallBackListenerOut<Boolean> listenerOut){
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


        Cursor cursor = DB.rawQuery("SELECT id FROM vocabulary_word WHERE thesaurus_id = " + vocabularyWord.getThesaurus().getId() +
                                        " AND group_id = " + vocabularyWord.getVocabularyGroup().getId() + " LIMIT 1", null);
        if (!(cursor.moveToFirst()) || cursor.getCount() == 0){
            databaseHelper.AddVocabularyThesaurus(vocabularyWord);
        }
        cursor.close();
        databaseHelper.close();
        listenerOut.onSuccess(true);
    }

    /**
     * Lists the group's entries newest first. For each entry it loads the referenced word or
     * thesaurus row with a second query on the same database. An entry whose type is neither
     * value, or whose referenced row is missing, is still listed, with an empty Word and a null
     * Thesaurus.
     */
    public void GetListVocabularyWord(VocabularyGroup vocabularyGroup,LoadCallBackListenerOut<ArrayList<VocabularyWord>> listenerOut){
        ArrayList<VocabularyWord> Lists = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void copying(int percent) {

            }

            @Override
            public void startcopy() {

            }

            @Override
            public void finished() {

            }
        }).getWritableDatabase();
        String vquery = "SELECT id,word_id,thesaurus_id,type"
                + " FROM vocabulary_word WHERE group_id = " + vocabularyGroup.getId()
                + " ORDER BY id DESC";
        Cursor cursor = db.rawQuery(vquery, null);
        cursor.moveToFirst();

        try {
            while (!cursor.isAfterLast()) {
                int id = Integer.parseInt(cursor.getString(0));
                int word_id = Integer.parseInt(cursor.getString(1));
                // Both ids are parsed for every row, so a null word_id or thesaurus_id throws; the
                // catch then ends the loop, and only the entries read before it are returned.
                int thesaurus_id = Integer.parseInt(cursor.getString(2));
                String type = cursor.getString(3);

                // Defaults: an empty Word, never null, on the dictionary side and null on the
                // thesaurus side; thesaurus entries carry this empty Word too.
                Word word = new Word();
                Thesaurus thesaurus = null;
                if (type.equals("dictionary")){
                    Cursor cursor2 = db.rawQuery("SELECT id,word,spelling,ame,status,code,type FROM word WHERE id = " + word_id + " LIMIT 1", null);
                    cursor2.moveToFirst();
                    // getCount guards the reads, because an empty result leaves no current row to
                    // read from.
                    if (cursor2.getCount() > 0){
                        int idWord = Integer.parseInt(cursor2.getString(0));
                        String wordname = cursor2.getString(1);
                        String spelling = cursor2.getString(2);
                        String ame = cursor2.getString(3);
                        int status = Integer.parseInt(cursor2.getString(4));
                        String code = cursor2.getString(5);
                        String types = cursor2.getString(6);

                        spelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                        ame = AES256Cipher.AES_Decode(ame, Contants.KEY_CIPHER);
                        code = AES256Cipher.AES_Decode(code, Contants.KEY_CIPHER);
                        types = AES256Cipher.AES_Decode(types, Contants.KEY_CIPHER);

                        // Same field layout as the word search in MainInterator.SearchWord, with
                        // bre and the other unselected fields empty.
                        word = new Word(idWord,wordname,code,types,"",spelling,"",ame,"","","","","","","","","",status);
                    }
                    cursor2.close();
                }else if (type.equals("thesaurus")){
                    Cursor cursor2 = db.rawQuery("SELECT id,word,type,spelling,ame FROM thesaurus WHERE id = " + thesaurus_id + "  LIMIT 1", null);
                    cursor2.moveToFirst();
                    if (cursor2.getCount() > 0){
                        int idThesaurus = Integer.parseInt(cursor2.getString(0));
                        String thesaurusname = cursor2.getString(1);
                        String thesaurustype = cursor2.getString(2);
                        String spelling = cursor2.getString(3);
                        String ame = cursor2.getString(4);

                        // Only type, spelling and ame are decoded; the thesaurus word is used as
                        // read.
                        thesaurustype = AES256Cipher.AES_Decode(thesaurustype, Contants.KEY_CIPHER);
                        spelling = AES256Cipher.AES_Decode(spelling, Contants.KEY_CIPHER);
                        ame = AES256Cipher.AES_Decode(ame, Contants.KEY_CIPHER);

                        thesaurus = new Thesaurus(idThesaurus,thesaurusname,"",thesaurustype,spelling,ame,"",0);
                    }
                    cursor2.close();
                }


                // The group passed in is reused for every entry rather than read back from the
                // database.
                VocabularyWord vocabularyWord = new VocabularyWord(id,vocabularyGroup,word,thesaurus,type,0);
                Lists.add(vocabularyWord);
                cursor.moveToNext();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cursor.close();
        // Closes the database only after the outer cursor is closed; each cursor2 was already
        // closed inside the loop.
        db.close();

        listenerOut.onSuccess(Lists);
    }

    /**
     * Removes the group's entries through DatabaseHelper.DeleteVocabularyWord, passing the whole
     * group; true is reported once that call returns.
     */
    public void DeleteAllVocabularyWord(VocabularyGroup vocabularyGroup, LoadCallBackListenerOut<Boolean> listenerOut){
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
        databaseHelper.getWritableDatabase();

        databaseHelper.DeleteVocabularyWord(vocabularyGroup);

        listenerOut.onSuccess(true);
    }

    /**
     * id is the vocabulary_word row id, the value read as column 0 in GetListVocabularyWord, not a
     * word_id.
     */
    public void DeleteVocabularyWordId(int id, LoadCallBackListenerOut<Boolean> listenerOut){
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
        databaseHelper.getWritableDatabase();

        databaseHelper.DeleteVocabularyWordID(id);

        listenerOut.onSuccess(true);
    }
}
