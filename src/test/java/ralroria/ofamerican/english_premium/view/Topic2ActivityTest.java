package ralroria.ofamerican.english_premium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralroria.ofamerican.english_premium.view.SecondaryScreensTest.collect;
import static ralroria.ofamerican.english_premium.view.SecondaryScreensTest.open;
import static ralroria.ofamerican.english_premium.view.SecondaryScreensTest.rows;
import static ralroria.ofamerican.english_premium.view.SecondaryScreensTest.settle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.MyVocabularyInterator;
import ralroria.ofamerican.english_premium.model.TopicInterator;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.VocabularyGroup;
import ralroria.ofamerican.english_premium.model.entity.VocabularyWord;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.utils.Session;

/**
 * Topic2Activity: the words of a topic, the topic spinner, the remembered column toggle, the
 * picture, and adding a word to a vocabulary group made on the spot with a picked icon.
 */
@RunWith(RobolectricTestRunner.class)
public class Topic2ActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void wordsSpinnerColumnsAndPicture() {
        Topic2Activity screen = openTopic(0);
        TextView title = screen.findViewById(R.id.tvTitle);
        assertEquals("Animals", title.getText().toString());
        assertEquals(Arrays.asList("cat", "dog"), rows(screen.recyclerList));
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        settle();
        assertEquals("Feelings", title.getText().toString());
        assertEquals(Arrays.asList("happy", "care"), rows(screen.recyclerList));

        assertEquals(1, spans(screen));
        screen.findViewById(R.id.ivTypeList).performClick();
        assertEquals(2, spans(screen));
        Topic2Activity again = openTopic(1);
        assertEquals(2, spans(again));
        assertTrue(again.findViewById(R.id.ivTypeList).isSelected());
        again.findViewById(R.id.ivTypeList).performClick();
        assertEquals(1, spans(again));
        assertEquals(1, Session.getOptionViewTopicList(context));

        assertEquals(Arrays.asList("car", "run"), rows(again.recyclerList));
        again.recyclerList.getChildAt(1).findViewById(R.id.ivTopicImg).performClick();
        Intent picture = shadowOf(again).getNextStartedActivity();
        assertEquals(WordDetailPictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("run", ((Word) picture.getSerializableExtra("WORD")).getWord());
        assertTrue(picture.getStringExtra("IMG").endsWith("/fullsize/run.jpg"));
    }

    @Test
    public void addToVocabularyCreatesAGroupWithThePickedIconAndAddsTheWordOnce() {
        Topic2Activity screen = openTopic(0);
        View overlay = screen.findViewById(R.id.InAddVocabulary);
        View circle = screen.findViewById(R.id.rlWrapAddCircle);
        screen.recyclerList.getChildAt(0).findViewById(R.id.ivTopicAdd).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, circle.getVisibility());

        circle.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = popup.getContentView();
        form.findViewById(R.id.tvCreateOk).performClick();
        assertEquals("Please fill out name field", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        form.findViewById(R.id.rlCreateIcon).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("voca_29", pick.getStringExtra("ICON"));
        MyVocabularyIconActivity icons = open(MyVocabularyIconActivity.class, pick);
        ArrayList<View> found = new ArrayList<>();
        icons.getWindow().getDecorView().findViewsWithText(found, "voca_3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        assertTrue(icons.isFinishing());
        assertEquals(Topic2Activity.RESULT_CODE_ICON, shadowOf(icons).getResultCode());
        shadowOf(screen).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        ImageView icon = form.findViewById(R.id.ivCreateIcon);
        assertEquals(R.drawable.voca_3, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ((EditText) form.findViewById(R.id.edAddGroupVocabulary)).setText("Pets");
        form.findViewById(R.id.tvCreateOk).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, circle.getVisibility());
        ArrayList<VocabularyGroup> groups = new ArrayList<>();
        MyVocabularyInterator vocabulary = new MyVocabularyInterator(context);
        vocabulary.GetListVocabularyGroup(collect(groups));
        assertEquals(1, groups.size());
        assertEquals("Pets voca_3", groups.get(0).getName() + " " + groups.get(0).getIcon());

        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                screen.recyclerList.getChildAt(0).findViewById(R.id.ivTopicAdd).performClick();
            }
            RecyclerView groupList = screen.findViewById(R.id.recyclerListGroup);
            assertEquals(Arrays.asList("Pets"), rows(groupList));
            groupList.getChildAt(0).performClick();
            assertEquals(View.GONE, overlay.getVisibility());
            assertEquals("Add vocabulary success", ShadowToast.getTextOfLatestToast());
        }
        ArrayList<VocabularyWord> saved = new ArrayList<>();
        vocabulary.GetListVocabularyWord(groups.get(0), collect(saved));
        assertEquals(1, saved.size());
        assertEquals("cat", saved.get(0).getWord().getWord());
    }

    private Topic2Activity openTopic(int index) {
        ArrayList<Topic> topics = new ArrayList<>();
        new TopicInterator(context).GetListAllTopic(collect(topics));
        return open(Topic2Activity.class, new Intent(context, Topic2Activity.class)
                .putExtra("TOPIC", topics.get(index)).putExtra("INDEX", index));
    }

    private static int spans(Topic2Activity screen) {
        return ((GridLayoutManager) screen.recyclerList.getLayoutManager()).getSpanCount();
    }
}
