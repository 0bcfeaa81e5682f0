/*
 * Shows the sections of one VocabularyTopic, passed as the extra "VOCABULARY_TOPIC", as an
 * expandable list. This screen extends AppCompatActivity directly rather than MyActivity. LoadData
 * asks VocabularyTopicInterator for the topic's sections, then issues one more request per section
 * for its VocabularyExponent items. Each reply is wrapped in a Recipe with a numbered title. The
 * Recipe list is shared by the nested callbacks and the RecipeAdapter, which is built right after
 * those requests are issued. A footer banner ad is attached after LoadData is called.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.crimeparent.Recipe;
import ralroria.ofamerican.english_premium.crimeparent.RecipeAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.VocabularyTopicInterator;
import ralroria.ofamerican.english_premium.model.entity.VocabularyExponent;
import ralroria.ofamerican.english_premium.model.entity.VocabularySection;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;
import ralroria.ofamerican.english_premium.utils.BaseSettup;
import ralroria.ofamerican.english_premium.utils.Session;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;

public class VocabularySectionActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivClose;
    TextView tvTitle;
    ProgressBar progressBar;
    RecyclerView recyclerList;
    RelativeLayout rlTopBar, rlWrapper, rlContent;
    /**
     * Created only inside the section callback. It stays null if that callback never reports
     * success.
     */
    private RecipeAdapter mAdapter;
    VocabularyTopic vocabularyTopic = null;
    VocabularyTopicInterator vocabularyTopicInterator = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_section);
        InitId();
        SetColorStatusBar();
        vocabularyTopicInterator = new VocabularyTopicInterator(this);
        // Without a "VOCABULARY_TOPIC" extra this is null and the next line throws
        // NullPointerException.
        vocabularyTopic = (VocabularyTopic) getIntent().getSerializableExtra("VOCABULARY_TOPIC");
        tvTitle.setText(vocabularyTopic.getWord());
        LoadData();
        BaseSettup baseSettup=new BaseSettup(this);
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1),rlWrapper,rlContent);
    }

    private void InitId() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        rlWrapper = (RelativeLayout) findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            finish();
        }
    }
    private void SetColorStatusBar() {
        String color = Session.getColorTheme(VocabularySectionActivity.this);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        rlTopBar.setBackgroundColor(Color.parseColor(color));
    }
    private void  LoadData(){
        // Shared between the per-section callbacks, which append to it, and the adapter and expand
        // listener, which read it.
        final ArrayList<Recipe> recipes=new ArrayList<>();
        vocabularyTopicInterator.GetListVocabularySection(vocabularyTopic, new LoadCallBackListenerOut<ArrayList<VocabularySection>>() {
            @Override
            public void onSuccess(final ArrayList<VocabularySection> object) {
                // Issues one exponent request per section, in section order.
                for (int i = 0; i < object.size(); i++) {
                    // The anonymous callback needs an unchanging copy of the loop index, because i
                    // keeps advancing.
                    final int finalI = i;
                    vocabularyTopicInterator.GetListVocabularyExponent(object.get(i), new LoadCallBackListenerOut<ArrayList<VocabularyExponent>>() {
                        @Override
                        public void onSuccess(ArrayList<VocabularyExponent> list) {
                            // Numbering comes from the section's position, not from arrival order.
                            // The first section titled Greetings becomes "1. Greetings", and the
                            // third constructor argument is true only for that first section.
                            Recipe recipe = new Recipe( finalI + 1 + ". " + object.get(finalI).getTitle(), list, finalI == 0);
                            // Recipes are appended in the order their callbacks run.
                            recipes.add(recipe);
                        }

                        // A section whose request reports no network is skipped, but the other
                        // numbers keep their positions. If section 2 fails, the list shows 1 and
                        // 3.
                        @Override
                        public void onErrorNoNetwork(ArrayList<VocabularyExponent> list) {

                        }
                    });
                }

                // Built once, after every per-section request has been issued, over the shared
                // recipes list.
                mAdapter = new RecipeAdapter(VocabularySectionActivity.this, recipes, new RecipeAdapter.RecipeAdapterListener() {
                    @Override
                    public void click_child_item(VocabularyExponent vocabularyExponent, int position, int index) {

                    }

                });
                mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                    @Override
                    @UiThread
                    public void onParentExpanded(int position) {
                        // The name is read by position and discarded, so expanding or collapsing
                        // has no further effect.
                        recipes.get(position).getName();
                    }

                    @Override
                    @UiThread
                    public void onParentCollapsed(int position) {
                        recipes.get(position).getName();
                    }
                });
                // The adapter is set first and the layout manager after it, both inside onSuccess.
                recyclerList.setAdapter(mAdapter);
                recyclerList.setLayoutManager(new LinearLayoutManager(VocabularySectionActivity.this));
            }

            // With no network nothing is attached, so the list stays empty.
            @Override
            public void onErrorNoNetwork(ArrayList<VocabularySection> list) {

            }
        });


    }
}
