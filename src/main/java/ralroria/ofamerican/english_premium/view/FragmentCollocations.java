/*
 * Shows collocations under the activity's shared search box. It loads a top list when the view is
 * created and whenever the box is emptied, and runs a new search on every edit that leaves text in
 * the box. Queries go through CollocationsPresenter, whose success callbacks hand each list back
 * to the presenter; this fragment is the FragmentCollocationsView given to that presenter, and its
 * ResultSearchWord draws the list. Tapping a row opens either the premium screen or, after the
 * item is recorded with CollocationsInterator, the detail screen with the whole list and the
 * tapped index. The text watcher is added when the view is built and removed when the view is
 * destroyed.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchCollocationsAdapter;
import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.presenter.CollocationsPresenter;
import ralroria.ofamerican.english_premium.utils.Helper;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentCollocations extends Fragment implements TextWatcher, FragmentCollocationsView {
    View rootView;
    RelativeLayout rlWrapper, rlContent, rlWrapSearch, rlBoxSearch, rlResult, rlSwitchLang, rlHome;
    TextView tvTitleWord, tvBoxType1, tvBoxType2, tvBoxType3;
    ImageView ivMenu, ivBoxType1, ivBoxType2, ivBoxType3;
    RelativeLayout rlThayDoiNN, rlBoxTypeType1, rlBoxTypeType2, rlBoxTypeType3;
    ProgressBar progressBar,progressBarHome;
    CollocationsPresenter collocationsPresenter = null;
    CollocationsInterator collocationsInterator = null;
    public RecyclerView recyclerList;
    public TextView tvNotification;
    /**
     * Null until the first non-empty result, so CloseEditSearch does nothing before then; each
     * later non-empty result replaces it.
     */
    SearchCollocationsAdapter searchCollocationsAdapter = null;
    /**
     * Holds the last non-empty result; an empty result leaves it as it was.
     */
    ArrayList<Collocations> list = new ArrayList<>();
    WebView webviewHome;

    public static MainTabActivity instance;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container, so nothing is attached here; the returned view is
        // attached by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_collocations, null);
        // Must run first: it finds the views the callbacks and ResultSearchWord write to, and
        // hooks this fragment to the activity's search box.
        InitId();
        collocationsPresenter = new CollocationsPresenter(this, getActivity());
        collocationsInterator = new CollocationsInterator(getActivity());


        tvTitleWord.setText("Top collocations");
        // Same top-list query that afterTextChanged runs when the box is emptied, so the screen
        // opens in that state.
        collocationsPresenter.SearchWord("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Collocations>>() {
            @Override
            public void onSuccess(ArrayList<Collocations> listx) {
                collocationsPresenter.ResultSearchWord(listx);

            }

            @Override
            public void onErrorNoNetwork(ArrayList<Collocations> listx) {

            }
        });

        return rootView;
    }

    private void InitId() {
        rlWrapper = rootView.findViewById(R.id.rlWrapper);
        rlContent = rootView.findViewById(R.id.rlContent);
        rlBoxSearch = rootView.findViewById(R.id.rlBoxSearch);
        tvNotification = rootView.findViewById(R.id.tvNotification);
        recyclerList = rootView.findViewById(R.id.recyclerList);
        rlResult = rootView.findViewById(R.id.rlResult);
        tvTitleWord = rootView.findViewById(R.id.tvTitleWord);
        rlHome = rootView.findViewById(R.id.rlHome);
        webviewHome = rootView.findViewById(R.id.webviewHome);
        progressBarHome = rootView.findViewById(R.id.progressBarHome);
        // MainTabActivity.instance must be set before this view is built. One watcher is added per
        // created view and onDestroyView removes it, so rebuilding the view does not stack
        // watchers.
        MainTabActivity.instance.etValueSearch.addTextChangedListener(this);

        // requestFocus returns true only when the box actually takes focus, and only then is the
        // soft keyboard asked to show.
        if (MainTabActivity.instance.etValueSearch.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit of the shared box. Any text starts a new "search" query, so typing
     * "make" sends four: "m", "ma", "mak" and "make". Each non-empty result that comes back
     * redraws the list. Clearing the box restores the top-list state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            rlHome.setVisibility(View.GONE);
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.VISIBLE);
            tvTitleWord.setText("Results");
            collocationsPresenter.SearchWord(s.toString(), "search", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Collocations>>() {
                @Override
                public void onSuccess(ArrayList<Collocations> list) {
                    collocationsPresenter.ResultSearchWord(list);
                }
                @Override
                public void onErrorNoNetwork(ArrayList<Collocations> listx) {

                }
            });
        } else {
            // The home panel comes back only when the saved home-screen setting is "wordday"; any
            // other value keeps it hidden.
            if(Session.getScreenHome(this.getActivity()).equals("wordday")) {
                rlHome.setVisibility(View.VISIBLE);
            }else{
                rlHome.setVisibility(View.GONE);
            }
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.GONE);
            tvTitleWord.setText("Top collocations");
            collocationsPresenter.SearchWord("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Collocations>>() {
                @Override
                public void onSuccess(ArrayList<Collocations> list) {
                    collocationsPresenter.ResultSearchWord(list);
                }
                @Override
                public void onErrorNoNetwork(ArrayList<Collocations> listx) {

                }
            });
        }
    }

    /**
     * A non-empty list gets a new layout manager and a new adapter on every call, replacing the
     * earlier ones. An empty list hides the result panel and shows the fixed "No results" text,
     * keeping the previous list and adapter.
     */
    @Override
    public void ResultSearchWord(ArrayList<Collocations> listx) {
        if(listx.size()>0){
            list = listx;
            rlResult.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerList.setLayoutManager(mLayoutManager);
            searchCollocationsAdapter = new SearchCollocationsAdapter(getActivity(), list, new SearchCollocationsAdapter.CollocationsAdapterListener() {
                @Override
                public void click_item(Collocations item, int position) {
                    // Gate on the stored collocations count: a value of 6 still opens the detail,
                    // while 7 or more opens PremiumActivity instead.
                    if(Session.getLimitCollocations(getActivity()) > 6){
                        Intent intent = new Intent(getActivity(), PremiumActivity.class);
                        startActivity(intent);
                    }else {
                        // The item is recorded as a recent search, with an empty first argument,
                        // before the detail opens.
                        collocationsInterator.SaveRecentSearchWord("", item.getId());
                        Intent intent = new Intent(getActivity(), CollocationsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole result list the adapter was built from, plus the tapped
                        // position, travel in one Bundle under the "COLLOCATIONS" extra.
                        bundle.putSerializable("objects", listx);
                        bundle.putInt("index", position);
                        intent.putExtra("COLLOCATIONS", bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void click_like(Collocations item, int position) {

                }

                @Override
                public void click_phatam(Collocations item, int position) {
                    // Only closes the soft keyboard of the shared search box.
                    Helper.hideKeyboard(getActivity(), MainTabActivity.instance.etValueSearch);
                }

                // count is the number of rows the adapter's filter kept. Zero swaps the list for
                // the no-result message, and any other value shows the list again.
                @Override
                public void check_filter(int count) {

                    if (count == 0) {
                        recyclerList.setVisibility(View.GONE);
                        tvNotification.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvNotification.setText(getResources().getString(R.string.no_result));
                        tvNotification.setVisibility(View.VISIBLE);
                    } else {
                        recyclerList.setVisibility(View.VISIBLE);
                        tvNotification.setVisibility(View.GONE);
                    }

                }
            });
            recyclerList.setItemAnimator(new DefaultItemAnimator());
            recyclerList.setAdapter(searchCollocationsAdapter);
        }else{
            rlResult.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText("No results");
        }

    }

    public void CloseEditSearch() {
        // Filtering with an empty string brings back all of the adapter's rows.
        if (searchCollocationsAdapter != null) {

            searchCollocationsAdapter.getFilter().filter("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search box outlives this view: the watcher InitId added goes with the view.
        MainTabActivity.instance.etValueSearch.removeTextChangedListener(this);
    }
}
