/*
 * Shows the user's favourite words in a vertical list, or a "No result" notice when the list is
 * empty. onCreateView inflates the shared favourites layout, binds its views through InitId, and
 * asks a WordInterator for favourites under the language setting read from Session. onSuccess
 * either wires a SearchWordAdapter to the returned list or hides the list and shows the notice. A
 * tap on a row starts WordDetailActivity with the whole list, the tapped position and a "type"
 * entry.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchWordAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.Session;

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
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentFavouriteWord extends Fragment {
    View rootView;
    ArrayList<Word> list = new ArrayList<>();
    public RecyclerView recyclerList;
    ProgressBar progressBar;
    WordInterator wordInterator;
    TextView tvNotification;
    SearchWordAdapter searchWordAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view returned to the fragment manager is this root
        // view.
        rootView = inflater.inflate(R.layout.fragment_favourite_word, null);
        // Must follow inflation, since it looks up views inside rootView, and must precede the
        // callback that uses them.
        InitId();

        wordInterator = new WordInterator(getActivity());
        wordInterator.GetListFavourite(Session.getLangSwitch(getActivity()), new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(final ArrayList<Word> list) {
                // The list parameter shadows the field and is what both the adapter and the detail
                // intent receive. Example: three favourites show three rows with the notice
                // hidden, and zero favourites show "No result".
                if (list.size() > 0) {
                    //có kết quả
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    // A LinearLayoutManager is set before the adapter so rows are laid out in one
                    // vertical column.
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerList.setLayoutManager(mLayoutManager);
                    searchWordAdapter = new SearchWordAdapter(getActivity(), list, new SearchWordAdapter.WordAdapterListener() {
                        @Override
                        public void click_item(Word obj, int position) {
                            Intent i = new Intent(getActivity(), WordDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("objects", list);
                            bundle.putInt("index", position);
                            // Unlike the culture and thesaurus screens, this bundle also carries a
                            // "type" string beside "objects" and "index".
                            bundle.putString("type","");
                            // The bundle travels nested under the "WORD" extra key, not as
                            // separate extras.
                            i.putExtra("WORD", bundle);
                            startActivity(i);
                        }

                        @Override
                        public void click_like(Word obj, int position) {

                        }

                        @Override
                        public void click_phatam(Word obj, int position) {
                        }

                        @Override
                        public void check_filter(int size) {
                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchWordAdapter);
                } else {
                    // no result
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> result) {

            }
        });

        return rootView;

    }

    private void InitId() {
        // These lookups expect the progressBar, recyclerList and tvNotification ids in
        // fragment_favourite_word.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
    }


}
