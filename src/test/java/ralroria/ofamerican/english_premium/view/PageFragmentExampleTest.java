package ralroria.ofamerican.english_premium.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ralroria.ofamerican.english_premium.view.SecondaryScreensTest.collect;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.BaiTestInterator;
import ralroria.ofamerican.english_premium.model.entity.TestCategory;

/**
 * PageFragment has no host in the app: this example hosts one page (a seeded test category) in a
 * plain FragmentActivity and works its slide-in left menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentExampleTest {

    @Test
    public void pageShowsAndItsHandleOpensAndClosesTheLeftMenu() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<TestCategory> levels = new ArrayList<>();
        new BaiTestInterator(host).GetListLevel_ParentId(new TestCategory(0, "", "", 0), collect(levels));
        PageFragment page = PageFragment.newInstance(1, levels.get(0));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View view = page.getView();
        assertTrue(view.isShown());
        View menu = view.findViewById(R.id.rlWrapLeft);
        ImageView handle = view.findViewById(R.id.ivMenuLeft);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(R.drawable.arr_next, shadowOf(handle.getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.rlMenuLeft).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(R.drawable.arr_pre, shadowOf(handle.getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.rlMenuLeft).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(R.drawable.arr_next, shadowOf(handle.getDrawable()).getCreatedFromResId());
    }
}
