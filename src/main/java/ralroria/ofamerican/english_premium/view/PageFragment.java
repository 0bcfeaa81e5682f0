/*
 * Shows one page of a paged test-category screen inside a host activity. newInstance stores a page
 * number and a serialized TestCategory in the arguments, and onCreate reads them back.
 * onCreateView then inflates the layout, binds the views, configures both web views, creates the
 * ad and data helpers, and attaches a footer banner through BaseSettup. A slide-in left panel
 * (rlWrapLeft) opens and closes from the menu tab, and a tap on the wrapper or the content area
 * closes it. Each change swaps the arrow icon to point the way the panel will move next. The click
 * handlers rely on onCreateView having bound the view fields first.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.ads.Admob;
import ralroria.ofamerican.english_premium.crimeparent.RecipeAdapter;
import ralroria.ofamerican.english_premium.model.AdsInterator;
import ralroria.ofamerican.english_premium.model.BaiTestInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Ads;
import ralroria.ofamerican.english_premium.model.entity.Hits;
import ralroria.ofamerican.english_premium.model.entity.TestCategory;
import ralroria.ofamerican.english_premium.model.entity.TestUnit;
import ralroria.ofamerican.english_premium.utils.AnimationControl;
import ralroria.ofamerican.english_premium.utils.BaseSettup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PageFragment extends Fragment implements View.OnClickListener {
    /**
     * These keys are shared by newInstance and onCreate. Renaming one without the other makes
     * onCreate read 0 and null.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String TEST_CATEGORY = "TEST_CATEGORY";
    private int mPage;
    private TestCategory testCategory;
    private RecipeAdapter mAdapter;
    View view;
    RelativeLayout rlWrapper, rlContent, rlMenuLeft, rlWrapLeft;
    WebView webview, webviewMenu;
    WebSettings wsettings;
    ImageView ivMenuLeft;
    RecyclerView reListCategory;

    Admob admob = null;
    Ads   ads   = null;
    AdsInterator adsInterator = null;
    BaiTestInterator baiTestInterator;
    /**
     * One instance runs every slide animation for the panel and the tab.
     */
    AnimationControl animationManager = new AnimationControl();
    TestUnit testUnitFirstLoad = null;
    int h = 0;
    /**
     * Use this instead of the constructor so the page and category survive re-creation. The
     * framework rebuilds the fragment through its empty constructor and restores this arguments
     * Bundle, which onCreate reads. putSerializable only accepts TestCategory because it is
     * Serializable.
     */
    public static PageFragment newInstance(int page,  TestCategory testCategory) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(TEST_CATEGORY, testCategory);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. Otherwise getArguments() is null and this line
        // throws.
        mPage = getArguments().getInt(ARG_PAGE);
        testCategory = (TestCategory)getArguments().getSerializable(TEST_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing true would add it twice.
        view                =  inflater.inflate(R.layout.fragment_page, container, false);
        // Must follow the inflate, because InitId looks every view up under the view field set on
        // the line above.
        InitId();

        // All helpers are bound to the hosting activity, so getActivity() must be non-null here,
        // which holds during onCreateView.
        admob               = new Admob(getActivity());
        adsInterator        = new AdsInterator(getActivity());
        // GetAds returns its value directly, so ads can be read as soon as onCreateView has run.
        ads                 = adsInterator.GetAds();
        baiTestInterator    = new BaiTestInterator(getActivity());


        LoadMenu();
        BaseSettup baseSettup =  new BaseSettup(getActivity());
        // The banner uses the ad unit id from resources and is placed using the wrapper and
        // content layouts found by InitId.
        baseSettup.SetAdsBannerFooter(getResources().getString(R.string.ads_1),rlWrapper, rlContent);
        return  view;
    }

    /**
     * Binds the view fields and registers this fragment as the click listener for four layouts.
     * onClick tells them apart by view id.
     */
    private void InitId() {
        rlWrapper   = (RelativeLayout)view.findViewById(R.id.rlWrapper);
        rlContent   = (RelativeLayout)view.findViewById(R.id.rlContent);
        rlMenuLeft  = (RelativeLayout)view.findViewById(R.id.rlMenuLeft);
        rlWrapLeft  = (RelativeLayout)view.findViewById(R.id.rlWrapLeft);
        webviewMenu = (WebView)view.findViewById(R.id.webviewMenu);
        ivMenuLeft  = (ImageView) view.findViewById(R.id.ivMenuLeft);
        webview     = (WebView)view.findViewById(R.id.webview);
        reListCategory  = (RecyclerView)view.findViewById(R.id.reListCategory) ;


        // rlWrapLeft is registered too, but onClick has no branch for it. Its clicks reach the
        // handler and leave the panel unchanged.
        rlMenuLeft.setOnClickListener(this);
        rlWrapLeft.setOnClickListener(this);
        rlWrapper.setOnClickListener(this);
        rlContent.setOnClickListener(this);

        // Both web views get the same setup: wide viewport, JavaScript and DOM storage. wsettings
        // is reused, so after the second block it refers to webview's settings, not webviewMenu's.
        wsettings = webviewMenu.getSettings();
        webviewMenu.getSettings().setUseWideViewPort(true);
        wsettings.setJavaScriptEnabled (true);
        webviewMenu.getSettings().setDomStorageEnabled(true);
        webviewMenu.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        wsettings   =     webview.getSettings();
        webview.getSettings().setUseWideViewPort(true);
        wsettings.setJavaScriptEnabled (true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

    }


    private void showHitsAds() {
        adsInterator.AddHitsAds("post", new LoadCallBackListenerOut<Hits>() {
            @Override
            public void onSuccess(Hits hits) {
                if (ads.getOpen_video() == 1) {
                    admob.VideoAds(getResources().getString(R.string.ads_fullsreen_1), new Admob.Listener() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailedToLoad() {

                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onRewarded() {

                        }
                    });
                }
            }

            @Override
            public void onErrorNoNetwork(Hits hits) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.rlMenuLeft == id) {
            ShowHideMenu();
        } else if (R.id.rlWrapper == id){
            if (rlWrapLeft.getVisibility() == View.VISIBLE) {
                rlWrapLeft.setVisibility(View.GONE);
                animationManager.runAnimations(getActivity(), rlWrapLeft, R.anim.slide_hide_left);
                // arr_next shows that the next tap on the tab will open the panel again.
                ivMenuLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.arr_next));
            }
        } else if (R.id.rlContent == id ) {
            if (rlWrapLeft.getVisibility() == View.VISIBLE) {
                rlWrapLeft.setVisibility(View.GONE);
                animationManager.runAnimations(getActivity(), rlWrapLeft, R.anim.slide_hide_left);
                ivMenuLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.arr_next));
            }
        }
    }


    private void LoadContent() {
        String content = testUnitFirstLoad.getContent();
        webview.getSettings().setAllowFileAccess(true);
        content = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "\t<title></title>\n" +
                "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                "    \n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />\n" +
                "   \n" +
                "    <link href=\"study/css/reset.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"study/css/chosen.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"study/css/ldo.activity-center.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"study/css/ldo.activity.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"study/css/style.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "    <link href=\"html/css/font-awesome.min.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "\n" +
                "<script type=\"text/javascript\">\n" +
                "        _title_short = 'ldoce6';\n" +
                "    </script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        _title_short = 'ldoce6';\n" +
                "        _popup_title_short = 'ldoce6';\n" +
                "    </script>" +
                "<script src=\"file:///android_asset/study/js/jquery.min.js\"></script>" +
                "    <link href=\"https://fonts.googleapis.com/css?family=Open+Sans:700i\" rel=\"stylesheet\" type='text/css'>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/study/js/chosen.jquery.js\"></script>\n" +
                "   \t<script language=\"JavaScript\" type=\"text/javascript\" src=\"file:///android_asset/study/js/jquery-ui-1.10.3.custom.min.js\"></script>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/study/js/jquery.ui.touch-punch.min.js\"></script>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/study/js/udo.dblclk.js\"></script>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/study/js/ldo.activity.js\"></script>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div  id=\"container\"><div id=\"content-container\">\n" +
                "            <div id=\"content_shadow_left\">\n" +
                "                <div id=\"content_shadow_right\">\n" +
                "                    <div id=\"content\">\n" +
                "                        <div id=\"inner-content\">\n" +
                "                           \n" +
                "                            <div id=\"subview_container\">\n" +
                "\n" +
                "                                <script type=\"text/javascript\">\n" +
                "                                    _menu_id = 'study_centre';\n" +
                "                                </script>\n" +
                "\n" +
                "                                <div id=\"dict_content\">\n" +
                "                              \n" +
                "                                    <div id=\"activityengine_container\">\n" +
                "                                        <div id=\"activity_container\">\n" +
                "                                            <div id=\"activity_area\">"+content+"</div>\n" +
                "                                        </div>\n" +
                "                                    </div>\n" +
                "                                </div>\n" +
                "                            </div>\n" +
                "                        </div>\n" +
                "                    </div>\n" +
                "                </div>\n" +
                "            </div>\n" +
                "        </div></div>\n" +
                "    \n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/study/js/init_t.js\"></script>\n" +
                "</body>\n" +
                "</html>";
        webview.loadDataWithBaseURL("file:///android_asset/study", content, "text/html",  "utf-8",null);
    }

    private void LoadMenu() {

    }

    /**
     * The panel's state is read from its visibility alone. GONE opens it: the panel and the tab
     * both slide in and the icon becomes arr_pre. Any other state, including INVISIBLE, goes to
     * the else branch and ends as GONE. Closing animates only the panel, not the tab.
     */
    private void ShowHideMenu() {
        if (rlWrapLeft.getVisibility() == View.GONE) {
            rlWrapLeft.setVisibility(View.VISIBLE);
            animationManager.runAnimations(getActivity(), rlWrapLeft, R.anim.slide_show_right);
            animationManager.runAnimations(getActivity(), rlMenuLeft, R.anim.slide_show_right);
            ivMenuLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.arr_pre));
        } else {
            rlWrapLeft.setVisibility(View.GONE);
            animationManager.runAnimations(getActivity(), rlWrapLeft, R.anim.slide_hide_left);
            ivMenuLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.arr_next));
        }
    }
}
