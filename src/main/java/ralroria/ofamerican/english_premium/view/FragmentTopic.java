/*
 * Loads every topic once through TopicInterator when the view is built, then narrows the list
 * locally as the user types in MainTabActivity's shared search box. Typing only feeds the
 * adapter's filter and sends no new query. The adapter reports an empty match through
 * filter_empty, which shows a notice naming the key. Tapping a topic opens Topic2Activity, or the
 * store redirect screen when Session holds a first-load package. The watcher added in InitId is
 * removed in onDestroyView.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.TopicAdaper;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.entity.Topic;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FragmentTopic extends Fragment implements TextWatcher {

    View rootView;
    RelativeLayout rlWrapper;
    RelativeLayout rlContent;
    RecyclerView recyclerList;

    TopicInterator topicInterator = null;
    TopicAdaper topicAdaper = null;
    ArrayList<Topic> list = new ArrayList<>();
    TextView tvNotification;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        rootView = inflater.inflate(R.layout.fragment_topic, null);
        InitId();
        topicInterator = new TopicInterator(getActivity());
        // The layout manager is set before loading starts, so the list is ready when the adapter
        // arrives in the callback.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerList.setLayoutManager(linearLayoutManager);
        topicInterator.GetListAllTopic(new LoadCallBackListenerOut<ArrayList<Topic>>() {
            @Override
            public void onSuccess(final ArrayList<Topic> list) {
                // The adapter is backed by the list passed to the callback, not by the list field.
                topicAdaper = new TopicAdaper(getActivity(), list, new TopicAdaper.TopicAdapterListener() {
                    @Override
                    public void click_item(Topic topic, int position) {
                        // a non-empty first-load package sends the user to the store
                        String first_load_package = Session.getFirstLoadPackage(getActivity());
                        if (!first_load_package.equals("")) {
                            Intent intent = new Intent(getActivity(), RedirectStoreActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), Topic2Activity.class);
                            intent.putExtra("TOPIC", topic);
                            // The row position goes along with the topic itself.
                            intent.putExtra("INDEX", position);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void filter_empty(String key) {
                        // With key "xyz" the notice reads: No suggestions for "xyz".
                        tvNotification.setText("No suggestions for \"" + key + "\"");
                        tvNotification.setVisibility(View.VISIBLE);
                    }
                });

                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(topicAdaper);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Topic> list) {

            }
        });

        return rootView;
    }


    private void InitId() {
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        tvNotification = (TextView) rootView.findViewById(R.id.tvNotification);
        // The notice stays hidden until a filter comes back empty.
        tvNotification.setVisibility(View.GONE);
        // check search
        MainTabActivity.instance.etValueSearch.addTextChangedListener(this);
    }


    @Override
    public void afterTextChanged(Editable s) {
        // The notice is hidden before each filter, so an earlier "no suggestions" does not linger
        // when a new key matches; filter_empty shows it again if needed.
        tvNotification.setVisibility(View.GONE);
        topicAdaper.getFilter().filter(s);
        // The clear icon is shown exactly while the box holds text.
        if (s.length() > 0) {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.VISIBLE);
        } else {
            MainTabActivity.instance.ivCloseEditSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The search box outlives this view: the watcher InitId added goes with the view.
        MainTabActivity.instance.etValueSearch.removeTextChangedListener(this);
    }
}
