/*
 * Shows the list of writings. When the view is created it asks WritingPresenter for an empty-query
 * search, and the success callback passes the result to the presenter's ResultSearchWord. This
 * fragment's own ResultSearchWord (from FragmentWritingView) either builds a new adapter over the
 * writings or, for an empty list, shows "No results". Tapping a row opens WritingDetailActivity
 * with that single writing. Unlike the thesaurus and topic screens, no search box is watched here,
 * so the list loads once per view.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.WritingAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Writing;
import ralroria.ofamerican.english_premium.presenter.WritingPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentWriting extends Fragment implements FragmentWritingView {

    View rootView;
    RelativeLayout rlWrapper;
    RelativeLayout rlContent;
    RelativeLayout rlBoxSearch;
    public TextView tvNotification;
    ProgressBar progressBar;
    public RecyclerView recyclerList;
    RelativeLayout rlResult;


    ///View Data
    WritingPresenter writingPresenter = null;
    WritingAdapter writingAdapter = null;
    ArrayList<Writing> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.fragment_writing, null);
        // Views are looked up before the presenter is created, because ResultSearchWord uses them.
        InitId();
        // initialize presenter
        writingPresenter = new WritingPresenter(this,getActivity());
        // The empty string is the query; this load runs only when the view is created.
        writingPresenter.SearchWord("",new LoadCallBackListenerOut<ArrayList<Writing>>() {
            @Override
            public void onSuccess(ArrayList<Writing> writings) {
                writingPresenter.ResultSearchWord(writings);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Writing> writings) {

            }
        });
        return rootView;
    }

    private void InitId() {
        rlWrapper = (RelativeLayout) rootView.findViewById(R.id.rlWrapper);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        rlBoxSearch = (RelativeLayout) rootView.findViewById(R.id.rlBoxSearch);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);

        rlResult = (RelativeLayout) rootView.findViewById(R.id.rlResult);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void ResultSearchWord(ArrayList<Writing> writings) {
        // An empty list hides the result area and shows "No results"; otherwise a fresh adapter is
        // built. For example, 5 writings give five rows and hide the notice.
        if (writings.size() > 0) {
            //Show result
            this.list = writings;
            rlResult.setVisibility(View.VISIBLE);
            recyclerList.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.GONE);
            // A new layout manager and adapter are made on every call, replacing the previous
            // ones.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerList.setLayoutManager(linearLayoutManager);

            writingAdapter = new WritingAdapter(getActivity(), this.list, new WritingAdapter.WritingAdapterListener() {
                @Override
                public void click_item(Writing writing, int position) {
                    Intent intent = new Intent(getActivity(), WritingDetailActivity.class);
                    // Only the tapped writing is passed, not the list and an index as on the
                    // thesaurus screen.
                    intent.putExtra("WRITING", writing);
                    startActivity(intent);
                    // Applied right after startActivity, where it sets the transition into the
                    // detail screen.
                    getActivity().overridePendingTransition(R.anim.slide_show_left, R.anim.slide_hide_left);
                }
            });
            recyclerList.setItemAnimator(new DefaultItemAnimator());
            recyclerList.setAdapter(writingAdapter);

        } else {
            //No result
            rlResult.setVisibility(View.GONE);
            recyclerList.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText("No results");
        }
    }
}
