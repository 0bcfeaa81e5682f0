/*
 * Shows a screen with rows for several dictionaries and sends a tap on any row to PremiumActivity.
 * onCreate binds all views and listeners, then paints the top bar and every sub-download panel
 * with the theme color kept in Session. Tapping the close icon ends the activity, and tapping any
 * other registered row starts PremiumActivity on top of this one.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DownloadDataActivity extends MyActivity implements View.OnClickListener {


    /**
     * Views for the Oxford row: the clickable row and the sub-download panel that takes the theme
     * color.
     */
    RelativeLayout rlDictionaryOxford, rlSubDownloadOxford;
    ImageView ivDownloadOxford;
    TextView tvDictionaryNOxford;



    RelativeLayout rlTopBar;
    /**
     * Views for the main dictionary row; rlDictionary is clickable and rlSubDownload takes the
     * theme color.
     */
    RelativeLayout rlDictionary, rlSubDownload;
    ImageView ivDownload;
    ImageView ivClose;
    TextView tvDictionaryN;



    /*PremiumDictionary*/
    RelativeLayout rlSubDownloadCollocations, rlSubDownloadCulture, rlSubDownloadThesaurus;
    /**
     * Clickable rows for the premium collocations, culture and thesaurus dictionaries, each of
     * which leads to PremiumActivity.
     */
    RelativeLayout rlCollocations, rlCulture, rlThesaurus;
    ImageView ivDownloadCollocations, ivDownloadCulture, ivDownloadThesaurus;
    TextView tvCollocationsN, tvCultureN, tvThesaurusN;
    ProgressBar progress_dictionary;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_data);
        // InitId has to come first, because SetColorStatusBar paints six of the layouts it binds
        // and would hit null fields otherwise.
        InitId();
        SetColorStatusBar();


    }


    @Override
    protected void onResume() {
        super.onResume();
    }




    // set status bar color ===============================================
    private void SetColorStatusBar() {
        // The string is parsed once per target. An invalid theme string throws
        // IllegalArgumentException at the first parseColor call, before any bar or panel is
        // colored.
        String color = Session.getColorTheme(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
        // Besides the top bar, the five sub-download panels of the main, Oxford, collocations,
        // culture and thesaurus rows share the same color.
        rlSubDownload.setBackgroundColor(Color.parseColor(color));
        rlSubDownloadOxford.setBackgroundColor(Color.parseColor(color));
        rlSubDownloadCollocations.setBackgroundColor(Color.parseColor(color));
        rlSubDownloadCulture.setBackgroundColor(Color.parseColor(color));
        rlSubDownloadThesaurus.setBackgroundColor(Color.parseColor(color));
    }




    // init id ===============================================
    private void InitId() {
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        rlDictionary = (RelativeLayout) findViewById(R.id.rlDictionary);
        rlSubDownload = (RelativeLayout) findViewById(R.id.rlSubDownload);
        ivDownload = (ImageView) findViewById(R.id.ivDownload);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvDictionaryN = (TextView) findViewById(R.id.tvDictionaryN);


         /*PremiumDictionary*/
        rlSubDownloadCollocations = (RelativeLayout) findViewById(R.id.rlSubDownloadCollocations);
        rlSubDownloadCulture = (RelativeLayout) findViewById(R.id.rlSubDownloadCulture);
        rlSubDownloadThesaurus = (RelativeLayout) findViewById(R.id.rlSubDownloadThesaurus);
        rlCollocations = (RelativeLayout) findViewById(R.id.rlCollocations);
        rlCulture = (RelativeLayout) findViewById(R.id.rlCulture);
        rlThesaurus = (RelativeLayout) findViewById(R.id.rlThesaurus);
        ivDownloadCollocations = (ImageView) findViewById(R.id.ivDownloadCollocations);
        ivDownloadCulture = (ImageView) findViewById(R.id.ivDownloadCulture);
        ivDownloadThesaurus = (ImageView) findViewById(R.id.ivDownloadThesaurus);
        tvCollocationsN = (TextView) findViewById(R.id.tvCollocationsN);
        tvCultureN = (TextView) findViewById(R.id.tvCultureN);
        tvThesaurusN = (TextView) findViewById(R.id.tvThesaurusN);

        rlDictionaryOxford = (RelativeLayout) findViewById(R.id.rlDictionaryOxford);
        rlSubDownloadOxford = (RelativeLayout) findViewById(R.id.rlSubDownloadOxford);
        ivDownloadOxford = (ImageView) findViewById(R.id.ivDownloadOxford);
        tvDictionaryNOxford = (TextView) findViewById(R.id.tvDictionaryNOxford);


        // This activity listens to the close icon and the five dictionary rows, and onClick tells
        // them apart only by whether the id is ivClose.
        ivClose.setOnClickListener(this);
        /*PremiumDictionary*/
        rlDictionary.setOnClickListener(this);
        rlCollocations.setOnClickListener(this);
        rlCulture.setOnClickListener(this);
        rlThesaurus.setOnClickListener(this);
        rlDictionaryOxford.setOnClickListener(this);
    }


    // set click ===============================================
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            finish();
        } else {
            Intent intent = new Intent(DownloadDataActivity.this, PremiumActivity.class);
            startActivity(intent);
        }
    }


}
