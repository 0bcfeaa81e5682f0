/*
 * Shows one thesaurus entry from a list passed in the intent, with previous/next paging and a
 * favourite toggle. ShowThesaurus updates the navigation labels, then asks
 * ThesaurusDetailPresenter to load the entry at index. The loaded entry returns through
 * ResultThesaurusWordDetail, which shows it and starts a favourite check whose answer arrives in
 * ResultCheckFavourite. The state list, index, thesaurus and isFavourite is shared across these
 * calls and the click handler.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.presenter.ThesaurusDetailPresenter;
import ralroria.ofamerican.english_premium.utils.MyActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the thesaurus entry at "index" of the "THESAURUS" bundle's "objects" (word as title,
 * content below), with previous/next through the list and a favourite toggle.
 */
public class ThesaurusDetailActivity extends MyActivity implements ThesaurusDetailView, View.OnClickListener {
    ImageView ivClose, ivFavourite, ivPrev, ivNext;
    TextView tvTitle, tvPrev, tvNext, tvContent;
    ThesaurusDetailPresenter thesaurusDetailPresenter;
    /**
     * Read once from the intent and never changed. Paging only moves index within it.
     */
    ArrayList<Thesaurus> list;
    int index;
    /**
     * The most recently loaded entry. The favourite toggle uses its id, so it is set only after a
     * load succeeds.
     */
    Thesaurus thesaurus;
    /**
     * Mirrors the icon and is sent to SetFavourite to decide whether to add or remove.
     */
    boolean isFavourite = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        InitId();
        thesaurusDetailPresenter = new ThesaurusDetailPresenter(this, this);
        Bundle bundle = getIntent().getBundleExtra("THESAURUS");
        // The cast is unchecked. The caller must put an ArrayList of Thesaurus under "objects".
        list = (ArrayList<Thesaurus>) bundle.getSerializable("objects");
        // getInt gives 0 when "index" is missing, which then opens the first entry.
        index = bundle.getInt("index");
        ShowThesaurus();
    }

    private void InitId() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        ivPrev = (ImageView) findViewById(R.id.ivPrev);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrev = (TextView) findViewById(R.id.tvPrev);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivClose.setOnClickListener(this);
        ivFavourite.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        tvPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    private void ShowThesaurus() {
        // The labels update before the load completes, so paging feels immediate while the content
        // is still being fetched.
        SetNavigation();
        thesaurusDetailPresenter.ThesaurusWordDetail(list.get(index), new LoadCallBackListenerOut<Thesaurus>() {
            @Override
            public void onSuccess(Thesaurus object) {
                thesaurusDetailPresenter.ResultThesaurusWordDetail(object);
            }

            @Override
            public void onErrorNoNetwork(Thesaurus object) {

            }
        });
    }

    /**
     * The neighbours' words label the previous/next controls, which are hidden at either end.
     */
    private void SetNavigation() {
        // INVISIBLE keeps each control's space in the layout. Example with 3 entries: at index 0,
        // previous is hidden and next shows list[1]'s word; at index 2, next is hidden.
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
    public void ResultThesaurusWordDetail(Thesaurus item) {
        // Stored for the favourite toggle, which needs this entry's id.
        thesaurus = item;
        tvTitle.setText(item.getWord());
        tvContent.setText(Html.fromHtml(item.getContent()));
        // Checked again for each entry shown, so the icon follows paging.
        thesaurusDetailPresenter.CheckFavourite(item.getId(), new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                thesaurusDetailPresenter.ResultCheckFavourite(status);
            }

            @Override
            public void onErrorNoNetwork(Boolean status) {

            }
        });
    }

    @Override
    public void ResultCheckFavourite(boolean check) {
        // The stored flag is what the next toggle sends, so it must follow every answer, including
        // the toggle's own.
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
            thesaurusDetailPresenter.SetFavourite(thesaurus.getId(), isFavourite ? 1 : 0, new LoadCallBackListenerOut<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    thesaurusDetailPresenter.ResultCheckFavourite(status);
                }

                @Override
                public void onErrorNoNetwork(Boolean status) {

                }
            });
        } else if (id == R.id.ivPrev || id == R.id.tvPrev) {
            // The previous controls are invisible at index 0, and invisible views receive no taps,
            // so index cannot go below 0. The next controls guard the top end the same way.
            index--;
            ShowThesaurus();
        } else if (id == R.id.ivNext || id == R.id.tvNext) {
            index++;
            ShowThesaurus();
        }
    }
}
