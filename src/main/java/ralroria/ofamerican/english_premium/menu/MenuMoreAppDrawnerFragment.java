/*
 * Hosts a navigation drawer fragment that lists other apps in a RecyclerView and ties a drawer
 * toggle to the host activity's DrawerLayout and Toolbar. onCreate reads from shared preferences
 * whether the user has already opened the drawer. onCreateView inflates the list and requests app
 * entries, and attaches an adapter only when that load reports success. The host calls setUp while
 * the fragment is attached, since it uses getActivity() to find the container and install the
 * toggle. The first opening saves the learned flag through saveToPreferences, and
 * readFromPreferences reads it back on the next creation.
 */
package ralroria.ofamerican.english_premium.menu;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.adapter.MoreAppAdapter;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MoreAppInterator;
import ralroria.ofamerican.english_premium.model.entity.MoreApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MenuMoreAppDrawnerFragment extends Fragment {
    /**
     * True once the drawer has been opened in this or an earlier session; it is stored as the text
     * "true" or "false" under KEY_USER_LEARNED_DRAWER.
     */
    private boolean mUserLearnedDrawer;
    /**
     * Set only when onCreate receives saved state; it stays false on a fresh creation.
     */
    private boolean mFromSaveInstanceSate;
    private ActionBarDrawerToggle mDrawerToggle;
    private View containerView;
    /**
     * Name of the private preferences file that both static helpers use.
     */
    public static final String PREF_FILE_NAME = "TEST_PREF";
    public static final String KEY_USER_LEARNED_DRAWER = "KEY_USER_LEARNED_DRAWER";
    private DrawerLayout mDrawerLayout;

    View view;


    MoreAppAdapter moreAppAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is stored as text, so an unset key falls back to "false", and any text other
        // than "true" (in any case) also parses to false.
        mUserLearnedDrawer = Boolean.valueOf(readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "false"));
        if (savedInstanceState != null) {
            mFromSaveInstanceSate = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_moreapp, container, false);
        final RecyclerView recyclerList = view.findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Until onSuccess runs, the list has a layout manager but no adapter, and the no-network
        // callback leaves it that way.
        MoreAppInterator.GetListMoreApp(getActivity(), "study", new LoadCallBackListenerOut<ArrayList<MoreApp>>() {
            @Override
            public void onErrorNoNetwork(ArrayList<MoreApp> moreApps) {
            }

            @Override
            public void onSuccess(ArrayList<MoreApp> moreApps) {
                // Each success builds a new adapter that replaces any earlier one.
                moreAppAdapter=new MoreAppAdapter(getActivity(),moreApps);
                recyclerList.setItemAnimator(new DefaultItemAnimator());
                recyclerList.setAdapter(moreAppAdapter);

            }
        });
        return view;
    }

   /**
    * fragmentId must name a view in the host activity's layout, because findViewById on the
    * activity returns null otherwise.
    */
   public void setUp( int fragmentId,DrawerLayout drawerLayout,Toolbar toolbar){
        containerView=getActivity().findViewById(fragmentId);
        mDrawerLayout=drawerLayout;
        mDrawerToggle=new ActionBarDrawerToggle(getActivity(),drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // Only the first opening writes to preferences; on later openings the field is
                // already true.
                if(!mUserLearnedDrawer){
                    mUserLearnedDrawer=true;
                    saveToPreferences(getActivity(),KEY_USER_LEARNED_DRAWER,""+mUserLearnedDrawer);
                }
                // Asks the activity to rebuild its options menu so that items can follow the
                // drawer state.
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getActivity().invalidateOptionsMenu();

            }
        };
       if (!mUserLearnedDrawer && !mFromSaveInstanceSate) {
        }
        // Sends drawer events to the toggle so that the overridden open and close callbacks run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the layout has settled its open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
       // The toggle icon is hidden, but the toggle keeps listening to drawer events.
       mDrawerToggle.setDrawerIndicatorEnabled(false);
    }
    public static void saveToPreferences(Context context,String preferenceName,String preferenceValue){
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(preferenceName,preferenceValue);
        // apply saves asynchronously and reports no failure, but later reads in the same process
        // see the value at once.
        editor.apply();
    }
    public static  String  readFromPreferences(Context context,String preferenceName,String defaultValue){
        SharedPreferences sharedPreferences=context.getSharedPreferences(PREF_FILE_NAME,Context.MODE_PRIVATE);
      // Returns defaultValue when the key has never been saved.
      return  sharedPreferences.getString(preferenceName,defaultValue);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
