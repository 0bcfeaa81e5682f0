/*
 * Runs the main screen: a search box, ten tabs and a row of entry links. Tab 0 is the activity's
 * own RecyclerView of dictionary words. Tabs 1 to 9 are fragments that onCreate adds once to
 * flContainer and ShowTab later shows or hides. Every text change in etValueSearch runs SearchWord
 * through MainPresenter, and the result comes back through ResultSearchWord to fill the list.
 * onCreate also starts the first-load setup and a version check whose JSON answer arrives in
 * CheckVersion. The static instance and the public search views are shared with the tab fragments.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchWordAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.ThesaurusInterator;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.popup.NotificationActivity;
import ralroria.ofamerican.english_premium.presenter.FirstLoadPresenter;
import ralroria.ofamerican.english_premium.presenter.MainPresenter;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The main screen, started by SplashActivity. It owns the search box shared by the tab fragments,
 * shows its own word search as the Dictionary tab, shows one tab at a time (the fragments are all
 * added once in onCreate and then shown or hidden) and has a row of entries to the screens that
 * nothing else opens.
 */
public class MainTabActivity extends MyActivity implements MainView, TextWatcher, View.OnClickListener {

    /**
     * Set in onCreate, before the fragments create their views: they register on etValueSearch.
     */
    public static MainTabActivity instance;
    /**
     * Public so the tab fragments can attach their own listeners to the same box. This activity's
     * own listener is added in InitId.
     */
    public EditText etValueSearch;
    /**
     * Public and shared with the fragments. Its click clears the box and resets the first three
     * fragment tabs.
     */
    public ImageView ivCloseEditSearch;
    RelativeLayout rlDictionary;
    FrameLayout flContainer;
    RecyclerView recyclerDictionary;
    TextView tvDictionaryNotification;

    /**
     * Created after InitId and before the first search. SearchWord and CheckVersion both go
     * through it.
     */
    MainPresenter mainPresenter = null;
    /**
     * Replaced by a new adapter on every non-empty search result.
     */
    SearchWordAdapter searchWordAdapter = null;

    // Tab i shows fragments[i]; tab 0 is the dictionary list of this activity. The favourite tabs
    // (from FAVOURITE_TAB on) reload their list each time they are shown.
    private static final int FAVOURITE_TAB = 6;
    int[] tabIds = {R.id.tvTabDictionary, R.id.tvTabThesaurus, R.id.tvTabCollocations, R.id.tvTabCulture,
            R.id.tvTabTopic, R.id.tvTabWriting, R.id.tvTabFavouriteWord, R.id.tvTabFavouriteCollocations,
            R.id.tvTabFavouriteCulture, R.id.tvTabFavouriteThesaurus};
    /**
     * Slot 0 is null because tab 0 is the activity's own list. Every loop over fragments therefore
     * starts at 1, and indexes must stay aligned with tabIds.
     */
    Fragment[] fragments = {null, new FragmentThesaurus2(), new FragmentCollocations(), new FragmentCulture(),
            new FragmentTopic(), new FragmentWriting(), new FragmentFavouriteWord(), new FragmentFavouriteCollocations(),
            new FragmentFavouriteCulture(), new FragmentFavouriteThesaurus()};

    // Entry i opens entryActivities[i] with no extras.
    int[] entryIds = {R.id.tvEntryFavouriteWord, R.id.tvEntryHistory, R.id.tvEntryRecord, R.id.tvEntryTopic,
            R.id.tvEntryPronunciation, R.id.tvEntryPremium, R.id.tvEntryDownloadData, R.id.tvEntryUsApp,
            R.id.tvEntryDictionaryUs, R.id.tvEntrySwitchLanguage};
    /**
     * Parallel to entryIds, so both arrays must keep the same length and order. For example,
     * entryIds[1] (history) opens entryActivities[1], HistorySearchWordActivity.
     */
    Class<?>[] entryActivities = {FavouriteWordActivity.class, HistorySearchWordActivity.class, RecordActivity.class,
            TopicActivity.class, PronunciationActivity.class, PremiumActivity.class, DownloadDataActivity.class,
            UsAppActivity.class, DictionaryUsActivity.class, SwitchLanguageActivity.class};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        instance = this;
        // Must run before MainPresenter and SearchWord, because ResultSearchWord uses
        // recyclerDictionary and tvDictionaryNotification.
        InitId();
        mainPresenter = new MainPresenter(this, this);
        // Fills the dictionary tab with top words before anything is typed. It needs
        // mainPresenter, so it must come after the presenter is created.
        SearchWord("", "top");

