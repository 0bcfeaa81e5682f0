/*
 * Shows culture entries under the activity's shared search box. It loads a top list when the view
 * is created or the box is emptied, and runs a new search on every edit that leaves text. Queries
 * go through CulturePresenter; each success callback passes the list back to the presenter, and
 * ResultSearchWord, the FragmentCultureView method this fragment supplies, draws it. Tapping a row
 * opens CultureDetailActivity with the whole list and the tapped index. The watcher added to the
 * search box when the view is built is removed in onDestroyView.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.CultureAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.presenter.CulturePresenter;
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

public class FragmentCulture extends Fragment implements TextWatcher,FragmentCultureView {
    View rootView;
    RelativeLayout rlWrapper,rlContent,rlBoxSearch,rlResult;
    TextView tvTitleWord;
    public TextView tvNotification;
    ProgressBar progressBar;
    CulturePresenter culturePresenter=null;
    public RecyclerView recyclerList;
    /**
     * Null until the first non-empty result is drawn; CloseEditSearch checks for that.
     */
    CultureAdapter cultureAdapter=null;
    /**
     * Holds the last non-empty result; an empty one leaves it unchanged.
     */
    ArrayList<Culture> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_culture,null);
        // Finds the views the callbacks write to and hooks the fragment to the search box, so it
        // must come before the first query.
        InitId();
        culturePresenter=new CulturePresenter(this,getActivity());
        tvTitleWord.setText("Top culture");
        culturePresenter.SearchWord("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Culture>>() {
            @Override
            public void onSuccess(ArrayList<Culture> listx) {
                culturePresenter.ResultSearchWord(listx);
            }
            @Override
            public void onErrorNoNetwork(ArrayList<Culture> listx) {

            }
        });

        return rootView;
    }

    private void InitId() {
        rlWrapper=rootView.findViewById(R.id.rlWrapper);
        rlContent=rootView.findViewById(R.id.rlContent);
        rlBoxSearch=rootView.findViewById(R.id.rlBoxSearch);
        tvNotification=rootView.findViewById(R.id.tvNotification);
        recyclerList=rootView.findViewById(R.id.recyclerList);
        rlResult=rootView.findViewById(R.id.rlResult);
        tvTitleWord=rootView.findViewById(R.id.tvTitleWord);
        // MainTabActivity.instance must already be set. One watcher is added per created view, and
        // onDestroyView removes it.
        MainTabActivity.instance.etValueSearch.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit triggers a query, so typing "tea" sends searches for "t", "te" and "tea".
     * Emptying the box hides the close icon and reloads the top list under the "Top culture"
     * title.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.VISIBLE);
            tvTitleWord.setText("Results");
            culturePresenter.SearchWord(editable.toString(), "search", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Culture>>() {
                @Override
                public void onSuccess(ArrayList<Culture> listx) {
                    culturePresenter.ResultSearchWord(listx);
                }
                @Override
                public void onErrorNoNetwork(ArrayList<Culture> listx) {

                }
            });

        } else {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.GONE);
            tvTitleWord.setText("Top culture");
            culturePresenter.SearchWord("", "top", Session.getSearchType(getActivity()), new LoadCallBackListenerOut<ArrayList<Culture>>() {
                @Override
                public void onSuccess(ArrayList<Culture> listx) {
                    culturePresenter.ResultSearchWord(listx);
                }
                @Override
                public void onErrorNoNetwork(ArrayList<Culture> listx) {

                }
            });

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Filtering with an empty string brings back all the adapter's rows; before any result has
     * been drawn there is no adapter and nothing happens.
     */
    public void CloseEditSearch(){
        if(cultureAdapter!=null){

            cultureAdapter.getFilter().filter("");
        }
    }

    /**
     * A non-empty list replaces list and gets a new layout manager and adapter on each call. An
     * empty one hides the result panel and shows "No results", keeping the previous list and
     * adapter.
     */
    @Override
    public void ResultSearchWord(ArrayList<Culture> listx) {
        if(listx.size()>0){
            list=listx;
            rlResult.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerList.setLayoutManager(mLayoutManager);
            cultureAdapter = new CultureAdapter(getActivity(), list, new CultureAdapter.CultureAdapterListener() {
                @Override
                public void click_item(Culture item, int position) {

                    // No gate here: every tap opens the detail, with the full result list as
                    // "objects" and the row position as "index" inside the "CULTURE" bundle.
                    Intent intent=new Intent(getActivity(),CultureDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("objects", listx);
                    bundle.putInt("index",position);
                    intent.putExtra("CULTURE",bundle);
                    startActivity(intent);
                }

                @Override
                public void click_like(Culture item, int position) {

                }

                // The filtered count is not used: nothing here switches to the notification text
                // when the filter keeps no rows.
                @Override
                public void check_filter(int count) {

                }

                @Override
                public void click_phatam(Culture item, int position) {

                }
            });
            recyclerList.setItemAnimator(new DefaultItemAnimator());
            recyclerList.setAdapter(cultureAdapter);
        }else{
            rlResult.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText("No results");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search box outlives this view: the watcher InitId added goes with the view.
        MainTabActivity.instance.etValueSearch.removeTextChangedListener(this);
    }
}
