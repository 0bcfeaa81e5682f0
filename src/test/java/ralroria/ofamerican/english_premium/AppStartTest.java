/*
 * Drives SplashActivity and MainTabActivity under Robolectric, checking database creation on the
 * first start, the delayed hand-off on later starts, the launch counter, and a prefix word search
 * on the seeded data. setUp starts the API server for every test and tearDown stops it, so main
 * screen requests always have an answer.
 */
package ralroria.ofamerican.english_premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MainInterator;
import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.Session;
import ralroria.ofamerican.english_premium.view.MainTabActivity;
import ralroria.ofamerican.english_premium.view.SplashActivity;

/**
 * Starting the app: the first start creates the database from the asset and opens the main
 * screen; a later start opens it after the splash delay. The first test is also the README's
 * start command: it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Process api;
    private Context context;

    @Before
    public void setUp() throws Exception {
        api = TestSupport.startApi(null);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.stopApi(api);
    }

    /**
     * This peeks first so that waiting does not consume the intent, then takes it.
     */
    private Intent nextStarted(SplashActivity splash) throws InterruptedException {
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartCreatesDatabaseAndOpensMainScreen() throws Exception {
        // This relies on each Robolectric test starting with empty app storage.
        assertFalse(context.getDatabasePath(DatabaseHelper.DB_NAME).exists());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start the progress bar is visible while the database is being created.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());

        Intent next = nextStarted(splash);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Session.getDoneCopyDb(context));
        assertTrue(context.getDatabasePath(DatabaseHelper.DB_NAME).exists());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // The visible text of the whole window is collected into one printable block.
        StringBuilder screen = new StringBuilder();
        dump(main.getWindow().getDecorView(), screen);
        System.out.println("== Main screen ==\n" + screen);
        assertTrue(screen.toString().contains("Dictionary"));
    }

    @Test
    public void nextStartOpensMainScreenAfterDelayAndCountsLaunches() throws Exception {
        // The first splash performs the database copy. After that, the second one takes the path
        // for later starts.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(first);

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a later start the progress bar is hidden and nothing has been started yet.
        assertEquals(View.GONE, second.findViewById(R.id.progressBar).getVisibility());
        assertEquals(null, shadowOf(second).peekNextStartedActivity());
        // Advancing the main looper by 400 ms runs the delayed start that the splash posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        Cursor cursor = new DatabaseHelper(context, null).getWritableDatabase()
                .rawQuery("SELECT open_app FROM ads", null);
        assertTrue(cursor.moveToFirst());
        // Two splash launches give an open_app count of 2.
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void wordSearchReadsAndDecodesTheSeed() {
        final ArrayList<Word> found = new ArrayList<>();
        // The prefix "ca" matches four seeded words, each with a non-empty spelling and type.
        new MainInterator(context).SearchWord("ca", "search", "start", new LoadCallBackListenerOut<ArrayList<Word>>() {
            @Override
            public void onSuccess(ArrayList<Word> words) {
                found.addAll(words);
            }

            @Override
            public void onErrorNoNetwork(ArrayList<Word> words) {
            }
        });
        assertEquals(4, found.size());
        for (Word word : found) {
            assertTrue(word.getWord().startsWith("ca"));
            assertNotNull(word.getSpelling());
            assertFalse(word.getSpelling().isEmpty());
            assertFalse(word.getType().isEmpty());
        }
    }

    /**
     * Walks the view tree depth first, appending each visible non-empty TextView in order. An
     * invisible or gone view is skipped together with all of its children.
     */
    private static void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out);
            }
        }
    }
}
