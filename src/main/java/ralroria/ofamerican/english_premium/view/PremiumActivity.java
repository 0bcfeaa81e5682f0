/*
 * Shows a bundled premium HTML page in a web view, under a top bar tinted with the saved theme
 * color and above a footer banner. onCreate runs InitId before SetColorStatusBar and LoadTopic
 * because both use the views it binds. Link taps inside the page are decided in Java: a URL whose
 * path begins with /now/ opens a store details page in another app, and every other link is
 * dropped. The close icon finishes the activity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.utils.BaseSettup;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.net.MalformedURLException;
import java.net.URL;

public class PremiumActivity extends MyActivity implements View.OnClickListener {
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
        setContentView(R.layout.activity_premium);
        InitId();
        SetColorStatusBar();

        topicInterator = new TopicInterator(this);
        wordDetailInterator = new WordDetailInterator(this);


        LoadTopic();
        BaseSettup baseSettup =  new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1),rlWrapper, rlContent);
    }

    /**
     * progressBarTopic is not looked up here, so it stays null in this activity.
     */
    private void InitId() {
        rlTopBar   = (RelativeLayout) findViewById(R.id.rlTopBar);
        ivClose   = (ImageView) findViewById(R.id.ivClose);
        rlWrapper  = (RelativeLayout)findViewById(R.id.rlWrapper);
        rlContent  = (RelativeLayout)findViewById(R.id.rlContent);
        webviewTopic = (WebView)findViewById(R.id.webviewTopic);

        ivClose.setOnClickListener(this);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the saved theme string is not a valid
     * color such as #RRGGBB. The window flags are set only from API 21, where setStatusBarColor
     * exists. Below that, only the top bar is tinted.
     */
    private void SetColorStatusBar() {
        String color = Session.getColorTheme(this);
        if(Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            // The status bar color is only drawn with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // translucent status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }

    private void LoadTopic() {
        webviewTopic.setVisibility(View.VISIBLE);
        wsettings = webviewTopic.getSettings();
        int size_content = Session.getSizeContent(this);
        // setTextZoom takes a percentage. A saved value of 120 draws text at 120% of normal size,
        // and 100 leaves it unchanged.
        wsettings.setTextZoom(size_content);

        webviewTopic.getSettings().setUseWideViewPort(true);
        wsettings.setJavaScriptEnabled (true);
        webviewTopic.getSettings().setDomStorageEnabled(true);
        webviewTopic.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webviewTopic.loadUrl("file:///android_asset/html/premium.html");
        webviewTopic.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                URL urlModal = null;
                try {
                    // A scheme that java.net.URL does not know, such as a custom one, throws
                    // MalformedURLException here. It is only logged, and the tap is still
                    // swallowed.
                    urlModal = new URL(url);
                    String urlPath = urlModal.getPath();
                    if (urlPath.startsWith("/now/")) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.ivClose == id) {
            finish();
        }
    }

}
