/*
 * Exercises model interactors directly on the seeded database. Each call takes a
 * LoadCallBackListenerOut whose onSuccess value is captured by get, or must be Boolean.TRUE under
 * run. Each test depends on the state its own earlier calls left in the database, so the order of
 * calls within a test matters.
 */
package ralroria.ofamerican.english_premium.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import ralroria.ofamerican.english_premium.model.database.DatabaseHelper;
import ralroria.ofamerican.english_premium.model.entity.Ads;
import ralroria.ofamerican.english_premium.model.entity.Alphabet;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.model.entity.Hits;
import ralroria.ofamerican.english_premium.model.entity.TestCategory;
import ralroria.ofamerican.english_premium.model.entity.TestUnit;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;
import ralroria.ofamerican.english_premium.model.entity.VocabularyWord;
import ralroria.ofamerican.english_premium.model.entity.Word;

/**
 * The model calls no screen uses yet, each on the seeded database through DatabaseHelper:
 * vocabulary groups, alphabet, tests, ads counters, stored collocation/culture contexts, the
 * Oxford flag and the tabbed word search.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void vocabularyGroupsHoldEachEntryOnceNewestFirst() {
        MyVocabularyInterator vocabulary = new MyVocabularyInterator(context);
        // Groups are passed with id 0. The one added last, Verbs, must be listed first.
        run(out -> vocabulary.AddVocabularyGroup(new VocabularyGroup(0, "Animals", "voca_1", 0, 0), out));
        run(out -> vocabulary.AddVocabularyGroup(new VocabularyGroup(0, "Verbs", "voca_2", 0, 0), out));
        ArrayList<VocabularyGroup> groups = get(vocabulary::GetListVocabularyGroup);
        assertEquals("Verbs Animals", names(groups));
        VocabularyGroup verbs = groups.get(0);
        VocabularyGroup animals = groups.get(1);

        // The Thesaurus carries only id 2 and the word. The type and pronunciation read back later
        // come from the seed.
        Thesaurus happy = new Thesaurus(2, "happy", "", "", "", "", "", 0);
        // Adding the same three entries twice must still count each one once: 2 words and 1
        // thesaurus entry for Animals.
        for (int round = 0; round < 2; round++) {
            run(out -> vocabulary.AddWordVocabulary(entry(animals, word(1), null), out));
            run(out -> vocabulary.AddWordVocabulary(entry(animals, word(5), null), out));
            run(out -> vocabulary.AddThesaurusVocabulary(entry(animals, null, happy), out));
        }
        // The same word in another group is counted separately, giving Verbs a count of 1.
        run(out -> vocabulary.AddWordVocabulary(entry(verbs, word(1), null), out));
        groups = get(vocabulary::GetListVocabularyGroup);
        // Index 1 is Animals, because groups are ordered newest first.
        assertEquals(2, groups.get(1).getCount_word());
        assertEquals(1, groups.get(1).getCount_thesaurus());
        assertEquals(1, groups.get(0).getCount_word());

        // Entries are listed newest first: happy, then word 5 (dog), then word 1 (cat).
        ArrayList<VocabularyWord> entries = get(out -> vocabulary.GetListVocabularyWord(animals, out));
        assertEquals(3, entries.size());
        assertEquals("thesaurus", entries.get(0).getType());
        assertEquals("happy", entries.get(0).getThesaurus().getWord());
        assertEquals("adjective", entries.get(0).getThesaurus().getType());
        assertEquals("/ˈhæpi/", entries.get(0).getThesaurus().getAme());
        // Only the id was stored, yet the word's text, spelling and type are filled in from the
        // seed.
        assertEquals("dog", entries.get(1).getWord().getWord());
        assertEquals("dɔg", entries.get(1).getWord().getSpelling());
        assertEquals("noun", entries.get(1).getWord().getType());
        assertEquals("cat", entries.get(2).getWord().getWord());

        // Deleting dog leaves happy and cat, so cat moves to index 1.
        run(out -> vocabulary.DeleteVocabularyWordId(entries.get(1).getId(), out));
        ArrayList<VocabularyWord> left = get(out -> vocabulary.GetListVocabularyWord(animals, out));
        assertEquals(2, left.size());
        assertEquals("cat", left.get(1).getWord().getWord());
        run(out -> vocabulary.DeleteAllVocabularyWord(animals, out));
        left = get(out -> vocabulary.GetListVocabularyWord(animals, out));
        assertEquals(0, left.size());

        // Updating with the same id both renames the group and changes its icon.
        run(out -> vocabulary.UpdateVocabularyGroup(new VocabularyGroup(animals.getId(), "Pets", "voca_3", 0, 0), out));
        run(out -> vocabulary.DeleteVocabularyGroup(verbs, out));
        groups = get(vocabulary::GetListVocabularyGroup);
        assertEquals("Pets", names(groups));
        assertEquals("voca_3", groups.get(0).getIcon());
        assertEquals(0, groups.get(0).getCount_word() + groups.get(0).getCount_thesaurus());
    }

    @Test
    public void alphabetListsLettersWithLongPronunciationsOnly() {
        ArrayList<Alphabet> letters = get(out -> new AlphabetInterator(context).GetListAlphabet(out));
        assertEquals(4, letters.size());
        String[] words = {"a", "b", "c", "e"};
        String[] pronunciations = {"/eɪ/ as in day and say", "", "/si/ as in see and sea", ""};
        for (int i = 0; i < 4; i++) {
            // Ids run from 1 to 4 in order, even though the letters skip d.
            assertEquals(i + 1, letters.get(i).getId());
            assertEquals(words[i], letters.get(i).getWord());
            // the seed's "b" has exactly 10 characters, "e" has none
            assertEquals(pronunciations[i], letters.get(i).getPronunciation());
        }
        assertEquals("consonant", letters.get(1).getType());
    }

    @Test
    public void testCategoriesListChildrenAndUnits() {
        BaiTestInterator tests = new BaiTestInterator(context);
        // Parent id 1 has two child categories.
        ArrayList<TestCategory> children = get(out -> tests.GetListLevel_ParentId(new TestCategory(1, "", "", 0), out));
        assertEquals(2, children.size());
        assertEquals("Verb tenses", children.get(0).getName());
        assertEquals("articles", children.get(1).getCode());
        assertEquals(1, children.get(1).getParent_id());
        // A category without children gives an empty list, not null.
        ArrayList<TestCategory> none = get(out -> tests.GetListLevel_ParentId(children.get(0), out));
        assertEquals(0, none.size());

        ArrayList<TestUnit> units = get(out -> tests.GetListTest(children.get(0), out));
        assertEquals(2, units.size());
        assertEquals("Present simple", units.get(0).getTitle());
        assertEquals("t002", units.get(1).getCode());
        assertTrue(units.get(0).getContent().contains("<li>goes</li>"));
        assertEquals("choice", units.get(0).getType());
        units = get(out -> tests.GetListTest(children.get(1), out));
        assertEquals("A or an", units.get(0).getTitle());
        assertEquals(1, units.size());
    }

    @Test
    public void adsCountLaunchesAndHits() {
        AdsInterator ads = new AdsInterator(context);
        // Each OpenApp raises open_app by one, and the first one shows 1, 1, 1.
        ads.OpenApp();
        assertAds(ads.GetAds(), 1, 1, 1);
        ads.OpenApp();
        assertAds(ads.GetAds(), 2, 1, 1);
        // DisableAds with (1, 2, 0, 0) sets the video and banner flags to 0.
        ads.DisableAds(new Ads(1, 2, 0, 0));
        assertAds(ads.GetAds(), 2, 0, 0);

        // With the row deleted, GetAds yields (1, 1, 0, 0). A second call gives the same values,
        // so GetAds itself does not count.
        new DatabaseHelper(context, null).getWritableDatabase().delete("ads", null, null);
        assertAds(ads.GetAds(), 1, 0, 0);
        assertAds(ads.GetAds(), 1, 0, 0);

        // The first call yields (1, 1). After that, video raises only video, post raises only
        // post, and banner changes neither, as the expected pairs show.
        assertHits(get(out -> ads.AddHitsAds("video", out)), 1, 1);
        assertHits(get(out -> ads.AddHitsAds("video", out)), 2, 1);
        assertHits(get(out -> ads.AddHitsAds("post", out)), 2, 2);
        assertHits(get(out -> ads.AddHitsAds("banner", out)), 2, 2);
        assertHits(get(out -> ads.AddHitsAds("post", out)), 2, 3);
    }

    @Test
    public void collocationHistoryAndContextsAreStoredOnce() {
        CollocationsInterator collocations = new CollocationsInterator(context);
        // Ids are saved in the order 3, 1, 5 and come back newest first: 5 (catch a cold), 1 (take
        // a break), 3 (heavy rain).
        for (int id : new int[]{3, 1, 5}) {
            collocations.SaveRecentSearchWord("", id);
        }
        ArrayList<Collocations> history = get(out -> collocations.GetListHistory("", out));
        assertEquals(3, history.size());
        assertEquals("catch a cold", history.get(0).getWord());
        assertEquals("verb + noun", history.get(0).getType());
        assertEquals("/kætʃ ə koʊld/", history.get(0).getAme());
        assertEquals("take a break", history.get(1).getWord());
        assertEquals("heavy rain", history.get(2).getWord());

        // The first ID call for an entry stores the context and returns the row. A second call
        // returns null, and the read below still shows the first text.
        Collocations stored = get(out -> collocations.ID(1, "<p>Take five.</p>", out));
        assertEquals("<p>Take five.</p>", stored.getContext());
        Collocations again = get(out -> collocations.ID(1, "<p>Other</p>", out));
        assertNull(again);
        // Only the id is set, which is enough for the detail read.
        Collocations one = new Collocations();
        one.setId(1);
        Collocations read = get(out -> new CollocationsDetailInterator(context).WordDetail(one, out));
        assertEquals("<p>Take five.</p>", read.getContext());

        CultureInterator culture = new CultureInterator(context);
        Culture storedCulture = get(out -> culture.ID(1, "<p>Turkey.</p>", out));
        assertEquals("<p>Turkey.</p>", storedCulture.getContext());
        Culture cultureAgain = get(out -> culture.ID(1, "<p>Other</p>", out));
        assertNull(cultureAgain);
        Culture first = new Culture();
        first.setId(1);
        Culture readCulture = get(out -> new CultureDetailInterator(context).WordDetail(first, out));
        assertEquals("<p>Turkey.</p>", readCulture.getContext());
    }

    @Test
    public void oxfordIdMarksTheWordStored() {
        // The returned word is id 3. In the "car" search that is care, which now has status 1
        // while car stays at 0.
        Word marked = get(out -> new OxfordInterator(context).ID(3, "sync", out));
        assertEquals(3, marked.getId());
        ArrayList<Word> words = get(out -> new MainInterator(context).SearchWord("car", "search", "start", out));
        assertEquals("car care", words.get(0).getWord() + " " + words.get(1).getWord());
        assertEquals(0, words.get(0).getStatus());
        assertEquals(1, words.get(1).getStatus());
    }

    @Test
    public void tabbedSearchListsAllMatchesThenEachType() {
        // "ca" from the start gives four words and two types. "a" from the start gives none and no
        // type tabs. "any" also adds happy.
        assertTab("ca", "start", "cat car care cast", "noun verb");
        assertTab("a", "start", "", "");
        assertTab("a", "any", "cat car care cast happy", "adjective noun verb");
    }

    /**
     * Checks one tabbed search. The first tab must be "All matches", the remaining tab types are
     * compared after sorting, and each word's bre and ame must be its spelling wrapped in slashes.
     */
    private void assertTab(String keyword, String type, String words, String types) {
        ArrayList<ArrayList<Word>> result = new ArrayList<>();
        new MainInterator(context).SearchWordTab(keyword, type, new LoadCallBackListener2P<ArrayList<Word>, ArrayList<Word>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ArrayList<Word> tabs, ArrayList<Word> found) {
                result.add(tabs);
                result.add(found);
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onError(String error) {
            }
        });
        // The result is filled synchronously, so both lists are present by this point.
        List<Word> tabs = result.get(0);
        assertEquals("All matches", tabs.get(0).getType());
        List<String> names = new ArrayList<>();
        for (Word tab : tabs.subList(1, tabs.size())) {
            names.add(tab.getType());
        }
        // Sorting by natural order keeps the comparison independent of tab order.
        names.sort(null);
        assertEquals(types, String.join(" ", names));
        List<String> found = new ArrayList<>();
        for (Word word : result.get(1)) {
            found.add(word.getWord());
            String ipa = "/" + word.getSpelling() + "/";
            assertEquals(ipa, word.getBre());
            assertEquals(ipa, word.getAme());
        }
        assertEquals(words, String.join(" ", found));
    }

    /**
     * Comparing whole lists reports every field of a mismatch at once.
     */
    private static void assertAds(Ads ads, int openApp, int video, int banner) {
        assertEquals(Arrays.asList(1, openApp, video, banner),
                Arrays.asList(ads.getId(), ads.getOpen_app(), ads.getOpen_video(), ads.getOpen_banner_footer()));
    }

    private static void assertHits(Hits hits, int video, int post) {
        assertEquals(Arrays.asList(1, video, post), Arrays.asList(hits.getId(), hits.getVideo(), hits.getPost()));
    }

    private static String names(List<VocabularyGroup> groups) {
        List<String> names = new ArrayList<>();
        for (VocabularyGroup group : groups) {
            names.add(group.getName());
        }
        return String.join(" ", names);
    }

    /**
     * Builds a Word holding only an id, which is all the add calls need.
     */
    private static Word word(int id) {
        Word word = new Word();
        word.setId(id);
        return word;
    }

    private static VocabularyWord entry(VocabularyGroup group, Word word, Thesaurus thesaurus) {
        return new VocabularyWord(0, group, word, thesaurus, "", 0);
    }

    /**
     * Requires the call to report Boolean.TRUE.
     */
    private static void run(Consumer<LoadCallBackListenerOut<Boolean>> call) {
        assertEquals(Boolean.TRUE, get(call));
    }

    /** Runs a synchronous call and returns what it passed to onSuccess (fails if it did not call back). */
    @SuppressWarnings("unchecked")
    private static <T> T get(Consumer<LoadCallBackListenerOut<T>> call) {
        // box[1] separates a call that passed null from one that never called back. For example,
        // the second ID call is expected to return null.
        Object[] box = new Object[2];
        call.accept(new LoadCallBackListenerOut<T>() {
            @Override
            public void onSuccess(T t) {
                box[0] = t;
                box[1] = Boolean.TRUE;
            }

            @Override
            public void onErrorNoNetwork(T t) {
            }
        });
        assertEquals(Boolean.TRUE, box[1]);
        return (T) box[0];
    }
}
