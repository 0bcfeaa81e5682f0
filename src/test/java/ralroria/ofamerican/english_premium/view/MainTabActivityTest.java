/*
 * Builds the main tab Activity once per test and drives it the way a user would: type() sets the
 * shared search box, tab() clicks a tab header, and both then drain the main looper so posted work
 * finishes before any assertion. Each tab is a fragment, so shownView() looks up views in
 * whichever fragment is visible, and rows() reads each row's tvRowWord after scrolling it into
 * view. tap() clicks a row, checks the class of the single Activity it started and returns that
 * intent so its extras can be inspected. Favourites and history are read or written directly
 * through the interators, with result() keeping onSuccess values synchronously.
 */
package ralroria.ofamerican.english_premium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.TestSupport;
import ralroria.ofamerican.english_premium.model.CollocationsDetailInterator;
import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.CultureDetailInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.ThesaurusDetailInterator;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.model.entity.Writing;
import ralroria.ofamerican.english_premium.utils.Session;

/**
 * The main screen as a user drives it: the Dictionary list and each tab's list follow the shared
 * search box, and a row tap opens the right screen with the right extras.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MainTabActivityTest {
    private Context context;
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        // The screen's version and first-load requests go to a closed loopback port and fail, so
        // no answer changes the session during a test.
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port, and try-with-resources closes the socket
            // before the activity is built, so nothing is listening there when requests arrive.
            System.setProperty("api.host", "http://127.0.0.1:" + socket.getLocalPort());
        }
        context = RuntimeEnvironment.getApplication();
        // setup() takes the screen through create, start and resume; idle() then runs the work it
        // posted.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Clearing the property stops the closed port from affecting other test classes.
        System.clearProperty("api.host");
    }

    @Test
    public void dictionarySearchesWordsAndOpensDetail() {
        RecyclerView list = main.findViewById(R.id.recyclerDictionary);
        // Before anything is typed the Dictionary list already shows entries.
        assertTrue(list.getAdapter().getItemCount() > 0);

        type("ca");
        // The expected order is the order the search returns, not alphabetical order.
        assertEquals(Arrays.asList("cat", "car", "care", "cast"), rows(list));

        // "cax" matches nothing, so the list is hidden and the notification takes its place.
        type("cax");
        assertEquals(View.GONE, list.getVisibility());
        assertVisibleText("No results", main.findViewById(R.id.tvDictionaryNotification));

        type("ca");
        // Tapping position 1 sends the whole result list with index 1, and opening the word also
        // puts it first in history.
        Bundle args = tap(list, 1, WordDetailActivity.class).getBundleExtra("WORD");
        assertEquals(1, args.getInt("index"));
        assertEquals("car", ((ArrayList<Word>) args.getSerializable("objects")).get(1).getWord());
        ArrayList<Word> history = result(out -> new WordInterator(context).GetListHistory("", out));
        assertEquals("car", history.get(0).getWord());
    }

    @Test
    public void thesaurusSearchesByTypeAndOpensDetail() {
        tab(R.id.tvTabThesaurus);
        RecyclerView list = shownList();
        assertEquals("Top thesaurus", shownText(R.id.tvTitleWord));
        assertEquals(5, list.getAdapter().getItemCount());

        // With the default search type only "say" matches "s"; storing "any" as search_type in the
        // SESSION preferences makes "fast" match as well.
        type("s");
        assertEquals(Arrays.asList("say"), rows(list));
        context.getSharedPreferences("SESSION", Context.MODE_PRIVATE).edit().putString("search_type", "any").commit();
        type("s");
        assertEquals(Arrays.asList("fast", "say"), rows(list));

        // The query "don't" finds the entry "dont", and the header changes from "Top thesaurus" to
        // "Results" once a query is present.
        type("don't");
        assertEquals("Results", shownText(R.id.tvTitleWord));
        assertEquals(Arrays.asList("dont"), rows(list));
        // The bundle carries only the one matching result, at index 0.
        Bundle args = tap(list, 0, ThesaurusDetailActivity.class).getBundleExtra("THESAURUS");
        assertEquals(0, args.getInt("index"));
        assertEquals(1, ((ArrayList<?>) args.getSerializable("objects")).size());
    }

    @Test
    public void collocationsSearchRecordsRecentAndLimitsTrial() {
        tab(R.id.tvTabCollocations);
        RecyclerView list = shownList();
        assertEquals("Top collocations", shownText(R.id.tvTitleWord));
        assertTrue(list.getAdapter().getItemCount() > 0);

        type("ma");
        assertEquals(Arrays.asList("make a decision"), rows(list));
        // With the counter at 6 the tap still opens the detail, and the collocation's id 2 heads
        // recent history.
        Session.setLimitCollocations(context, 6);
        Bundle args = tap(list, 0, CollocationsDetailActivity.class).getBundleExtra("COLLOCATIONS");
        assertEquals("make a decision", ((ArrayList<Collocations>) args.getSerializable("objects")).get(0).getWord());
        ArrayList<Collocations> recent = result(out -> new CollocationsInterator(context).GetListHistory("", out));
        assertEquals(2, recent.get(0).getId());

        // At 7 the tap opens PremiumActivity instead, and history still holds one entry, so the
        // blocked tap records nothing.
        Session.setLimitCollocations(context, 7);
        tap(list, 0, PremiumActivity.class);
        recent = result(out -> new CollocationsInterator(context).GetListHistory("", out));
        assertEquals(1, recent.size());
    }

    @Test
    public void cultureSearchesAndOpensDetail() {
        tab(R.id.tvTabCulture);
        RecyclerView list = shownList();
        assertEquals("Top culture", shownText(R.id.tvTitleWord));
        assertTrue(list.getAdapter().getItemCount() > 0);

        type("ho");
        assertEquals(Arrays.asList("Hollywood"), rows(list));
        Bundle args = tap(list, 0, CultureDetailActivity.class).getBundleExtra("CULTURE");
        assertEquals(0, args.getInt("index"));
        assertEquals(1, ((ArrayList<?>) args.getSerializable("objects")).size());
    }

    @Test
    public void topicsFilterAndOpenTopicOrStore() throws Exception {
        tab(R.id.tvTabTopic);
        RecyclerView list = shownList();
        assertEquals(Arrays.asList("Animals", "Transport", "Feelings"), rows(list));

        type("xyz");
        // Topic filtering finishes asynchronously, so draining the looper is not enough and the
        // test polls.
        TestSupport.waitFor(() -> shownView(R.id.tvNotification).getVisibility() == View.VISIBLE);
        assertEquals("No suggestions for \"xyz\"", shownText(R.id.tvNotification));

        type("feel");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, shownView(R.id.tvNotification).getVisibility());
        // The filtered topic opens Topic2Activity, which lists that topic's words.
        Topic2Activity topic = SecondaryScreensTest.open(Topic2Activity.class, tap(list, 0, Topic2Activity.class));
        assertEquals("Feelings", ((TextView) topic.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(Arrays.asList("happy", "care"), SecondaryScreensTest.rows(topic.recyclerList));

        // Once the stored first-load package is different, the same row tap sends the user to
        // RedirectStoreActivity instead.
        Session.setFirstLoadPackage(context, "example.other.app");
        tap(list, 0, RedirectStoreActivity.class);
    }

    @Test
    public void writingsOpenDetail() {
        tab(R.id.tvTabWriting);
        RecyclerView list = shownList();
        assertEquals(Arrays.asList("Writing a formal letter", "Writing an essay", "Writing an email"), rows(list));
        Intent intent = tap(list, 1, WritingDetailActivity.class);
        // The Writing object itself travels as the "WRITING" extra.
        assertEquals("Writing an essay", ((Writing) intent.getSerializableExtra("WRITING")).getTitle());
    }

    @Test
    public void favouriteTabsListWhatWasMarked() {
        int[] tabs = {R.id.tvTabFavouriteWord, R.id.tvTabFavouriteCollocations, R.id.tvTabFavouriteCulture,
                R.id.tvTabFavouriteThesaurus};
        // With nothing marked, every favourite tab shows "No result" and hides its list.
        for (int tab : tabs) {
            tab(tab);
            assertVisibleText("No result", shownView(R.id.tvNotification));
            assertEquals(View.GONE, shownList().getVisibility());
        }

        // Second argument 0 marks the item; out() throws away the answer, since only the stored
        // state matters here.
        new WordDetailInterator(context).SetFavourite(3, 0, out());
        new WordDetailInterator(context).SetFavourite(1, 0, out());
        new CollocationsDetailInterator(context).SetFavourite(4, 0, out());
        new CultureDetailInterator(context).SetFavourite(2, 0, out());
        new ThesaurusDetailInterator(context).SetFavourite(3, 0, out());

        tab(R.id.tvTabFavouriteWord);
        assertEquals(View.GONE, shownView(R.id.tvNotification).getVisibility());
        assertEquals(Arrays.asList("cat", "care"), rows(shownList()));
        Bundle args = tap(shownList(), 1, WordDetailActivity.class).getBundleExtra("WORD");
        // index points at "care" in the list that was passed, so the detail opens on the tapped
        // row.
        assertEquals("care", ((ArrayList<Word>) args.getSerializable("objects")).get(args.getInt("index")).getWord());

        tab(R.id.tvTabFavouriteCollocations);
        assertEquals(Arrays.asList("strong coffee"), rows(shownList()));
        // From the favourites tab 9 still opens the detail and 10 opens PremiumActivity.
        Session.setLimitCollocations(context, 9);
        tap(shownList(), 0, CollocationsDetailActivity.class);
        Session.setLimitCollocations(context, 10);
        tap(shownList(), 0, PremiumActivity.class);

        tab(R.id.tvTabFavouriteCulture);
        assertEquals(Arrays.asList("baseball"), rows(shownList()));
        tap(shownList(), 0, CultureDetailActivity.class);

        tab(R.id.tvTabFavouriteThesaurus);
        assertEquals(View.GONE, shownView(R.id.tvNotification).getVisibility());
        assertEquals(Arrays.asList("big"), rows(shownList()));
        // A single favourite is passed with index 0.
        assertEquals(0, tap(shownList(), 0, ThesaurusDetailActivity.class).getBundleExtra("THESAURUS").getInt("index"));
    }

    @Test
    public void closeIconClearsBoxAndTabsShowTopLists() throws Exception {
        type("xyz");
        View close = main.findViewById(R.id.ivCloseEditSearch);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The close icon clears the box, hides itself and brings every tab back to its unfiltered
        // list.
        close.performClick();
        idle();
        assertEquals("", main.etValueSearch.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        assertTrue(((RecyclerView) main.findViewById(R.id.recyclerDictionary)).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.tvDictionaryNotification).getVisibility());
        int[] tabs = {R.id.tvTabThesaurus, R.id.tvTabCollocations, R.id.tvTabCulture};
        String[] titles = {"Top thesaurus", "Top collocations", "Top culture"};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            assertEquals(titles[i], shownText(R.id.tvTitleWord));
            assertEquals(View.VISIBLE, shownList().getVisibility());
            assertTrue(shownList().getAdapter().getItemCount() > 0);
        }
        tab(R.id.tvTabTopic);
        // The Topic tab reloads asynchronously, so the test polls until all three topics are back.
        TestSupport.waitFor(() -> shownList().getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, shownView(R.id.tvNotification).getVisibility());
    }

    private void type(String text) {
        main.etValueSearch.setText(text);
        idle();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including adapter updates and fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shownView(int id) {
        // Returns the view from the first visible fragment and fails the test if none is shown.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no fragment shown");
    }

    private RecyclerView shownList() {
        return (RecyclerView) shownView(R.id.recyclerList);
    }

    private String shownText(int id) {
        return ((TextView) shownView(id)).getText().toString();
    }

    private static void assertVisibleText(String expected, View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(expected, ((TextView) view).getText().toString());
    }

    /** The first lines of the rows the list shows. */
    private static List<String> rows(RecyclerView list) {
        // Draining first lets pending adapter changes land before the rows are counted, and a
        // hidden list fails the assertion rather than reading stale rows.
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(R.id.tvRowWord)).getText().toString());
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows near the viewport have a ViewHolder, so each position is scrolled to and laid
        // out before it is looked up.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row position and returns the screen it started, which must be of class expected. */
    private Intent tap(RecyclerView list, int position, Class<?> expected) {
        // The row must set the intent when clicked; a row that starts nothing makes intent null
        // and getComponent throws.
        row(list, position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // A second empty read shows the tap started exactly one Activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        return intent;
    }

    /**
     * A listener that ignores every answer, for calls made only to change stored state.
     */
    private static <T> LoadCallBackListenerOut<T> out() {
        return new LoadCallBackListenerOut<T>() {
            @Override
            public void onSuccess(T value) {
            }

            @Override
            public void onErrorNoNetwork(T value) {
            }
        };
    }

    /**
     * Same capture as in the detail tests: it relies on the interator answering before it returns,
     * and gives null when onSuccess is never called.
     */
    private static <T> T result(Consumer<LoadCallBackListenerOut<T>> call) {
        Object[] box = new Object[1];
        call.accept(new LoadCallBackListenerOut<T>() {
            @Override
            public void onSuccess(T value) {
                box[0] = value;
            }

            @Override
            public void onErrorNoNetwork(T value) {
            }
        });
        return (T) box[0];
    }
}
