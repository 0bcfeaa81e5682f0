/*
 * Keeps two single-row counter tables in the app database, ads and hits. It reads the first row
 * with a raw query and writes back through DatabaseHelper's update or insert methods. Each method
 * opens its own DatabaseHelper with empty copy callbacks, queries with LIMIT 1, and inserts a
 * starting row with id 1 when the table is empty. OpenApp counts app launches in the ads row,
 * AddHitsAds counts video or post hits and hands the new totals to a callback, GetAds returns the
 * stored ads row, and DisableAds passes an Ads object to the helper's disable update.
 */
package ralroria.ofamerican.english_premium.model;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Ads;
import ralroria.ofamerican.english_premium.model.entity.Hits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AdsInterator {

    private Context context;
    public AdsInterator(Context context){
        this.context = context;
    }

    public void OpenApp(){
        CapNhatMoAppVaoAds();
    }

    /**
     * Raises open_app on the stored row and resets open_video and open_banner_footer to 1; an
     * empty table gets a row with every counter at 1. For example, a row with open_app 4 becomes
     * open_app 5, open_video 1 and open_banner_footer 1.
     */
    private void CapNhatMoAppVaoAds(){
        DatabaseHelper repo = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        int openApp = 0;
        int id = 1;

        // Columns are read as strings and turned into ints with Integer.parseInt, so each must
        // hold digits.
        Cursor cursorAds = db.rawQuery("SELECT id,open_app,open_video,open_banner_footer FROM ads LIMIT 1",null);
        if(cursorAds.moveToFirst() && cursorAds.getCount() != 0){
            id = Integer.parseInt(cursorAds.getString(0));
            openApp = Integer.parseInt(cursorAds.getString(1));
            Ads ads = new Ads(id,openApp + 1,1,1);
            repo.UpdateFirstAds(ads);
        }else{
            Ads ads = new Ads();
            ads.setId(id);
            ads.setOpen_app(1);
            ads.setOpen_video(1);
            ads.setOpen_banner_footer(1);
            repo.AddFirstAds(ads);
        }
        cursorAds.close();
        repo.close();
    }


    /**
     * type picks the counter that rises: "video" adds one to video, "post" adds one to post, and
     * any other value writes the row back unchanged. For example, a row with video 2, post 7 and
     * type "post" becomes video 2, post 8. On an empty table the first row starts with both
     * counters at 1, whatever the type. The callback runs synchronously, before the cursor is
     * closed.
     */
    public void AddHitsAds(String type,final LoadCallBackListenerOut<Hits> callBackListenerOut){
        DatabaseHelper repo = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        int id = 1;
        int video = 0;
        int post = 0;

        Cursor cursorAds = db.rawQuery("SELECT id,video,post FROM hits LIMIT 1",null);
        if(cursorAds.moveToFirst() && cursorAds.getCount() != 0){
            id = Integer.parseInt(cursorAds.getString(0));
            video = Integer.parseInt(cursorAds.getString(1));
            post = Integer.parseInt(cursorAds.getString(2));
            // A null type throws NullPointerException here, because equals is called on it.
            if(type.equals("video")) {
                video = video + 1;
            }else if(type.equals("post")) {
                post = post + 1;
            }
            Hits hits = new Hits(id,video,post);
            repo.UpdateFirstHits(hits);
            callBackListenerOut.onSuccess(hits);
        }else{
            Hits hits = new Hits();
            hits.setId(id);
            hits.setVideo(1);
            hits.setPost(1);
            repo.AddFirstHits(hits);
            callBackListenerOut.onSuccess(hits);
        }
        cursorAds.close();
        repo.close();
    }

    /**
     * Returns the stored row as it is. On an empty table it inserts and returns a row with
     * open_app 1 and the other two counters at 0, unlike the all-ones starting row from OpenApp.
     */
    public Ads GetAds(){
        // The variable shares the Ads type's name; new Ads(...) still means the class, while the
        // assignments and the return use this variable.
        Ads Ads = new Ads();
        DatabaseHelper repo = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        int id = 1;
        int open_app = 0;
        int open_video = 0;
        int open_banner_footer = 0;

        Cursor cursorAds = db.rawQuery("SELECT id,open_app,open_video,open_banner_footer FROM ads LIMIT 1",null);
        if(cursorAds.moveToFirst() && cursorAds.getCount() != 0){
            id = Integer.parseInt(cursorAds.getString(0));
            open_app = Integer.parseInt(cursorAds.getString(1));
            open_video = Integer.parseInt(cursorAds.getString(2));
            open_banner_footer = Integer.parseInt(cursorAds.getString(3));
            Ads = new Ads(id,open_app,open_video,open_banner_footer);
        }else{
            Ads ads = new Ads();
            ads.setId(id);
            ads.setOpen_app(1);
            ads.setOpen_video(0);
            ads.setOpen_banner_footer(0);
            repo.AddFirstAds(ads);
            Ads = ads;
        }
        cursorAds.close();
        repo.close();
        return Ads;
    }


    /**
     * Passes ads straight to UpdateDisableAds, so that helper method decides which columns change.
     */
    public void DisableAds(Ads ads){
        DatabaseHelper repo = new DatabaseHelper(context, new DatabaseHelper.DatabaseHelperListener() {
            @Override
            public void startcopy() {

            }

            @Override
            public void copying(int percent) {

            }

            @Override
            public void finished() {

            }
        });
        SQLiteDatabase db = repo.getWritableDatabase();
        repo.UpdateDisableAds(ads);
    }

}
