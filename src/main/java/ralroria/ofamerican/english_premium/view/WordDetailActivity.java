/*
 * Shows one word from a list passed in the intent. The title is set here, and the definitions
 * appear in two embedded fragments, FragmentDetailLongman and FragmentDetailOxford. ShowWord loads
 * the word at index through WordDetailPresenter; ResultDetail then gives the loaded word to both
 * panes and starts the favourite check that ends in ResultCheckFavourite. For a topic list, an
 * entry with no word switches the screen into a single WebView of the topic's HTML. Paging and the
 * favourite toggle share list, index, word and isFavourite.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Topic;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.presenter.WordDetailPresenter;
import ralroria.ofamerican.english_premium.utils.MyActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one word of the "WORD" bundle ("objects", "index", "type", and "topic" when type is
 * "topic") with its Longman and Oxford entries in two stacked panes, previous/next through
 * "objects" and a favourite toggle. The empty Word that TopicActivity sends stands for the topic:
 * then the topic's content is shown instead of the panes.
 */
public class WordDetailActivity extends MyActivity implements WordDetailView, View.OnClickListener {
    ImageView ivClose, ivFavourite, ivPrev, ivNext;
    TextView tvTitle, tvPrev, tvNext;
    /**
     * Hidden in topic mode, which also turns off paging.
     */
    RelativeLayout rlNavigation;
    /**
     * Holds the two fragment panes. Topic mode hides it and shows webviewTopicContent instead.
     */
    ScrollView svPanes;
    WebView webviewTopicContent;
    FragmentDetailLongman fragmentDetailLongman;
    FragmentDetailOxford fragmentDetailOxford;
    WordDetailPresenter wordDetailPresenter;
    ArrayList<Word> list;
    int index;
    /**
     * Non-null only when the bundle's type is "topic". Only then can ShowWord switch to the topic
     * view.
     */
    Topic topic = null;
    /**
     * The last loaded word. The favourite toggle reads its text and id.
     */
    Word word;
    boolean isFavourite = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        InitId();
        wordDetailPresenter = new WordDetailPresenter(this, this);
        Bundle bundle = getIntent().getBundleExtra("WORD");
        // The cast is unchecked. The sender must put an ArrayList of Word under "objects".
        list = (ArrayList<Word>) bundle.getSerializable("objects");
        index = bundle.getInt("index");
        // The constant is written first, so a missing "type" compares as false instead of
        // throwing.
        if ("topic".equals(bundle.getString("type"))) {
            topic = (Topic) bundle.getSerializable("topic");
        }
        ShowWord();
    }

    private void InitId() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        ivPrev = (ImageView) findViewById(R.id.ivPrev);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrev = (TextView) findViewById(R.id.tvPrev);
        tvNext = (TextView) findViewById(R.id.tvNext);
        rlNavigation = (RelativeLayout) findViewById(R.id.rlNavigation);
        svPanes = (ScrollView) findViewById(R.id.svPanes);
        webviewTopicContent = (WebView) findViewById(R.id.webviewTopicContent);
        // Both panes come from the layout by id, and their ShowWord methods are called on every
        // loaded word.
        fragmentDetailLongman = (FragmentDetailLongman) getSupportFragmentManager().findFragmentById(R.id.fragmentLongman);
        fragmentDetailOxford = (FragmentDetailOxford) getSupportFragmentManager().findFragmentById(R.id.fragmentOxford);
        ivClose.setOnClickListener(this);
        ivFavourite.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    private void ShowWord() {
        Word item = list.get(index);
        // Only TopicActivity sends a Word without a word: it stands for the topic itself.
        if (topic != null && item.getWord() == null) {
            ShowTopic();
            return;
        }
        // Skipped in topic mode, where the navigation bar is hidden anyway.
        SetNavigation();
        wordDetailPresenter.WordDetail(item, new LoadCallBackListenerOut<Word>() {
            @Override
            public void onSuccess(Word object) {
                wordDetailPresenter.ResultWordDetail(object);
            }

            @Override
            public void onErrorNoNetwork(Word object) {

            }
        });
    }

    private void ShowTopic() {
        // Topic mode hides the favourite icon, the navigation bar and the panes, leaving only the
        // title and the WebView.
        tvTitle.setText(topic.getName());
        ivFavourite.setVisibility(View.GONE);
        rlNavigation.setVisibility(View.GONE);
        svPanes.setVisibility(View.GONE);
        webviewTopicContent.setVisibility(View.VISIBLE);
        // Wraps the topic content in a full page so it picks up the stylesheet that the relative
        // link names.
        String HTML = "<!DOCTYPE html>\n<html>\n<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n" +
                "<link href=\"html/css/topic.css\" rel=\"stylesheet\" type=\"text/css\" />\n" +
                "</head>\n<body>\n<div class=\"entry_content\">" + topic.getContent() + "</div>\n</body>\n</html>";
        // File access must be allowed for the WebView to load the stylesheet from the app's
        // assets.
        webviewTopicContent.getSettings().setAllowFileAccess(true);
        webviewTopicContent.loadDataWithBaseURL("file:///android_asset/html", HTML, "text/html", "utf-8", null);
    }

    /**
     * The neighbours' words label the previous/next controls, which are hidden at either end.
     */
    private void SetNavigation() {
        // INVISIBLE keeps the layout steady. With 2 words at index 1, previous shows list[0]'s
        // word and next is hidden.
        int prev = index > 0 ? View.VISIBLE : View.INVISIBLE;
        int next = index < list.size() - 1 ? View.VISIBLE : View.INVISIBLE;
        ivPrev.setVisibility(prev);
        tvPrev.setVisibility(prev);
        ivNext.setVisibility(next);
        tvNext.setVisibility(next);
        tvPrev.setText(index > 0 ? list.get(index - 1).getWord() : "");
        tvNext.setText(index < list.size() - 1 ? list.get(index + 1).getWord() : "");
    }

    @Override
    public void ResultDetail(Word item) {
        // Stored for the favourite toggle, which sends this word's text and id.
        word = item;
        tvTitle.setText(item.getWord());
        // Each pane loads the word through its own presenter, independently of the other and of
        // the favourite check below.
        fragmentDetailLongman.ShowWord(item);
        fragmentDetailOxford.ShowWord(item);
        // Run again for every word shown, so the icon matches the current word after paging.
        wordDetailPresenter.CheckFavourite(item.getId(), new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                wordDetailPresenter.ResultCheckFavourite(status);
            }

            @Override
            public void onErrorNoNetwork(Boolean status) {

            }
        });
    }

    @Override
    public void ResultCheckFavourite(boolean check) {
        // The toggle sends this flag, so every answer, including the toggle's own, must update it.
        isFavourite = check;
        ivFavourite.setImageResource(check ? R.drawable.ic_favourite_on : R.drawable.ic_favourite_off);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.ivFavourite) {
            // The current state goes to the interator: 1 removes, 0 adds; the answer is the new state.
            wordDetailPresenter.SetFavourite(word.getWord(), word.getId(), isFavourite ? 1 : 0, new LoadCallBackListenerOut<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    wordDetailPresenter.ResultCheckFavourite(status);
                }

                @Override
                public void onErrorNoNetwork(Boolean status) {

                }
            });
        } else if (id == R.id.ivPrev || id == R.id.tvPrev) {
            // The previous controls are invisible at index 0 and so take no taps, which keeps
            // index from going below 0. The next controls do the same at the last index.
            index--;
            ShowWord();
        } else if (id == R.id.ivNext || id == R.id.tvNext) {
            index++;
            ShowWord();
        }
    }
}
