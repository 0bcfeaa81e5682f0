/*
 * Shows a splash screen tinted with the stored theme colour, then opens MainTabActivity. If
 * Session says the database copy is done, onCreate calls the ad interactor's OpenApp and schedules
 * the main screen after SPLASH_DISPLAY_LENGTH. Otherwise it shows the progress bar. In both cases
 * a background thread builds a DatabaseHelper with a listener. The listener logs the start and the
 * percentages; when finished is reported, it opens the main screen only if the copy flag is still
 * unset. onStop finishes the activity, so the splash does not stay behind the screens it opens.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.AdsInterator;
import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class SplashActivity extends MyActivity {

    /**
     * Delay in milliseconds before MainTabActivity starts when the database copy is already marked
     * done.
     */
    private int SPLASH_DISPLAY_LENGTH = 400;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    ProgressBar progressBar;
    RelativeLayout rlBg;
    AdsInterator adsInterator;
    public SQLiteDatabase db;
    /**
     * Assigned on the copy thread only after the DatabaseHelper constructor returns, so it is null
     * until then.
     */
    public DatabaseHelper repo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlBg = (RelativeLayout) findViewById(R.id.rlBg);
        String color = Session.getColorTheme(this);
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // colour format it accepts, such as "#RRGGBB".
        rlBg.setBackgroundColor(Color.parseColor(color));
        // let the window draw the system bar backgrounds on lollipop or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Created before the branch because both the immediate path and the copy listener call
        // OpenApp on it.
        adsInterator = new AdsInterator(SplashActivity.this);
        // The Session copy flag picks the path: while it is unset the copy is pending, so the
        // progress bar stays visible and the listener below opens the main screen.
        if (!Session.getDoneCopyDb(this)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // database already copied: open the main screen after a short delay
            adsInterator.OpenApp();
            progressBar.setVisibility(View.GONE);
            // This Handler is created in onCreate, so it belongs to the main thread. The Runnable
            // therefore runs there 400 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
                    startActivity(intent);
                }
            }, SPLASH_DISPLAY_LENGTH);

        }
        // Visibility is set again from the same flag, which gives the same result as the branch
        // above.
        if (!Session.getDoneCopyDb(this)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The helper is built off the main thread, so a lengthy copy inside its constructor does
        // not block the splash from drawing.
        Thread copyThread = new Thread(new Runnable() {
            public void run() {
                // The listener methods run on whichever thread the helper calls them from; none of
                // them hops back to the main thread before touching views.
                repo = new DatabaseHelper(SplashActivity.this, new DatabaseHelper.DatabaseHelperListener() {
                    @Override
                    public void startcopy() {
                        Log.d("T1", "START COPY");
                    }

                    @Override
                    public void copying(int percent) {
                        Log.d("T1", percent + "");
                    }

                    @Override
                    public void finished() {
                        // The flag is read again at the end of the copy: if it is still unset,
                        // this callback fires OpenApp and opens the main screen. If it is set, the
                        // delayed Runnable has already done that, and the bar is only hidden.
                        if (!Session.getDoneCopyDb(SplashActivity.this)) {
                            progressBar.setVisibility(View.VISIBLE);
                            adsInterator.OpenApp();
                            Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
                            startActivity(intent);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        copyThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop drops the splash once another activity covers it, so Back from
        // MainTabActivity does not land here.
        this.finish();
    }
}
