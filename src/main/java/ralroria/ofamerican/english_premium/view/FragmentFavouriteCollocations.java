/*
 * Lists the saved favourite collocations, read through CollocationsInterator for the language held
 * in Session when the view is created. A non-empty list fills the RecyclerView with a
 * SearchCollocationsAdapter; an empty one shows a "No result" message instead. Tapping a row opens
 * either the premium screen or the collocation detail, passing the whole favourite list and the
 * tapped index. There is no text watcher, so the list is loaded once per created view.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.SearchCollocationsAdapter;
import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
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

public class FragmentFavouriteCollocations extends Fragment {
    View rootView;
    ProgressBar progressBar;
    SearchCollocationsAdapter searchCollocationsAdapter = null;
    public RecyclerView recyclerList;
    TextView tvNotification;
    CollocationsInterator collocationsInterator = null;
    String type = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite_collocations, null);
        // Must run before GetListFavourite, whose callback writes to these views.
        InitId();
        collocationsInterator = new CollocationsInterator(getActivity());
        // Loaded only here, so a favourite added elsewhere shows up only after the view is
        // rebuilt.
        collocationsInterator.GetListFavourite(Session.getLangSwitch(getActivity()), new LoadCallBackListenerOut<ArrayList<Collocations>>() {
            @Override
            public void onSuccess(ArrayList<Collocations> listx) {
                // The empty case creates no adapter: the message replaces the list.
                if (listx.size() > 0) {
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);

                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerList.setLayoutManager(mLayoutManager);
                    searchCollocationsAdapter = new SearchCollocationsAdapter(getActivity(), listx, new SearchCollocationsAdapter.CollocationsAdapterListener() {
                        @Override
                        public void click_item(Collocations item, int position) {
                            // Gate on the stored collocations count: 9 still opens the detail,
                            // while 10 or more opens PremiumActivity. Unlike the search screen,
                            // nothing is recorded as a recent search before the detail opens.
                            if(Session.getLimitCollocations(getActivity()) >= 10){
                                Intent intent = new Intent(getActivity(), PremiumActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(), CollocationsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The full favourite list and the tapped row index go in one
                                // Bundle under the "COLLOCATIONS" extra, the same keys the search
                                // screen uses.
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

                        }

                        @Override
                        public void check_filter(int count) {

                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(searchCollocationsAdapter);
                } else {
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Collocations> listx) {

            }
        });


        return rootView;
    }

    private void InitId() {
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerList = rootView.findViewById(R.id.recyclerList);
        tvNotification = rootView.findViewById(R.id.tvNotification);
    }
}
