/*
 * Lists the user's favourite words and opens a word's detail screen on tap. onCreate binds views,
 * colors the top bar and sets up the more-app drawer fragment. It then asks WordInterator for
 * favourites, passing Session.getLangSwitch, and finally attaches a footer banner ad. The callback
 * either fills the RecyclerView through SearchWordAdapter or shows a "No result" notice. The more
 * icon and the back key both work with the same right-hand drawer.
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

public class FavouriteWordActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose;
    RelativeLayout rlWrapper, rlTopBar, rlContent;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    TextView tvNotification;
    ImageView ivMore;
    Toolbar toolbar;



    /**
     * Bound in initID and used by the drawer fragment setup and the more icon; onBackPressed looks
     * the layout up again by the same id.
     */
    DrawerLayout drawerLayout = null;
    SearchWordAdapter searchWordAdapter;
    ArrayList<Word> list = new ArrayList<>();
    WordInterator wordInterator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_word);
        initID();
        SetColorStatusBar();

        // The interactor takes the activity as its context and is created before the favourites
        // request that uses it.
        wordInterator = new WordInterator(this);
        // The drawer fragment is found in the inflated layout by id, and setUp receives the
        // drawerLayout bound in initID, so initID must run first.
        MenuMoreAppDrawnerFragment mNavigationDrawerFragment = (MenuMoreAppDrawnerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
        // get list bookmart
        wordInterator.GetListFavourite(Session.getLangSwitch(this), new LoadCallBackListenerOut<ArrayList<Word>>() {
            public void onSuccess(final ArrayList<Word> data) {
                // An empty list of size 0 takes the else branch, where the notice reads "No
                // result" and the list is hidden.
                if (data.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(FavouriteWordActivity.this);
                    recyclerList.setLayoutManager(manager);
                    // Only click_item acts; check_filter, click_like and click_phatam are left
                    // empty for this screen.
                    searchWordAdapter = new SearchWordAdapter(FavouriteWordActivity.this, data, new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void check_filter(int total) {

                        }

                        @Override
                        public void click_item(Word object, int index) {
                            Intent intent = new Intent(FavouriteWordActivity.this, WordDetailActivity.class);
                            Bundle args = new Bundle();
                            // The whole favourites list and the tapped index go to
                            // WordDetailActivity, rather than the single Word. ArrayList is
                            // Serializable, so putSerializable accepts it. For example, tapping
                            // the third row sends index 2 along with all entries.
                            args.putSerializable("objects", data);
                            args.putInt("index", index);
                            // An empty type string is sent, and the extras are nested in a Bundle
                            // under the intent key "WORD".
                            args.putString("type", "");
                            intent.putExtra("WORD", args);
                            startActivity(intent);
                        }

                        @Override
                        public void click_like(Word object, int index) {

                        }

                        @Override
                        public void click_phatam(Word object, int index) {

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

            // A network error does nothing here, leaving the list and the notice in whatever state
            // the layout gave them.
            @Override
            public void onErrorNoNetwork(ArrayList<Word> data) {

            }
        });
        // The banner ad uses the ads_1 string resource and is placed by BaseSettup within
        // rlWrapper and rlContent.
        new BaseSettup(this).SetAdsBannerFooter(getResources().getString(R.string.ads_1), rlWrapper, rlContent);
    }






    // set status bar color ===============================================
    private void SetColorStatusBar() {
        // Same theme tint as the other screens: an invalid color string throws, and the status bar
        // is only colored from API 21 on.
        String color = Session.getColorTheme(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }


    // init id ===============================================
    private void initID() {
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);

        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }


    // set click ===============================================
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            finish();
        } else if (v.getId() == R.id.ivMore) {
            // Opens the drawer from the right edge, the same side onBackPressed checks.
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open right drawer, and only when the drawer is closed does it fall
        // through to the default back handling.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
