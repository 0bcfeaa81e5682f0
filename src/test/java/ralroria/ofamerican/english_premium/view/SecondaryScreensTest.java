package ralroria.ofamerican.english_premium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.TestSupport;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.Record;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.popup.ConfirmNotification2Activity;
import ralroria.ofamerican.english_premium.popup.ConfirmNotificationActivity;
import ralroria.ofamerican.english_premium.popup.NotificationActivity;
import ralroria.ofamerican.english_premium.utils.Session;

/**
 * The secondary screens as a user meets them: favourites and history, recordings, the topic guide,
 * vocabulary sections, the info pages and the popups. Helpers here serve the other view tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesAndHistoryListNewestFirstOpenTheWordAndHaveADrawer() throws Exception {
        assertEquals("No result", notice(open(FavouriteWordActivity.class, null)));
        assertEquals("No result", notice(open(HistorySearchWordActivity.class, null)));

        WordDetailInterator detail = new WordDetailInterator(context);
        detail.SetFavourite(1, 0, ignore());
        detail.SetFavourite(3, 0, ignore());
        detail.SetFavourite(5, 0, ignore());
        detail.SetFavourite(3, 1, ignore());
        FavouriteWordActivity favourites = open(FavouriteWordActivity.class, null);
        assertEquals(Arrays.asList("dog", "cat"), rows(favourites.recyclerList));
        assertOpensWord(favourites, favourites.recyclerList, 1, "cat");

        WordInterator words = new WordInterator(context);
        words.SaveRecentSearchWord("run", 7);
        words.SaveRecentSearchWord("cat", 1);
        Process api = TestSupport.startApi(null);
        try {
            HistorySearchWordActivity history = open(HistorySearchWordActivity.class, null);
            assertEquals(Arrays.asList("cat", "run"), rows(history.recyclerList));
            assertOpensWord(history, history.recyclerList, 0, "cat");

            DrawerLayout drawer = history.findViewById(R.id.drawer_layout);
            history.findViewById(R.id.ivMore).performClick();
            slide(history);
            assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
            RecyclerView apps = history.findViewById(R.id.fragment_navigation_drawer).findViewById(R.id.recyclerList);
            TestSupport.waitFor(() -> apps.getAdapter() != null);
            assertEquals("Grammar Practice", rows(apps).get(0));
            history.onBackPressed();
            slide(history);
            assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
            assertFalse(history.isFinishing());
            history.onBackPressed();
            assertTrue(history.isFinishing());
        } finally {
            TestSupport.stopApi(api);
        }
    }

    @Test
    public void recordsDropUnsavedOnesAndRemoveTakesOneOut() {
        RecordActivity records = open(RecordActivity.class, null);
        assertEquals(Arrays.asList("happy", "book", "cat"), rows(records.recyclerList));
        assertEquals(Arrays.asList("happy", "book", "cat"), storedRecords());

        records.recyclerList.getChildAt(1).findViewById(R.id.ivRecordRemove).performClick();
        assertEquals(Arrays.asList("happy", "cat"), rows(records.recyclerList));
        assertEquals(Arrays.asList("happy", "cat"), storedRecords());
        assertEquals("Remove file record success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicGuideLinksOpenTopicWordsTopicPageOrSayEmpty() {
        TopicActivity topics = open(TopicActivity.class, null);
        WebView web = topics.findViewById(R.id.webviewTopic);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("href=\"/all/1\">Animals</a>") && page.contains("href=\"/all/2\">Transport</a>")
                && page.contains("href=\"/all/3\">Feelings</a>"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///all/1"));
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicWordActivity.class.getName(), next.getComponent().getClassName());
        TopicWordActivity topicWords = open(TopicWordActivity.class, next);
        assertEquals("Topic Animals", ((TextView) topicWords.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("cat", "dog"), rows(topicWords.recyclerList));
        assertOpensWord(topicWords, topicWords.recyclerList, 1, "dog");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///topic/2");
        Intent topicPage = shadowOf(topics).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), topicPage.getComponent().getClassName());
        Bundle args = topicPage.getBundleExtra("WORD");
        assertEquals("topic", args.getString("type"));
        assertEquals("Transport", ((Topic) args.getSerializable("topic")).getName());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///all/99");
        assertNull(shadowOf(topics).getNextStartedActivity());
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vocabularySectionsAreNumberedGroupsTheFirstOpen() {
        MainTabActivity main = open(MainTabActivity.class, null);
        main.findViewById(R.id.tvEntryVocabulary).performClick();
        settle();
        ListView topics = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Food and drink\nWeather\n", text(topics));
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        VocabularySectionActivity sections = open(VocabularySectionActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Weather", ((TextView) sections.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = sections.findViewById(R.id.recyclerList);
        assertEquals(Arrays.asList("1. Rain", "shower", "drizzle", "2. Sun"), rows(list));
        list.getChildAt(3).performClick();
        assertEquals(Arrays.asList("1. Rain", "shower", "drizzle", "2. Sun", "sunny", "heatwave"), rows(list));
    }

    @Test
    public void infoPagesLoadAndTheirLinksOpenPremiumOrTheStore() throws Exception {
        PremiumActivity premium = open(PremiumActivity.class, null);
        WebView web = premium.findViewById(R.id.webviewTopic);
        assertEquals("file:///android_asset/html/premium.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(asset("html/premium.html").contains("href=\"/now/"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///now/buy"));
        assertStore(premium, "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///other/page");
        assertNull(shadowOf(premium).getNextStartedActivity());

        PronunciationActivity pronunciation = open(PronunciationActivity.class, null);
        assertEquals("file:///android_asset/html/pronunciation.html",
                shadowOf((WebView) pronunciation.findViewById(R.id.webviewTopic)).getLastLoadedUrl());
        assertTrue(asset("html/pronunciation.html").contains("Pronunciation"));

        DownloadDataActivity download = open(DownloadDataActivity.class, null);
        for (int row : new int[]{R.id.rlDictionary, R.id.rlDictionaryOxford, R.id.rlCollocations, R.id.rlCulture, R.id.rlThesaurus}) {
            download.findViewById(row).performClick();
            assertEquals(PremiumActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());
        }

        Session.setFirstLoadPackage(context, "example.study.grammar");
        RedirectStoreActivity redirect = open(RedirectStoreActivity.class, null);
        redirect.findViewById(R.id.rlRedirect).performClick();
        assertStore(redirect, "example.study.grammar");

        String languages = text(open(SwitchLanguageActivity.class, null).getWindow().getDecorView());
        assertTrue(languages, languages.contains("English - Spanish\nSpanish - English"));
    }

    @Test
    public void popupsAnswer1456WithTheChoiceAndTheNoticeClosesOnOk() {
        for (String choice : new String[]{"OK", "CANCEL"}) {
            boolean ok = choice.equals("OK");
            ConfirmNotification2Activity confirm2 = open(ConfirmNotification2Activity.class, new Intent(context,
                    ConfirmNotification2Activity.class).putExtra("TITLE", "Delete group").putExtra("DESCRIPTION",
                    "Delete Pets?").putExtra("BTN_OK", "Delete").putExtra("TYPE", "GROUP"));
            assertEquals("Delete group\nDelete Pets?\nDelete\nCancel\n", text(confirm2.getWindow().getDecorView()));
            confirm2.findViewById(ok ? R.id.tvOk : R.id.tvCancel).performClick();
            Intent result = assertAnswered(confirm2);
            assertEquals(choice + " GROUP", result.getStringExtra("STATUS") + " " + result.getStringExtra("TYPE"));

            ConfirmNotificationActivity confirm = open(ConfirmNotificationActivity.class,
                    new Intent(context, ConfirmNotificationActivity.class).putExtra("DESCRIPTION", "Download the data?"));
            assertEquals("Download the data?\nCancel\nOK\n", text(confirm.getWindow().getDecorView()));
            confirm.findViewById(ok ? R.id.btnOk : R.id.btnCancel).performClick();
            assertEquals(choice, assertAnswered(confirm).getStringExtra("TYPE"));
        }
        ConfirmNotification2Activity dismissed = open(ConfirmNotification2Activity.class,
                new Intent(context, ConfirmNotification2Activity.class).putExtra("TYPE", "GROUP"));
        dismissed.onBackPressed();
        Intent result = assertAnswered(dismissed);
        assertEquals("CANCEL AC", result.getStringExtra("STATUS") + " " + result.getStringExtra("TYPE"));
        NotificationActivity notice = open(NotificationActivity.class,
                new Intent(context, NotificationActivity.class).putExtra("DESCRIPTION", "A new version is available."));
        assertEquals("A new version is available.\nOK\n", text(notice.getWindow().getDecorView()));
        notice.findViewById(R.id.btnOk).performClick();
        assertTrue(notice.isFinishing());
    }

    // ---- helpers ----

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs pending layout passes and item animations. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Robolectric draws no frames: draw two by hand so the drawer's slide gets to its end. */
    private static void slide(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2; i++) {
            settle();
            activity.getWindow().getDecorView().draw(canvas);
        }
        settle();
    }

    /** A listener that keeps what it gets in the given list. */
    static <T> LoadCallBackListenerOut<ArrayList<T>> collect(final ArrayList<T> into) {
        return new LoadCallBackListenerOut<ArrayList<T>>() {
            public void onSuccess(ArrayList<T> value) {
                into.addAll(value);
            }

            public void onErrorNoNetwork(ArrayList<T> value) {
            }
        };
    }

    private static LoadCallBackListenerOut<Boolean> ignore() {
        return new LoadCallBackListenerOut<Boolean>() {
            public void onSuccess(Boolean value) {
            }

            public void onErrorNoNetwork(Boolean value) {
            }
        };
    }

    /** The notice shown in place of a hidden list. */
    private static String notice(Activity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerList).getVisibility());
        return text(activity.findViewById(R.id.rlContent)).trim();
    }

    /** The first text of each row on screen. */
    static List<String> rows(RecyclerView list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)).split("\n")[0]);
        }
        return rows;
    }

    /** The texts a user sees in the view, one a line. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A tap on row index opens WordDetailActivity at that word of the list. */
    static void assertOpensWord(Activity screen, RecyclerView list, int index, String word) {
        list.getChildAt(index).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());
        Bundle args = intent.getBundleExtra("WORD");
        @SuppressWarnings("unchecked")
        ArrayList<Word> objects = (ArrayList<Word>) args.getSerializable("objects");
        assertEquals(word, objects.get(args.getInt("index")).getWord());
    }

    private static Intent assertAnswered(Activity popup) {
        assertTrue(popup.isFinishing());
        assertEquals(1456, shadowOf(popup).getResultCode());
        return shadowOf(popup).getResultIntent();
    }

    private static void assertStore(Activity screen, String pack) {
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pack, store.getDataString());
    }

    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private List<String> storedRecords() {
        ArrayList<Record> records = new ArrayList<>();
        new WordInterator(context).GetListRecord(collect(records));
        return records.stream().map(Record::getWord).collect(Collectors.toList());
    }
}
