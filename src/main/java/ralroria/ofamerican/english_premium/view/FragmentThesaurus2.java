/*
 * Shows thesaurus entries in a list driven by the search box that MainTabActivity shares. When the
 * view is created, and again whenever the box is emptied, it asks ThesaurusPresenter for the "top"
 * set with an empty query. For any non-empty text it asks for a "search" with the typed text. Each
 * success callback passes the result to the presenter's ResultSearchWord2, and this fragment's own
 * ResultSearchWord2 (from FragmentThesaurusView) rebuilds the list. The text watcher is added when
 * the view is built and removed in onDestroyView, so the fragment reacts to typing only while its
 * view exists.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.ThesaurusAdapter2;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;
import ralroria.ofamerican.english_premium.presenter.ThesaurusPresenter;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentThesaurus2 extends Fragment implements FragmentThesaurusView, TextWatcher {

    View rootView;
    RelativeLayout rlWrapper;
    RelativeLayout rlContent;
    RelativeLayout rlBoxSearch;
    TextView tvTitleWord;
    public TextView tvNotification;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    RelativeLayout rlResult;


    ///View Data
    ThesaurusPresenter thesaurusPresenter = null;
    ThesaurusAdapter2 thesaurusAdapter = null;
    /**
     * Holds the latest non-empty result, which is also the list the current adapter was built
     * from; each new result replaces it rather than adding to it.
     */
    ArrayList<Thesaurus> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied;
        // the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_thesaurus_2, null);
        // InitId must run first, because ResultSearchWord2 and afterTextChanged use the views it
        // looks up.
        InitId();
        // The presenter gets this fragment as its view and the activity as its context.
        thesaurusPresenter = new ThesaurusPresenter(this, getActivity());
        //load top words
        tvTitleWord.setText("Top thesaurus");
        // The search type is read from Session on each request, so a changed setting takes effect
        // on the next load or keystroke.
        thesaurusPresenter.SearchWord2("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Thesaurus>>() {
            @Override
            public void onSuccess(ArrayList<Thesaurus> thesauruses) {
                thesaurusPresenter.ResultSearchWord2(thesauruses);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Thesaurus> thesauruses) {
            }


        });
        return rootView;
    }

    private void InitId() {
        rlWrapper = (RelativeLayout) rootView.findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        rlBoxSearch = (RelativeLayout) rootView.findViewById(R.id.rlBoxSearch);
        tvTitleWord = (TextView) rootView.findViewById(R.id.tvTitleWord);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);

        rlResult = (RelativeLayout) rootView.findViewById(R.id.rlResult);
        // Registers on a search box owned by MainTabActivity's static instance, so that activity
        // must already exist; from here on, every edit of the box runs afterTextChanged.
        MainTabActivity.instance.etValueSearch.addTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void ResultSearchWord(ArrayList<VocabularyTopic> list) {

    }

    @Override
    public void ResultSearchWord2(final ArrayList<Thesaurus> list) {
        // An empty result hides the result area and shows "No results"; otherwise a fresh adapter
        // is built. For example, a search that returns 3 entries makes rlResult and the list
        // visible with three rows and hides the notice.
        if (list.size() > 0) {
            //Show result
            this.list = list;
            rlResult.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.GONE);
            // A new layout manager and adapter are created for each result, replacing those of the
            // previous search instead of updating them.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerList.setLayoutManager(linearLayoutManager);

            thesaurusAdapter = new ThesaurusAdapter2(getActivity(), this.list, new ThesaurusAdapter2.ThesaurusAdapter2Listener() {
                @Override
                public void click_item(Thesaurus thesaurus, int position) {
                    Intent intent = new Intent(getActivity(), ThesaurusDetailActivity.class);
                    Bundle objbundle = new Bundle();
                    // The whole result list and the tapped position are bundled so the detail
                    // screen can open at that entry; tapping the third row passes index 2 together
                    // with all entries.
                    objbundle.putSerializable("objects", list);
                    objbundle.putInt("index", position);
                    intent.putExtra("THESAURUS", objbundle);
                    startActivity(intent);
                    // The slide animation is set right after startActivity, which is when
                    // overridePendingTransition applies to the new screen.
                    getActivity().overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
                }

            });
            recyclerList.setItemAnimator(new DefaultItemAnimator());
            recyclerList.setAdapter(thesaurusAdapter);

        } else {
            //No result
            rlResult.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText("No results");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear icon and runs a search; empty text hides the icon and
        // brings back the top list.
        if (s.length() > 0) {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.VISIBLE);
            tvTitleWord.setText("Results");
            // Apostrophes are stripped before the query is sent, so typing "don't" searches for
            // "dont".
            thesaurusPresenter.SearchWord2(s.toString().replace("'", ""), "search", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Thesaurus>>() {
                @Override
                public void onSuccess(ArrayList<Thesaurus> thesauruses) {
                    thesaurusPresenter.ResultSearchWord2(thesauruses);
                }

                @Override
                public void onErrorNoNetwork(ArrayList<Thesaurus> thesauruses) {

                }
            });
        } else {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.GONE);
            //load top words
            tvTitleWord.setText("Top thesaurus");
            thesaurusPresenter.SearchWord2("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Thesaurus>>() {
                @Override
                public void onSuccess(ArrayList<Thesaurus> thesauruses) {
                    thesaurusPresenter.ResultSearchWord2(thesauruses);
                }

                @Override
                public void onErrorNoNetwork(ArrayList<Thesaurus> thesauruses) {
                }


            });
        }
    }

    /**
     * Clears any filter on the current adapter; it does nothing before a non-empty result has
     * created an adapter.
     */
    public void CloseEditSearch(){
        if(thesaurusAdapter!=null){
            thesaurusAdapter.getFilter().filter("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search box outlives this view: the watcher InitId added goes with the view.
        MainTabActivity.instance.etValueSearch.removeTextChangedListener(this);
    }
}
