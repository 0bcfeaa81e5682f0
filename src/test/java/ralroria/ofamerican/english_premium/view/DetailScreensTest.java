/*
 * Drives each detail screen under Robolectric by building its Activity with the extras a list row
 * would send: a Bundle holding the "objects" list, the "index" into it and an optional "type".
 * Screen data comes from the model interators, read synchronously through result(), which keeps
 * whatever the interator passes to onSuccess. Tests that need the HTTP API start it first and keep
 * the process in api so tearDown can stop it. Once a screen is set up, the assertions read its
 * TextViews and the favourite icon's resource id, and clicks on next, previous and favourite are
 * checked against both the screen and the interators' favourite lists.
 */
package ralroria.ofamerican.english_premium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Consumer;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.TestSupport;
import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.CultureInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MainInterator;
import ralroria.ofamerican.english_premium.model.ThesaurusDetailInterator;
import ralroria.ofamerican.english_premium.model.ThesaurusInterator;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.WordInterator;
import ralroria.ofamerican.english_premium.model.WritingInterator;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.model.entity.Writing;
import ralroria.ofamerican.english_premium.utils.Session;

/**
 * The detail screens (word, topic, thesaurus, collocation, culture, writing, picture), each started
 * with the extras its real sender puts, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * Stays null unless a test calls TestSupport.startApi; tearDown passes it to stopApi either
     * way.
     */
    private Process api;
    private Context context;

    @Before
    public void setUp() {
        // The application context that every interator in these tests is built with.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.stopApi(api);
    }

    @Test
    public void wordFromDictionaryShowsEntriesMovesThroughListAndTogglesFavourite() {
        // The whole "ca" result list goes to the screen so next and previous can step through it;
        // the loop below finds the position of "cat" so the screen opens on that entry and not on
        // index 0.
        ArrayList<Word> words = result(out -> new MainInterator(context).SearchWord("ca", "search", "start", out));
        int cat = 0;
        // Assumes "cat" is in the results; otherwise get runs past the end and throws
        // IndexOutOfBoundsException.
        while (!words.get(cat).getWord().equals("cat")) {
            cat++;
        }
        // Passing "" rather than null still writes a "type" key, because list() only skips null.
        Activity detail = start(WordDetailActivity.class, "WORD", list(words, cat, ""));
        assertEquals("cat", text(detail, R.id.tvTitle));
        assertTrue(text(detail, R.id.tvLongman).contains("a small furry animal that people often keep as a pet"));
        assertTrue(text(detail, R.id.tvOxford).contains("kept as a pet or for catching mice"));

        // Next and previous show the neighbours, and the panes follow; the ends hide the control.
        for (int i = cat; i < words.size() - 1; i++) {
            // Takes size - 1 - cat clicks to reach the last entry; for example, with cat at index
            // 1 of 4 results, two clicks land on index 3.
            detail.findViewById(R.id.ivNext).performClick();
        }
        String last = words.get(words.size() - 1).getWord();
        assertEquals(last, text(detail, R.id.tvTitle));
        // Both panes begin with the headword, so checking the prefix is enough to show they moved
        // with the title.
        assertTrue(text(detail, R.id.tvLongman).startsWith(last));
        assertTrue(text(detail, R.id.tvOxford).startsWith(last));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ivNext).getVisibility());
        // At the last entry the previous control is labelled with the word just before it.
        assertEquals(words.get(words.size() - 2).getWord(), text(detail, R.id.tvPrev));
        // Clicks the tvPrev label and not ivPrev; size - 1 clicks from the last entry bring the
        // screen back to index 0.
        for (int i = words.size() - 1; i > 0; i--) {
            detail.findViewById(R.id.tvPrev).performClick();
        }
        assertEquals(words.get(0).getWord(), text(detail, R.id.tvTitle));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ivPrev).getVisibility());

        // Depends on no favourites existing when the test starts, so the icon starts off.
        assertEquals(R.drawable.ic_favourite_off, favouriteIcon(detail));
        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_on, favouriteIcon(detail));
        // The screen is now on index 0, so the one favourite must be words.get(0), not "cat".
        ArrayList<Word> favourites = result(out -> new WordInterator(context).GetListFavourite("", out));
        assertEquals(1, favourites.size());
        assertEquals(words.get(0).getId(), favourites.get(0).getId());
        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_off, favouriteIcon(detail));
        // The explicit type witness is needed because T cannot be inferred when result() is the
        // receiver of isEmpty().
        assertTrue(this.<ArrayList<Word>>result(out -> new WordInterator(context).GetListFavourite("", out)).isEmpty());
    }

    @Test
    public void topicLinkShowsTheTopicContent() {
        // Topic code "1" is expected to resolve to the "Animals" topic asserted below.
        Topic topic = result(out -> new WordDetailInterator(context).GetOneTopic("1", out));
        // The placeholder Word only gives the bundle a valid index 0; with type "topic" the screen
        // shows the Topic stored under "topic" instead.
        ArrayList<Word> one = new ArrayList<>();
        one.add(new Word());
        Bundle bundle = list(one, 0, "topic");
        bundle.putSerializable("topic", topic);
        Activity detail = start(WordDetailActivity.class, "WORD", bundle);

        assertEquals("Animals", text(detail, R.id.tvTitle));
        WebView page = detail.findViewById(R.id.webviewTopicContent);
        assertEquals(View.VISIBLE, page.getVisibility());
        // Topic content is loaded into the WebView with loadDataWithBaseURL, and the shadow keeps
        // the last data passed, so its HTML can be searched.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Words for animals that live with people."));
        // Topic pages cannot be marked as favourites, so the icon is removed from the layout.
        assertEquals(View.GONE, detail.findViewById(R.id.ivFavourite).getVisibility());
    }

    @Test
    public void thesaurusEntryShowsDetailAndFavouriteList() {
        // Uses SearchWord2; the asserts below take index 0 of its result to be "happy".
        ArrayList<Thesaurus> found = result(out -> new ThesaurusInterator(context).SearchWord2("happy", "search", "start", out));
        // A null type leaves the "type" key out of the bundle.
        Activity detail = start(ThesaurusDetailActivity.class, "THESAURUS", list(found, 0, null));
        assertEquals("happy", text(detail, R.id.tvTitle));
        assertTrue(text(detail, R.id.tvContent).contains("glad, cheerful, pleased, delighted"));

        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_on, favouriteIcon(detail));
        ArrayList<Thesaurus> favourites = result(out -> new ThesaurusInterator(context).GetListFavourite("", out));
        // The favourite list returns the marked entry as a full Thesaurus with its word.
        assertEquals("happy", favourites.get(0).getWord());
        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_off, favouriteIcon(detail));
        assertTrue(this.<ArrayList<Thesaurus>>result(out -> new ThesaurusInterator(context).GetListFavourite("", out)).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void collocationsShowDetailAndPastTheTrialLimitNextSendsToPremium() throws Exception {
        // Collocation text is fetched from the API, so it is started before any screen; null is
        // the argument startApi is given here.
        api = TestSupport.startApi(null);
        // The detail is reached through the main screen's Collocations tab so it gets the exact
        // intent a row tap builds.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tvTabCollocations).performClick();

        Intent opened = tapFirstCollocation(main);
        assertEquals(CollocationsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail is built from the captured intent, so its extras are exactly the ones the row
        // put.
        Activity detail = Robolectric.buildActivity(CollocationsDetailActivity.class, opened).setup().get();
        Bundle bundle = opened.getBundleExtra("COLLOCATIONS");
        Collocations first = ((ArrayList<Collocations>) bundle.getSerializable("objects")).get(0);
        assertEquals(first.getWord(), text(detail, R.id.tvTitle));
        // Content arrives asynchronously, so waitFor polls until the text view is no longer empty.
        TestSupport.waitFor(() -> text(detail, R.id.tvContent).length() > 0);
        // The stand-in's text for each collocation starts with the collocation itself.
        assertTrue(text(detail, R.id.tvContent).startsWith(first.getWord() + ":"));

        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_on, favouriteIcon(detail));
        ArrayList<Collocations> favourites = result(out -> new CollocationsInterator(context).GetListFavourite("", out));
        assertEquals(first.getId(), favourites.get(0).getId());
        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_off, favouriteIcon(detail));

        // At the tab's limit next still shows the next entry; past it, PremiumActivity instead.
        Session.setLimitCollocations(context, 6);
        // With the counter at 6, next shows entry 1 and the counter goes to 7; the second next at
        // 7 opens PremiumActivity, and the title and counter stay as they were, so the count rises
        // only when an entry is actually shown.
        detail.findViewById(R.id.ivNext).performClick();
        String second = ((ArrayList<Collocations>) bundle.getSerializable("objects")).get(1).getWord();
        assertEquals(second, text(detail, R.id.tvTitle));
        assertEquals(7, Session.getLimitCollocations(context));
        detail.findViewById(R.id.ivNext).performClick();
        // getNextStartedActivity returns the intent this click started.
        assertEquals(PremiumActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(second, text(detail, R.id.tvTitle));
        assertEquals(7, Session.getLimitCollocations(context));
    }

    @Test
    public void cultureEntryShowsDetailAndTogglesFavourite() throws Exception {
        // Culture text is also fetched from the API.
        api = TestSupport.startApi(null);
        ArrayList<Culture> found = result(out -> new CultureInterator(context).SearchWord("Hollywood", "search", "start", out));
        Activity detail = start(CultureDetailActivity.class, "CULTURE", list(found, 0, null));
        assertEquals("Hollywood", text(detail, R.id.tvTitle));
        TestSupport.waitFor(() -> text(detail, R.id.tvContent).length() > 0);
        // trim() drops surrounding whitespace, which the screen's text may carry.
        assertEquals("Hollywood: the district of Los Angeles known for its film studios.", text(detail, R.id.tvContent).trim());

        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_on, favouriteIcon(detail));
        ArrayList<Culture> favourites = result(out -> new CultureInterator(context).GetListFavourite("", out));
        assertEquals("Hollywood", favourites.get(0).getWord());
        detail.findViewById(R.id.ivFavourite).performClick();
        assertEquals(R.drawable.ic_favourite_off, favouriteIcon(detail));
    }

    @Test
    public void writingShowsItsText() {
        ArrayList<Writing> writings = result(out -> new WritingInterator(context).SearchWord("email", out));
        // This screen takes the Writing object itself under "WRITING", not a Bundle.
        Intent intent = new Intent(context, WritingDetailActivity.class).putExtra("WRITING", writings.get(0));
        Activity detail = Robolectric.buildActivity(WritingDetailActivity.class, intent).setup().get();
        assertEquals("Writing an email", text(detail, R.id.tvTitle));
        assertTrue(text(detail, R.id.tvContent).contains("Use a clear subject line and keep the message short."));
    }

    /**
     * An unknown topic code gives null (TopicActivity then shows "Empty"); removing a favourite
     * that is not marked reports it as still marked, and an unknown state answers nothing.
     */
    @Test
    public void unknownTopicAndFavouriteStateRules() {
        WordDetailInterator words = new WordDetailInterator(context);
        // Code "99" matches no topic, so onSuccess receives null.
        assertNull(this.<Topic>result(out -> words.GetOneTopic("99", out)));
        // Nothing is marked in a fresh test, so word 1 and thesaurus 2 are unmarked here.
        assertTrue(this.<Boolean>result(out -> words.SetFavourite(1, 1, out)));
        assertTrue(this.<Boolean>result(out -> new ThesaurusDetailInterator(context).SetFavourite(2, 1, out)));
        // State 2 never reaches onSuccess, so result() returns its default null.
        assertNull(this.<Boolean>result(out -> words.SetFavourite(1, 2, out)));
        // The earlier calls left word 1 unmarked.
        assertFalse(this.<Boolean>result(out -> words.CheckFavourite(1, out)));
    }

    private Intent tapFirstCollocation(MainTabActivity main) {
        RecyclerView rows = null;
        // rows stays null if no FragmentCollocations is attached, and measure below then throws
        // NullPointerException.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentCollocations) {
                rows = ((FragmentCollocations) tab).recyclerList;
            }
        }
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 480×800 is enough to bind position 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the detail screen, and Robolectric records the intent rather than
        // launching it.
        return shadowOf(main).getNextStartedActivity();
    }

    private Activity start(Class<? extends Activity> screen, String extra, Bundle bundle) {
        // setup() takes the screen through create, start and resume, with the bundle under the key
        // that screen reads.
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra(extra, bundle)).setup().get();
    }

    /**
     * Builds the extras bundle the detail screens expect; index must be a valid position in
     * objects.
     */
    private static Bundle list(ArrayList<? extends Serializable> objects, int index, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("objects", objects);
        bundle.putInt("index", index);
        if (type != null) {
            bundle.putString("type", type);
        }
        return bundle;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int favouriteIcon(Activity activity) {
        // getCreatedFromResId returns the drawable resource the icon was inflated from, so on and
        // off can be compared as R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivFavourite)).getDrawable()).getCreatedFromResId();
    }

    /** What an interator hands its listener (it answers before returning); null when it does not. */
    @SuppressWarnings("unchecked")
    private <T> T result(Consumer<LoadCallBackListenerOut<T>> call) {
        // A one-element array because the anonymous listener can only capture effectively final
        // locals; it stays null if the interator calls only onErrorNoNetwork or nothing.
        final Object[] box = new Object[1];
        call.accept(new LoadCallBackListenerOut<T>() {
            @Override
            public void onSuccess(T value) {
                box[0] = value;
            }

            @Override
            public void onErrorNoNetwork(T value) {
            }
        });
        // Only works because the interators call back before returning; a later callback would be
        // missed and null returned.
        return (T) box[0];
    }
}
