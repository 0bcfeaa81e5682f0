/*
 * Shows a list of other apps for the category string "study", fetched through MoreAppInterator and
 * rendered by UsAppAdapter in a RecyclerView. onCreate binds the views and tints the bars, then
 * shows the spinner and attaches the layout manager before the request. The callback either
 * installs the adapter or reports that there is no network.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.UsAppAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MoreAppInterator;
import ralroria.ofamerican.english_premium.model.entity.MoreApp;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class UsAppActivity extends MyActivity implements View.OnClickListener {
    ImageView ivClose;
    public RecyclerView recyclerList;
    ProgressBar progressBar;
    UsAppAdapter usAppAdapter;
    /**
     * The top bar is tinted with the theme color in SetColorStatusBar.
     */
    RelativeLayout rlTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us_app);
        initID();
        SetColorStatusBar();
        // The spinner stays up and the list stays hidden until onSuccess swaps them, or until
        // onErrorNoNetwork hides the spinner and shows no_network.
        progressBar.setVisibility(View.VISIBLE);
        recyclerList.setVisibility(View.GONE);
        // The layout manager is attached before the request, so onSuccess only has to set the
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UsAppActivity.this);
        recyclerList.setLayoutManager(linearLayoutManager);
        // A static call that takes this activity as context and "study" as the category. Results
        // arrive through the callback below.
        MoreAppInterator.GetListMoreApp(this,"study", new LoadCallBackListenerOut<ArrayList<MoreApp>>() {
            @Override
            public void onSuccess(ArrayList<MoreApp> object) {
                recyclerList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Each success builds a fresh adapter over the returned list and replaces whatever
                // adapter was set before.
                usAppAdapter = new UsAppAdapter(UsAppActivity.this, object);
                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(usAppAdapter);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<MoreApp> list) {
                // The list stays GONE, so apart from the toast only the top bar remains visible.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UsAppActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Needs rlTopBar from initID. On API 21 and above it also recolors the status bar, and it
     * throws if the saved color string does not parse.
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
        ivClose = (ImageView) findViewById(R.id.ivClose);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only clickable view registered here, and it ends the activity.
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }
}
