/*
 * Shows the bundled pronunciation HTML page in a web view, under a top bar tinted with the saved
 * theme color and above a footer banner. onCreate binds views first, then tints the bars, then
 * loads the page. LoadPro shows a progress bar and hides the web view, applies the saved text zoom
 * and web settings, starts the load, then swaps the two back. The close icon finishes the
 * activity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.utils.BaseSettup;
import ralroria.ofamerican.english_premium.utils.Session;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class PronunciationActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivClose;
    WebView webviewTopic;
    WebSettings wsettings;
    RelativeLayout rlTopBar, rlWrapper, rlContent;
    TopicInterator topicInterator = null;
    WordDetailInterator wordDetailInterator;
    ProgressBar progressBarTopic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronunciation);
        InitId();
        SetColorStatusBar();

        topicInterator = new TopicInterator(this);
        wordDetailInterator = new WordDetailInterator(this);
        LoadPro();
        BaseSettup baseSettup =  new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1),rlWrapper, rlContent);
    }

    private void InitId() {
        rlTopBar   = (RelativeLayout) findViewById(R.id.rlTopBar);
        ivClose   = (ImageView) findViewById(R.id.ivClose);
        rlWrapper  = (RelativeLayout)findViewById(R.id.rlWrapper);
        rlContent  = (RelativeLayout)findViewById(R.id.rlContent);
        webviewTopic = (WebView)findViewById(R.id.webviewTopic);
        progressBarTopic = (ProgressBar)findViewById(R.id.progressBarTopic);

        ivClose.setOnClickListener(this);
    }

    /**
     * loadUrl returns before the page has loaded, so both visibility swaps run within this one
     * call.
     */
    private void LoadPro() {
        progressBarTopic.setVisibility(View.VISIBLE);
        webviewTopic.setVisibility(View.GONE);
        webviewTopic.setVisibility(View.GONE);

        wsettings = webviewTopic.getSettings();
        int size_content = Session.getSizeContent(this);
        // The zoom is a percentage read from Session. For example, 150 enlarges the page text by
        // half.
        wsettings.setTextZoom(size_content);

        webviewTopic.getSettings().setUseWideViewPort(true);
        wsettings.setJavaScriptEnabled (true);
        webviewTopic.getSettings().setDomStorageEnabled(true);
        webviewTopic.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webviewTopic.getSettings().setAllowFileAccess(true);
        webviewTopic.loadUrl("file:///android_asset/html/pronunciation.html");
        webviewTopic.setVisibility(View.VISIBLE);
        progressBarTopic.setVisibility(View.GONE);

    }

    /**
     * parseColor throws on a malformed theme string. Status bar tinting needs API 21 and the two
     * window flag changes, while the top bar is tinted on every version.
     */
    private void SetColorStatusBar() {
        String color = Session.getColorTheme(this);
        if(Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ivClose == id) {
            finish();
        }
    }
}
