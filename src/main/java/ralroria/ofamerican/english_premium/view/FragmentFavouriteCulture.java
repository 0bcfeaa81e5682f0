/*
 * Shows the user's favourite culture entries in a vertical list, or a "No result" notice when
 * there are none. onCreateView inflates the shared favourites layout, binds its views through
 * InitId, then asks a CultureInterator for favourites under the language setting read from
 * Session. The result arrives in onSuccess, which either builds a CultureAdapter over the returned
 * list and attaches it, or hides the list and shows the notice. Tapping a row starts
 * CultureDetailActivity with the whole list and the tapped position.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.CultureAdapter;
import ralroria.ofamerican.english_premium.model.CultureInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Culture;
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

public class FragmentFavouriteCulture extends Fragment {
    View rootView;
    ArrayList<Culture> list = new ArrayList<>();
    public RecyclerView recyclerList;
    ProgressBar progressBar;
    CultureInterator cultureInterator;
    TextView tvNotification;
    CultureAdapter cultureAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container; the fragment returns this view as its own.
        rootView = inflater.inflate(R.layout.fragment_favourite_word, null);
        // Must run after inflation, since it searches rootView, and before the callback, which
        // uses recyclerList and tvNotification.
        InitId();

        cultureInterator = new CultureInterator(getActivity());
        cultureInterator.GetListFavourite(Session.getLangSwitch(getActivity()), new LoadCallBackListenerOut<ArrayList<Culture>>() {
            @Override
            public void onSuccess(final ArrayList<Culture> list) {
                // The list passed in here shadows the field of the same name and is the one the
                // adapter and the detail intent use. Example: two favourites give two rows, while
                // zero favourites give "No result".
                if (list.size() > 0) {
                    //có kết quả
                    tvNotification.setVisibility(View.GONE);
                    recyclerList.setVisibility(View.VISIBLE);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerList.setLayoutManager(mLayoutManager);
                    cultureAdapter = new CultureAdapter(getActivity(), list, new CultureAdapter.CultureAdapterListener() {
                        @Override
                        public void click_item(Culture obj, int position) {
                            Intent i = new Intent(getActivity(), CultureDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The full list goes into the bundle with "index" marking the tapped
                            // row, and the bundle is nested under the "CULTURE" extra key.
                            bundle.putSerializable("objects", list);
                            bundle.putInt("index", position);
                            i.putExtra("CULTURE", bundle);
                            startActivity(i);
                        }

                        @Override
                        public void click_like(Culture obj, int position) {
                        }

                        @Override
                        public void click_phatam(Culture obj, int position) {
                        }

                        @Override
                        public void check_filter(int size) {
                        }
                    });
                    recyclerList.setItemAnimator(new DefaultItemAnimator());
                    recyclerList.setAdapter(cultureAdapter);
                } else {
                    // no result
                    tvNotification.setVisibility(View.VISIBLE);
                    tvNotification.setText("No result");
                    recyclerList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Culture> result) {

            }
        });

        return rootView;

    }

    private void InitId() {
        // These ids must exist in fragment_favourite_word, which the thesaurus and word favourite
        // fragments also inflate.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
    }


}
