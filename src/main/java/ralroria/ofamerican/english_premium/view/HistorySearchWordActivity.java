/*
 * Shows the user's search history for the current language setting, with a right-side drawer and a
 * footer ad banner. onCreate binds the views, colours the top bar and status bar from the saved
 * theme, and sets up the drawer fragment. It then asks WordInterator for the history using
 * Session's language switch. A non-empty result builds a SearchWordAdapter whose taps open
 * WordDetailActivity with the whole history list and the tapped index; an empty result shows "No
 * result". The more button opens the drawer, and back closes the drawer before leaving the screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchWordAdapter;
import ralroria.ofamerican.english_premium.menu.MenuMoreAppDrawnerFragment;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordInterator;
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

public class HistorySearchWordActivity extends MyActivity implements View.OnClickListener {

    RelativeLayout rlWrapper;
    RelativeLayout rlContent;
    ImageView ivClose;
    Toolbar toolbar;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    TextView tvNotification;
    ImageView ivMore;
    RelativeLayout rlTopBar;


    ///Data
    DrawerLayout drawerLayout = null;
    WordInterator wordInterator;
    ArrayList<Word> list = new ArrayList<>();
    SearchWordAdapter searchWordAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initID looks up views in it.
        setContentView(R.layout.activity_history_search_word);
        // initID runs before SetColorStatusBar and the drawer setup, because those use rlTopBar
        // and drawerLayout.
        initID();
        SetColorStatusBar();
        wordInterator = new WordInterator(this);
        // The drawer fragment is declared in the layout, so it is found by id instead of being
        // added; setUp links it to the layout's drawer.
        MenuMoreAppDrawnerFragment menuMoreAppDrawnerFragment = (MenuMoreAppDrawnerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menuMoreAppDrawnerFragment.setUp(R.id.fragment_navigation_drawer,drawerLayout,toolbar);
        //load data
        wordInterator.GetListHistory(Session.getLangSwitch(HistorySearchWordActivity.this), new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(final ArrayList<Word> list) {
                // For example, 4 history words make the list visible with four rows and hide the
                // notice; 0 words show "No result" instead.
                if (list.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HistorySearchWordActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    searchWordAdapter = new SearchWordAdapter(HistorySearchWordActivity.this, list, new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void click_item(Word word, int position) {
                            Intent intent = new Intent(HistorySearchWordActivity.this, WordDetailActivity.class);
                            Bundle objbundle = new Bundle();
                            // The whole history list and the tapped position are bundled, so the
                            // detail screen can open at that word and move among the others.
                            objbundle.putSerializable("objects", list);
                            objbundle.putInt("index", position);
                            objbundle.putString("type","");
                            intent.putExtra("WORD", objbundle);
                            startActivity(intent);
                        }

                        @Override
                        public void check_filter(int count) {

                        }

                        @Override
                        public void click_like(Word word, int position) {

                        }

                        @Override
                        public void click_phatam(Word word, int position) {

                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchWordAdapter);
                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> list) {

            }
        });
        // The banner is set up after the history load has been started, using the ads_1 string
        // resource.
        BaseSettup baseSettup = new BaseSettup(HistorySearchWordActivity.this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);
    }
    private void SetColorStatusBar(){
        ////////////////// set color status theme
        String color_theme = Session.getColorTheme(this);
        // setStatusBarColor needs API 21. The two flags let the window draw its own status bar
        // background without translucency, so the colour shows; older versions colour only the top
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the saved theme must be in a form such as #RRGGBB.
            window.setStatusBarColor(Color.parseColor(color_theme));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color_theme));
        // end set color status
    }
    private void initID() {
        rlWrapper = (RelativeLayout)findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout)findViewById(R.id.rlContent);
        ivClose = (ImageView)findViewById(R.id.ivClose);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        recyclerList = (RecyclerView)findViewById(R.id.recyclerList);
        tvNotification = (TextView)findViewById(R.id.tvNotification);
        ivMore = (ImageView)findViewById(R.id.ivMore);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);

        // Both buttons are handled by onClick below, which tells them apart by view id.
        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivClose :
                finish();
                break;
            case R.id.ivMore :
                // The drawer opens from the right, the same side that onBackPressed checks.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Looks up the same drawer_layout id that initID stored in drawerLayout.
        DrawerLayout drawerLayoutCourse = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open right drawer; only when it is closed does back leave the
        // screen.
        if(drawerLayoutCourse.isDrawerOpen(Gravity.RIGHT)){
            drawerLayoutCourse.closeDrawer(Gravity.RIGHT);
        }else{
            super.onBackPressed();

        }
    }
}
