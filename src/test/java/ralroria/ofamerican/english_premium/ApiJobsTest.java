/*
 * Runs app screens and model calls under Robolectric against a separate API server process started
 * through TestSupport, then checks what the app stores or shows once that server answers. Each
 * test owns the process held in api. restartApi swaps it for a process with different data, and
 * tearDown stops whatever is still running and clears the host setting. Waiting is done by idling
 * the main looper until a request listener or a view state signals the answer, not by a fixed
 * delay.
 */
package ralroria.ofamerican.english_premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.CultureInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.popup.NotificationActivity;
import ralroria.ofamerican.english_premium.utils.App;
import ralroria.ofamerican.english_premium.utils.Session;
import ralroria.ofamerican.english_premium.view.CollocationsDetailActivity;
import ralroria.ofamerican.english_premium.view.CultureDetailActivity;
import ralroria.ofamerican.english_premium.view.DictionaryUsActivity;
import ralroria.ofamerican.english_premium.view.FavouriteWordActivity;
import ralroria.ofamerican.english_premium.view.MainTabActivity;
import ralroria.ofamerican.english_premium.view.UsAppActivity;
import ralroria.ofamerican.english_premium.view.WordDetailPictureActivity;

/**
 * The jobs that call the server, against the API stand-in: first-load package, version check,
 * the more-apps lists, the cached collocation and culture texts, and a word's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {
    /**
     * Set to null once a test stops the server itself, so tearDown has nothing left to destroy.
     */
    private Process api;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // stopApi accepts null, so tests that already stopped the server do not fail here.
        TestSupport.stopApi(api);
    }

    @Test
    public void firstLoadStoresThePackageOnlyForCodeOne() throws Exception {
        // The base data plus a package override. The stored package is read only after the
        // first-load request has finished.
        api = TestSupport.startApi(dataWith("firstload.package=some.pkg"));
        openMainAndWaitFor("first-load");
        assertEquals("some.pkg", Session.getFirstLoadPackage(context));

        // Code 0 with a different package must leave the earlier value, so the assertion below
        // expects some.pkg again and not other.pkg.
        restartApi(dataWith("firstload.code=0", "firstload.package=other.pkg"));
        openMainAndWaitFor("first-load");
        assertEquals("some.pkg", Session.getFirstLoadPackage(context));
    }

    @Test
    public void olderVersionShowsTheServersMessageAndLatestShowsNothing() throws Exception {
        api = TestSupport.startApi(dataWith("version.latest=1.1", "version.message.update=Version 1.1 is out."));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // This peeks rather than gets, so the popup intent stays queued for getNextStartedActivity
        // on the next line.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), popup.getComponent().getClassName());
        // The popup is built from the very intent the main screen started, so the message must
        // travel in that intent.
        NotificationActivity shown = Robolectric.buildActivity(NotificationActivity.class, popup).setup().get();
        assertEquals("Version 1.1 is out.", text(shown, R.id.tvDescription));

        // With the default data, no activity may be started once the version-premium request has
        // finished.
        restartApi(null);
        assertNull(shadowOf(openMainAndWaitFor("version-premium")).getNextStartedActivity());
    }

    @Test
    public void moreAppScreensListTheStudyAppsAndOpenTheirStorePage() throws Exception {
        api = TestSupport.startApi(null);
        FavouriteWordActivity favourite = Robolectric.buildActivity(FavouriteWordActivity.class).setup().get();
        // The navigation drawer fragment has its own app list, which is checked the same way as
        // the two full screens.
        View drawer = favourite.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        checkStudyApps(favourite, drawer.findViewById(R.id.recyclerList));

        for (Class<? extends Activity> screen : new Class[]{UsAppActivity.class, DictionaryUsActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            checkStudyApps(activity, activity.findViewById(R.id.recyclerList));
            // The progress bar must be hidden once the list has been filled.
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void collocationTextIsFetchedOnceThenReadOffline() throws Exception {
        // Entry supplies a fresh one-item list each time a screen is opened; the second list is an
        // entry that is never fetched.
        fetchThenReadOffline(CollocationsDetailActivity.class, "COLLOCATIONS", "collocations",
                () -> collocations("take a break"), collocations("make a decision"),
                "take a break: stop working for a short time to rest.");
    }

    @Test
    public void cultureTextIsFetchedByCodeOnceThenReadOffline() throws Exception {
        fetchThenReadOffline(CultureDetailActivity.class, "CULTURE", "culture",
                () -> cultures("Thanksgiving"), cultures("baseball"),
                "Thanksgiving: a national holiday on the fourth Thursday of November, with a family meal of turkey.");
    }

    /** cat's picture is the data file's 48 px orange PNG; run has none there, so its screen shows none. */
    @Test
    public void wordPictureComesFromThePictureHost() throws Exception {
        api = TestSupport.startApi(null);
        final ArrayList<Topic> topics = new ArrayList<>();
        final ArrayList<Word> words = new ArrayList<>();
        // The model calls deliver synchronously here, because their lists are read right after
        // each call returns.
        new TopicInterator(context).GetListAllTopic(collect(topics));
        // Words from the first two topics are joined into one list. Index 3 being "run" relies on
        // that order.
        new TopicInterator(context).GetListWordTopic(topics.get(0), collect(words));
        new TopicInterator(context).GetListWordTopic(topics.get(1), collect(words));
        // This is a one-element array so the listener lambda can increment it.
        int[] finished = {0};
        // Every finished request is counted, whether it succeeded or failed, so waiting for 2
        // covers a picture that fails to load.
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished[0]++;
            }
        });
        // Two screens issue exactly two image requests.
        ImageView cat = picture(words.get(0)), run = picture(words.get(3));
        TestSupport.waitFor(() -> finished[0] == 2);
        // The cast holds because ImageView.setImageBitmap wraps the bitmap in a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) cat.getDrawable()).getBitmap();
        assertEquals(48, bitmap.getWidth());
        // The pixel at (10, 10) must equal the expected fill colour of the image in the data file.
        assertEquals(0xFFE08A2B, bitmap.getPixel(10, 10));
        assertEquals("run", words.get(3).getWord());
        // The error listener does nothing, so a failed fetch leaves the view without any drawable.
        assertNull(run.getDrawable());
    }

    /**
     * Opens the picture screen with the word and an image address built from a fixed path plus the
     * word's imgs value, and returns its image view.
     */
    private ImageView picture(Word word) {
        Intent intent = new Intent(context, WordDetailPictureActivity.class).putExtra("WORD", word).putExtra("IMG",
                "http://dict.example/resources/longman/dictionary-of-american-english-5th/images/fullsize/" + word.getImgs());
        WordDetailPictureActivity picture = Robolectric.buildActivity(WordDetailPictureActivity.class, intent).setup().get();
        assertEquals(word.getWord(), text(picture, R.id.tvTitle));
        return picture.findViewById(R.id.ivPicture);
    }

    /**
     * A stand-in that does not know the entry (code 0) gives an empty text that is not kept. The
     * next opening shows the stand-in's text and marks the row cached (status 1); with the
     * stand-in stopped and no network it still shows, and an entry never fetched toasts no_network.
     */
    private void fetchThenReadOffline(Class<? extends Activity> screen, String extra, String table,
            java.util.function.Supplier<ArrayList<?>> entry, ArrayList<?> neverFetched, String expected) throws Exception {
        // The data file is empty, so the server knows no entries and answers code 0.
        File noEntries = File.createTempFile("api-data", ".properties");
        noEntries.deleteOnExit();
        api = TestSupport.startApi(noEntries.getPath());
        final boolean[] answered = {false};
        // Any finished request sets the flag, because only one request is expected while this
        // screen loads.
        App.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered[0] = true);
        Activity unknown = openDetail(screen, extra, entry.get());
        TestSupport.waitFor(() -> answered[0]);
        // An unknown entry leaves the content empty.
        assertEquals("", text(unknown, R.id.tvContent));

        // The server is restarted with its default data, which knows the entry.
        restartApi(null);
        Activity first = openDetail(screen, extra, entry.get());
        // The test waits on the text itself, because the content appears only after the answer has
        // been stored and shown.
        TestSupport.waitFor(() -> text(first, R.id.tvContent).length() > 0);
        assertEquals(expected, text(first, R.id.tvContent));
        // The cached row is found by the title the screen shows, and its status must be 1.
        Cursor row = new DatabaseHelper(context, null).getReadableDatabase()
                .rawQuery("SELECT status FROM " + table + " WHERE word = ?", new String[]{first.<TextView>findViewById(R.id.tvTitle).getText().toString()});
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getInt(0));
        row.close();

        TestSupport.stopApi(api);
        api = null;
        // Clearing the active network makes the app see no connection, on top of the server being
        // gone.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(expected, text(openDetail(screen, extra, entry.get()), R.id.tvContent));
        // Reading the cached text must not toast at all, so the count stays 0.
        assertEquals(0, ShadowToast.shownToastCount());
        // An entry that was never fetched shows nothing and toasts no_network.
        assertEquals("", text(openDetail(screen, extra, neverFetched), R.id.tvContent));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the stand-in's answer to the MainTabActivity request whose URL holds urlPart. */
    private static MainTabActivity openMainAndWaitFor(String urlPart) throws InterruptedException {
        final boolean[] done = {false};
        // The listener is added before the activity is built, so the request cannot finish
        // unobserved.
        App.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().contains(urlPart)) {
                done[0] = true;
            }
        });
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestSupport.waitFor(() -> done[0]);
        return main;
    }

    /**
     * The test waits until the list has an adapter, then gives the list a fixed 480 by 1600
     * layout. RecyclerView creates child views only during layout, so without it getChildCount
     * would be 0.
     */
    private void checkStudyApps(Activity activity, RecyclerView list) throws InterruptedException {
        TestSupport.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly three apps must be listed, and all of them fit in the measured height.
        assertEquals(3, list.getChildCount());
        assertEquals("Grammar Practice", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Spelling Trainer", ((TextView) list.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
        // Clicking the middle item must start a VIEW intent whose data ends with the store details
        // path carrying that app's id.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("/store/apps/details?id=example.study.idioms"));
    }

    private void restartApi(String dataFile) throws Exception {
        TestSupport.stopApi(api);
        api = TestSupport.startApi(dataFile);
    }

    /** A temporary data file: the stand-in's own data, then lines that override it. */
    private static String dataWith(String... lines) throws Exception {
        File file = File.createTempFile("api-data", ".properties");
        file.deleteOnExit();
        // The newline before the overrides keeps the first override from joining the base file's
        // last line.
        String text = new String(Files.readAllBytes(Paths.get("stubs/api-data.properties")), StandardCharsets.UTF_8)
                + "\n" + String.join("\n", lines) + "\n";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * Detail screens take a Bundle under their own extra key holding the list as "objects" and the
     * position as "index", which is always 0 here.
     */
    private Activity openDetail(Class<? extends Activity> screen, String extra, ArrayList<?> list) {
        Bundle args = new Bundle();
        args.putSerializable("objects", list);
        args.putInt("index", 0);
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra(extra, args)).setup().get();
    }

    /**
     * Searches with the "search" and "start" arguments and requires exactly one match, which
     * becomes the screen's entry.
     */
    private ArrayList<?> collocations(String word) {
        ArrayList<ralroria.ofamerican.english_premium.model.entity.Collocations> found = new ArrayList<>();
        new CollocationsInterator(context).SearchWord(word, "search", "start", collect(found));
        assertEquals(1, found.size());
        return found;
    }

    private ArrayList<?> cultures(String word) {
        ArrayList<ralroria.ofamerican.english_premium.model.entity.Culture> found = new ArrayList<>();
        new CultureInterator(context).SearchWord(word, "search", "start", collect(found));
        assertEquals(1, found.size());
        return found;
    }

    /**
     * Appends whatever onSuccess delivers. The no-network path adds nothing, so the list stays
     * empty there.
     */
    private static <T> LoadCallBackListenerOut<ArrayList<T>> collect(final ArrayList<T> into) {
        return new LoadCallBackListenerOut<ArrayList<T>>() {
            @Override
            public void onSuccess(ArrayList<T> list) {
                into.addAll(list);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<T> list) {
            }
        };
    }

    /**
     * Trimmed so that whitespace around rendered HTML does not affect comparisons.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