        // Every fragment gets its view now, hidden, so the ones listening to the box always follow it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Starts at 1 to skip the null slot. Each fragment is added and hidden in the same
        // transaction, so none of them is visible at first.
        for (int i = 1; i < fragments.length; i++) {
            transaction.add(R.id.flContainer, fragments[i]).hide(fragments[i]);
        }
        // commitNow applies the adds synchronously, so every fragment exists before ShowTab runs
        // show and hide on them.
        transaction.commitNow();
        ShowTab(0);

        new FirstLoadPresenter(this).CallSettup();
        // Stays empty if the package lookup fails, and the version check is still sent with the
        // empty value.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The raw response string goes back through the presenter, which holds this activity as
        // its MainView and so reaches CheckVersion.
        mainPresenter.CheckVersion(versionName, new LoadCallBackListenerOut<String>() {
            @Override
            public void onSuccess(String response) {
                mainPresenter.ResultCheckVersion(response);
            }

            @Override
            public void onErrorNoNetwork(String response) {

            }
        });
    }

    private void InitId() {
        etValueSearch = (EditText) findViewById(R.id.etValueSearch);
        ivCloseEditSearch = (ImageView) findViewById(R.id.ivCloseEditSearch);
        rlDictionary = (RelativeLayout) findViewById(R.id.rlDictionary);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
        recyclerDictionary = (RecyclerView) findViewById(R.id.recyclerDictionary);
        tvDictionaryNotification = (TextView) findViewById(R.id.tvDictionaryNotification);
        recyclerDictionary.setLayoutManager(new LinearLayoutManager(this));
        recyclerDictionary.setItemAnimator(new DefaultItemAnimator());

        etValueSearch.addTextChangedListener(this);
        ivCloseEditSearch.setOnClickListener(this);
        // Tabs and entries all share this activity's onClick, which tells them apart by view id.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The vocabulary entry is not part of entryIds because it opens a dialog rather than an
        // activity.
        findViewById(R.id.tvEntryVocabulary).setOnClickListener(this);
    }

    /**
     * Shows tab index and hides the others. A favourite tab is rebuilt first, so it lists what was
     * marked since it was last shown.
     */
    private void ShowTab(int index) {
        // For favourite tabs, detaching and then attaching destroys and recreates the fragment's
        // view so its list is rebuilt. Each step is committed immediately, in that order.
        if (index >= FAVOURITE_TAB) {
            getSupportFragmentManager().beginTransaction().detach(fragments[index]).commitNow();
            getSupportFragmentManager().beginTransaction().attach(fragments[index]).commitNow();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Starts at 1 because slot 0 is null. For example, ShowTab(0) hides all of fragments 1 to
        // 9, and ShowTab(3) shows only FragmentCulture.
        for (int i = 1; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
        // Tab labels go from 0, so the dictionary tab is also marked selected or not.
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        // Tab 0 uses rlDictionary and the fragment tabs use flContainer, so exactly one of the two
        // containers is visible.
        rlDictionary.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        flContainer.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged, which reloads the top words for the dictionary
        // tab. The three casts depend on fragments[1] to fragments[3] keeping these exact types.
        if (v.getId() == R.id.ivCloseEditSearch) {
            // Every tab listens to the box: empty text brings back their top lists.
            etValueSearch.setText("");
            ((FragmentThesaurus2) fragments[1]).CloseEditSearch();
            ((FragmentCollocations) fragments[2]).CloseEditSearch();
            ((FragmentCulture) fragments[3]).CloseEditSearch();
            return;
        }
        if (v.getId() == R.id.tvEntryVocabulary) {
            ShowVocabularyTopics();
            return;
        }
        // A view is matched by its id. An id in neither array, such as the search box, falls
        // through both loops and does nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                ShowTab(i);
            }
        }
        for (int i = 0; i < entryIds.length; i++) {
            if (v.getId() == entryIds[i]) {
                startActivity(new Intent(this, entryActivities[i]));
            }
        }
    }

    // Vocabulary entry: every vocabulary topic in a list dialog; a choice opens its sections.
    private void ShowVocabularyTopics() {
        // The empty keyword is passed to ThesaurusInterator.SearchWord, and the result here is
        // typed as a list of vocabulary topics.
        new ThesaurusInterator(this).SearchWord("", new LoadCallBackListenerOut<ArrayList<VocabularyTopic>>() {
            @Override
            public void onSuccess(final ArrayList<VocabularyTopic> list) {
                // names is built in the same order as list, so the dialog's which index selects
                // the matching topic.
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getWord();
                }
                new AlertDialog.Builder(MainTabActivity.this).setTitle(R.string.vocabulary)
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainTabActivity.this, VocabularySectionActivity.class);
                                // The chosen VocabularyTopic object itself is passed to
                                // VocabularySectionActivity under "VOCABULARY_TOPIC".
                                intent.putExtra("VOCABULARY_TOPIC", list.get(which));
                                startActivity(intent);
                            }
                        }).show();
            }

            @Override
            public void onErrorNoNetwork(ArrayList<VocabularyTopic> list) {

            }
        });
    }

    // Dictionary tab: top words for an empty box, matches while typing.
    private void SearchWord(String keyword, String mode) {
        // The search type is read from Session on every search, so a changed setting applies to
        // the next keystroke. The results return through the presenter to ResultSearchWord.
        mainPresenter.SearchWord(keyword, mode, Session.getSearchType(this), new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> list) {
                mainPresenter.ResultSearchWord(list);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> list) {

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit runs a search. Typing "cat" searches "c", "ca" and "cat" in turn, and
        // clearing the box goes back to mode "top" with an empty keyword.
        if (s.length() > 0) {
            SearchWord(s.toString(), "search");
        } else {
            SearchWord("", "top");
        }
    }

    /**
     * A tap records the word in the history and opens its detail with the whole list, like
     * FavouriteWordActivity. An empty list shows "No results".
     */
    @Override
    public void ResultSearchWord(final ArrayList<Word> list) {
        if (list.size() > 0) {
            recyclerDictionary.setVisibility(View.VISIBLE);
            tvDictionaryNotification.setVisibility(View.GONE);
            // A new adapter is built for each result list, so a tap always refers to the list the
            // adapter was built with.
            searchWordAdapter = new SearchWordAdapter(this, list, new SearchWordAdapter.WordAdapterListener() {
                @Override
                public void click_item(Word word, int index) {
                    // The word is recorded in the history before the detail screen opens.
                    new WordInterator(MainTabActivity.this).SaveRecentSearchWord(word.getWord(), word.getId());
                    Intent intent = new Intent(MainTabActivity.this, WordDetailActivity.class);
                    Bundle args = new Bundle();
                    // The whole list goes along so the detail screen can page previous/next from
                    // index. An empty type means WordDetailActivity does not read a topic.
                    args.putSerializable("objects", list);
                    args.putInt("index", index);
                    args.putString("type", "");
                    // The bundle is sent under "WORD", the key WordDetailActivity reads with
                    // getBundleExtra.
                    intent.putExtra("WORD", args);
                    startActivity(intent);
                }

                @Override
                public void click_like(Word word, int index) {

                }

                @Override
                public void click_phatam(Word word, int index) {

                }

                @Override
                public void check_filter(int count) {

                }
            });
            recyclerDictionary.setAdapter(searchWordAdapter);
        } else {
            recyclerDictionary.setVisibility(View.GONE);
            tvDictionaryNotification.setVisibility(View.VISIBLE);
        }
    }

    /**
     * version is the body of the version check: {"code":1,"update":true|false,"version":..,
     * "message":..}. Only update true shows the server's message; bad JSON shows nothing.
     */
    @Override
    public void CheckVersion(String version) {
        try {
            // getBoolean and getString throw JSONException when a key is missing or has the wrong
            // type. That includes update true with no "message", in which case no notification
            // opens.
            JSONObject object = new JSONObject(version);
            if (object.getBoolean("update")) {
                Intent intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("DESCRIPTION", object.getString("message"));
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
