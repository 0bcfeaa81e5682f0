/*
 * Loads a list of MoreApp entries for the "study" key through MoreAppInterator and shows them in a
 * vertical RecyclerView through DictionaryUsAdapter. onCreate binds the views, tints the bars from
 * the session theme color, and then starts the load. The load's callback replaces the spinner with
 * either the list or a no-network toast. The close icon ends the activity.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.DictionaryUsAdapter;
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

public class DictionaryUsActivity extends MyActivity implements View.OnClickListener {

    ImageView ivClose;
    RelativeLayout rlTopBar;
    ProgressBar progressBar;
    RecyclerView recyclerList;
    /**
     * Stays null until a successful load creates it, and the error path leaves it null.
     */
    DictionaryUsAdapter dictionaryUsAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_us);
        // InitId must run before SetColorStatusBar, which reads rlTopBar and would throw a
        // NullPointerException if that field were still unbound.
        InitId();
        SetColorStatusBar();

        // The spinner shows until the list arrives. onErrorNoNetwork hides it and shows no_network,
        // and the list stays hidden.
        progressBar.setVisibility(View.VISIBLE);
        recyclerList.setVisibility(View.GONE);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerList.setLayoutManager(manager);

        MoreAppInterator.GetListMoreApp(this, "study", new LoadCallBackListenerOut<ArrayList<MoreApp>>() {

            @Override
            public void onSuccess(ArrayList<MoreApp> list) {
                recyclerList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Each successful load builds a new adapter over the returned list, so the view
                // shows exactly what the interactor delivered.
                dictionaryUsAdapter = new DictionaryUsAdapter(DictionaryUsActivity.this, list);
                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(dictionaryUsAdapter);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<MoreApp> list) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DictionaryUsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });


    }


    // init id
    private void InitId() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        ivClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only ivClose registers this listener, so any other id falls through without effect.
        if (v.getId() == R.id.ivClose) {
            finish();
        }
    }


    // set status bar color ===============================================
    private void SetColorStatusBar() {
        // The theme string must be a color that Color.parseColor accepts, such as "#3F51B5";
        // otherwise it throws IllegalArgumentException and onCreate fails.
        String color = Session.getColorTheme(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor only shows if system bar backgrounds are drawn and translucency is
            // cleared. This block runs only on API 21 and above, while the top bar below is tinted
            // on every version.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }

}
