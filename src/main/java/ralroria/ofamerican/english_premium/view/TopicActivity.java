/*
 * Builds a topic index page inside a WebView and turns taps on its links into navigation to other
 * screens. onCreate binds the views, tints the bars, creates the two interactors and then calls
 * LoadTopic, which needs both. LoadTopic asks TopicInterator for every topic and lets the callback
 * append one link per topic to a shared string. It reads that string right after GetListAllTopic
 * returns, so the links appear only if onSuccess has already run by then. The WebViewClient parses
 * each tapped URL and, through WordDetailInterator.GetOneTopic, opens either WordDetailActivity or
 * TopicWordActivity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TopicActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose;
    RelativeLayout rlWrapper, rlContent,rlTopBar;
    WebView webviewTopic;
    TopicInterator topicInterator = null;
    ProgressBar progressBarTopic;
    WebSettings wsettings;
    WordDetailInterator wordDetailInterator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        InitId();
        SetColorStatusBar();
        // Both interactors must exist before LoadTopic runs, because the link handler set up there
        // calls wordDetailInterator later, on each tap.
        topicInterator = new TopicInterator(this);
        wordDetailInterator=new WordDetailInterator(this);
        LoadTopic();

    }

    private void InitId() {
        rlTopBar=(RelativeLayout)findViewById(R.id.rlTopBar);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        webviewTopic = (WebView) findViewById(R.id.webviewTopic);
        progressBarTopic = (ProgressBar) findViewById(R.id.progressBarTopic);
        ivClose.setOnClickListener(this);
    }
    /**
     * Must run after InitId because it paints rlTopBar. Color.parseColor throws
     * IllegalArgumentException if the stored theme string is not a color it can parse. On API 21
     * and above, the translucent flag is cleared so that setStatusBarColor takes effect. The top
     * bar is tinted on every API level.
     */
    private void SetColorStatusBar() {
        String color=Session.getColorTheme(this);
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }
    private void LoadTopic() {
        // The spinner shows and the WebView hides while the page is built.
        progressBarTopic.setVisibility(View.VISIBLE);
        webviewTopic.setVisibility(View.GONE);
        webviewTopic.setVisibility(View.GONE);
        wsettings = webviewTopic.getSettings();
        // The text zoom percentage comes from the size the user saved in Session.
        wsettings.setTextZoom(Session.getSizeContent(TopicActivity.this));
        webviewTopic.getSettings().setUseWideViewPort(true);
        wsettings.setJavaScriptEnabled(true);
        webviewTopic.getSettings().setDomStorageEnabled(true);
        webviewTopic.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // A one-element array lets the anonymous callback append to a string it can only hold
        // through a final reference.
        final String[] str_topic = {""};
        topicInterator.GetListAllTopic(new LoadCallBackListenerOut<ArrayList<Topic>>() {
            @Override
            public void onSuccess(ArrayList<Topic> object) {
                // Produces one list item per topic, each linking to "/all/<code>". For example, a
                // topic with code 12 named Animals becomes a link to /all/12 labelled Animals.
                str_topic[0]+="<ul class=\"to2\">\n";
                for (int i = 0; i < object.size(); i++) {
                    str_topic[0] +="<li><a class=\"one\"  href=\"/all/"+object.get(i).getCode()+"\">"+object.get(i).getName()+"</a></li>";
                }
                str_topic[0]+="</ul>";
            }

            // With no network nothing is appended, so the page renders an empty entry_content div.
            @Override
            public void onErrorNoNetwork(ArrayList<Topic> list) {

            }
        });
        // Taken immediately after the call. If onSuccess has not run yet, this is still the empty
        // string.
        String topicsHtml = str_topic[0];
        String HTML = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "\t<title></title>\n" +
                "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                "    \n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />\n" +
                "   \n" +
                "    <link href=\"html/css/topic.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div  class=\"entry_content\">"+ topicsHtml +"</div>\n"+
                "    \n" +
                "</body>\n" +
                "</html>";
        // File access is switched on so the WebView can load the stylesheet from the app's assets.
        webviewTopic.getSettings().setAllowFileAccess(true);

        webviewTopic.loadDataWithBaseURL("file:///android_asset/html", HTML, "text/html", "utf-8", null);
        // The spinner is swapped out as soon as loading starts, not when the page finishes.
        webviewTopic.setVisibility(View.VISIBLE);
        progressBarTopic.setVisibility(View.GONE);
        webviewTopic.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    URL url2 = new URL(url);
                    String code;
                    if(url2.getPath().startsWith("/topic/")){
                        // replace removes every occurrence of "/topic/", not only the leading one,
                        // so "/topic/a/topic/b" yields "ab".
                        code=url2.getPath().replace("/topic/","");
                        wordDetailInterator.GetOneTopic(code, new LoadCallBackListenerOut<Topic>() {
                            @Override
                            public void onSuccess(Topic object) {
                                if(object !=null){
                                    // A single blank Word gives the detail screen a list with an
                                    // entry at index 0, while the real content travels in the
                                    // "topic" key.
                                    Word word=new Word();
                                    ArrayList<Word>arrayList=new ArrayList<>();
                                    arrayList.add(word);
                                    Intent intent=new Intent(TopicActivity.this,WordDetailActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("objects",arrayList);

                                    bundle.putSerializable("topic",object);
                                    bundle.putInt("index",0);
                                    bundle.putString("type","topic");
                                    // Everything goes in one Bundle under the extra key "WORD",
                                    // the same layout TopicWordActivity uses when it opens this
                                    // screen.
                                    intent.putExtra("WORD",bundle);
                                    startActivity(intent);
                                }else{
                                    // A null topic for the code shows a short "Empty" toast and
                                    // does not navigate.
                                    Toast.makeText(TopicActivity.this,"Empty",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onErrorNoNetwork(Topic topic) {

                            }
                        });

                    }else{
                        if(url2.getPath().startsWith("/all/")){
                            // These are the links this page generates. The code after "/all/"
                            // selects the Topic, and TopicWordActivity receives it as the
                            // serializable extra "TOPIC", which it reads in its onCreate.
                            code= url2.getPath().replace("/all/","");
                            wordDetailInterator.GetOneTopic(code, new LoadCallBackListenerOut<Topic>() {
                                @Override
                                public void onSuccess(Topic object) {
                                    if(object !=null){
                                        Intent intent=new Intent(TopicActivity.this,TopicWordActivity.class);
                                        intent.putExtra("TOPIC",object);
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(TopicActivity.this,"Empty",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onErrorNoNetwork(Topic topic) {

                                }
                            });
                        }
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL is only logged. The method still returns true below.
                    e.printStackTrace();
                }
                // Returning true stops the WebView from navigating by itself for any URL, so paths
                // starting with neither prefix do nothing.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.ivClose){
            finish();
        }
    }
}
