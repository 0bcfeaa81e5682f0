/*
 * Lists the user's favourite thesaurus entries, or a "No result" notice when there are none.
 * onCreateView inflates the shared favourites layout, binds its views through InitId, and asks a
 * ThesaurusInterator for favourites under the language setting from Session. Unlike the culture
 * and word screens, onSuccess attaches the adapter before checking the size, and only the empty
 * case changes which views are visible.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.ThesaurusAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.ThesaurusInterator;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentFavouriteThesaurus extends Fragment {
    View rootView;
    ArrayList<Thesaurus> list = new ArrayList<>();
    public RecyclerView recyclerList;
    ProgressBar progressBar;
    ThesaurusInterator thesaurusInterator;
    TextView tvNotification;
    ThesaurusAdapter thesaurusAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite_word, null);
        // Runs before the interactor call, because the callback writes to recyclerList and
        // tvNotification.
        InitId();

        thesaurusInterator = new ThesaurusInterator(getActivity());
        thesaurusInterator.GetListFavourite(Session.getLangSwitch(getActivity()), new LoadCallBackListenerOut<ArrayList<Thesaurus>>() {
            @Override
            public void onSuccess(final ArrayList<Thesaurus> list) {
                // Shown like the favourite culture list: a tap opens the detail screen with the
                // whole list and the tapped index under "THESAURUS".
                recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Built for any result, including an empty one, so the RecyclerView always
                // receives an adapter once onSuccess runs.
                thesaurusAdapter = new ThesaurusAdapter(getActivity(), list, new ThesaurusAdapter.ThesaurusAdapterListener() {
                    @Override
                    public void click_item(Thesaurus obj, int position) {
                        Intent i = new Intent(getActivity(), ThesaurusDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The callback's list, not the field, is bundled with the tapped position.
                        bundle.putSerializable("objects", list);
                        bundle.putInt("index", position);
                        i.putExtra("THESAURUS", bundle);
                        startActivity(i);
                    }
                });
                recyclerList.setAdapter(thesaurusAdapter);
                // Example: zero favourites leave an empty adapter attached, then show "No result"
                // and hide the list; with one or more favourites the views keep the visibility
                // they were inflated with.
                if (list.size() <= 0) {
                    // no result
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Thesaurus> result) {

            }
        });

        return rootView;
    }

    private void InitId() {
        // Same ids as the other favourite fragments, since all of them inflate
        // fragment_favourite_word.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
    }

}
