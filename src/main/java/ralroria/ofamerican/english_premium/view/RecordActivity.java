/*
 * Lists the user's saved recordings and lets each one be removed. onCreate first asks
 * WordDetailInterator to delete recordings with status 0. It then hands the navigation drawer
 * fragment the DrawerLayout and requests the record list from WordInterator through a callback. A
 * non-empty list fills the RecyclerView with a RecordAdapter whose remove callback deletes from
 * storage and from the adapter. An empty list shows a "No result" message instead. The more icon
 * opens the drawer, and Back closes it before leaving the activity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.RecordAdapter;
import ralroria.ofamerican.english_premium.menu.MenuMoreAppDrawnerFragment;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.Record;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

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
import android.widget.Toast;

import java.util.ArrayList;

public class RecordActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose, ivMore;
    ProgressBar progressBar;
    RelativeLayout rlTopBar;
    WordInterator wordInterator;
    WordDetailInterator wordDetailInterator;
    public RecyclerView recyclerList;
    Toolbar toolbar;
    DrawerLayout drawerLayout=null;
    RecordAdapter recordAdapter;
    TextView tvNotification;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initID();
        SetColorStatusBar();
        wordInterator = new WordInterator(this);
        wordDetailInterator = new WordDetailInterator(this);
        // This delete is issued before the record list is requested.
        wordDetailInterator.DeleteGhiAmByStatus(0);

        // The drawer fragment is declared in the layout, so it exists once setContentView has run.
        // drawerLayout must already be bound by initID.
        MenuMoreAppDrawnerFragment drawerFragment = (MenuMoreAppDrawnerFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);


        wordInterator.GetListRecord(new LoadCallBackListenerOut<ArrayList<Record>>() {
            @Override
            public void onSuccess(ArrayList<Record> records) {
                // Exactly one of the list and the notification text is visible after either
                // branch, so a previous state cannot show through.
                if (records.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecordActivity.this);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    // The adapter is built from the loaded list on each successful load. Removals
                    // then change that adapter's data directly.
                    recordAdapter = new RecordAdapter(RecordActivity.this, records, new RecordAdapter.Listener() {
                        @Override
                        public void click_remove(Record record, int pos) {
                            // The storage delete runs before the row is removed from the adapter.
                            // The toast confirms only that this sequence ran.
                            wordDetailInterator.DeleteGhiAmById(record);
                            recordAdapter.remove(record);
                            Toast.makeText(RecordActivity.this, "Remove file record success", Toast.LENGTH_SHORT).show();
                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(recordAdapter);
                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }
            @Override
            public void onErrorNoNetwork(ArrayList<Record> records) {

            }
        });


    }

    /**
     * Same tinting as the other screens: parseColor throws on a malformed theme string, and the
     * status bar is only tinted from API 21.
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

    /**
     * Must run right after setContentView. onCreate, onClick and SetColorStatusBar all use the
     * fields bound here.
     */
    private void initID() {
        ivClose         = (ImageView) findViewById(R.id.ivClose);
        progressBar     = (ProgressBar)findViewById(R.id.progressBar);
        recyclerList    = (RecyclerView) findViewById(R.id.recyclerList);
        tvNotification  = (TextView)findViewById(R.id.tvNotification);
        ivMore          = (ImageView)findViewById(R.id.ivMore);
        drawerLayout        = (DrawerLayout)findViewById(R.id.drawer_layout);
        rlTopBar           = (RelativeLayout)findViewById(R.id.rlTopBar);

        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);



    }


    @Override
    public void onClick(View view) {
        int id = view.getId();


        if (R.id.ivClose == id) {
            finish();
        } else if (R.id.ivMore == id) {
            // Gravity.RIGHT must match the side the drawer is attached to in the layout, or the
            // drawer does not open.
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressed();
    }

}
