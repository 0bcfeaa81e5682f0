/*
 * Lists the words of one Topic, which the caller passes as the serializable extra "TOPIC".
 * onCreate binds the views, tints the bars, and wires the right-side drawer fragment to the
 * DrawerLayout found in initID. It then asks WordInterator for the topic's words. On success, a
 * SearchWordAdapter fills the RecyclerView, and a row tap opens WordDetailActivity with the whole
 * list and the tapped index. A footer banner ad is attached last, and the back button closes an
 * open drawer before leaving the screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchWordAdapter;
import ralroria.ofamerican.english_premium.menu.MenuMoreAppDrawnerFragment;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.BaseSettup;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TopicWordActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose,ivMore;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    RelativeLayout rlWrapper, rlContent,rlTopBar;
    SearchWordAdapter searchWordAdapter;
    TextView tvNotification,tvTitle;
    WordInterator wordInterator;
    Toolbar toolbar;
    /**
     * Set in initID and handed to the drawer fragment's setUp, so initID must run first.
     */
    DrawerLayout drawerLayout=null;
    ArrayList<Word> list=new ArrayList<>();
    Topic topic=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_word);
        initID();
        SetColorStatusBar();
        wordInterator =new WordInterator(this);
        MenuMoreAppDrawnerFragment drawerFragment = (MenuMoreAppDrawnerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The fragment must be present in activity_topic_word, or the cast result is null and this
        // call throws.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        // Without a "TOPIC" extra, topic is null and the next line throws NullPointerException.
        topic=(Topic)getIntent().getSerializableExtra("TOPIC");
        // A topic named Animals gives the title "Topic Animals".
        tvTitle.setText("Topic "+topic.getName());
        wordInterator.GetListWordTopic(topic, new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(final ArrayList<Word> object) {
                // An empty list hides the RecyclerView and shows "No result" instead.
                if(object.size()>0){
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);

                    // The layout manager and adapter are attached only in the non-empty branch.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicWordActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    searchWordAdapter = new SearchWordAdapter(TopicWordActivity.this, object, new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void click_item(Word word, int index) {
                            Intent intent=new Intent(TopicWordActivity.this,WordDetailActivity.class);
                            Bundle bundle=new Bundle();
                            // The detail screen receives every word in the topic plus the position
                            // of the tapped one. Tapping the third row sends index 2.
                            bundle.putSerializable("objects",object);
                            bundle.putInt("index",index);
                            bundle.putString("type","topic");
                            bundle.putSerializable("topic",topic);
                            intent.putExtra("WORD",bundle);
                            startActivity(intent);
                        }

                        // click_like, click_phatam and check_filter have empty bodies, so those
                        // adapter events do nothing on this screen.
                        @Override
                        public void click_like(Word word, int index) {

                        }

                        @Override
                        public void click_phatam(Word word, int index) {

                        }

                        @Override
                        public void check_filter(int number) {

                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchWordAdapter);
                }else{
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");

                    recyclerList.setVisibility(View.GONE);
                }
            }

            // With no network the views keep their layout defaults and no message is shown.
            @Override
            public void onErrorNoNetwork(ArrayList<Word> list) {

            }
        });
        // Places the banner identified by the ads_1 string into rlWrapper and rlContent once the
        // list request has been issued.
        BaseSettup baseSettup=new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1),rlWrapper,rlContent);
    }



    /**
     * Same theming as the other screens. It needs rlTopBar from initID and throws if the stored
     * color string does not parse.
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
    private void initID() {
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rlTopBar=(RelativeLayout)findViewById(R.id.rlTopBar);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.ivMore) {
            // Opens the drawer from the right edge, the same gravity that onBackPressed checks.
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onBackPressed() {
        // Looks up the same drawer_layout view that initID stored in drawerLayout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else
            super.onBackPressed();
    }
}
