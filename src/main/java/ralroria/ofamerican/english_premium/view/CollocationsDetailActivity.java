/*
 * Shows one collocation at a time from the list in the intent and moves through that list within
 * this screen, without starting new ones. Each move sets index, then ShowCollocations reads the
 * entry, bumps the trial counter in Session, relabels navigation and asks the presenter for the
 * detail and the favourite state. The presenter answers through ResultDetail and
 * ResultCheckFavourite. The fields collocations and isFavourite always describe the entry on
 * screen, and onClick relies on both.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.presenter.CollocationsDetailPresenter;
import ralroria.ofamerican.english_premium.utils.MyActivity;
import ralroria.ofamerican.english_premium.utils.Session;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the collocation at "index" of the "COLLOCATIONS" bundle's "objects": word as title and
 * the context text from CollocationsDetailInterator (local row or API), with previous/next and a
 * favourite toggle. Each entry shown counts one more against the collocations trial, and
 * previous/next apply the collocations tab's limit.
 */
public class CollocationsDetailActivity extends MyActivity implements CollocationsDetailView, View.OnClickListener {
    ImageView ivClose, ivFavourite, ivPrev, ivNext;
    TextView tvTitle, tvPrev, tvNext, tvContent;
    CollocationsDetailPresenter collocationsDetailPresenter;
    /**
     * Comes from the intent and is only read after that; index must stay between 0 and list.size()
     * - 1.
     */
    ArrayList<Collocations> list;
    int index;
    Collocations collocations;
    /**
     * Mirrors the icon shown and decides which value the favourite tap sends.
     */
    boolean isFavourite = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        InitId();
        collocationsDetailPresenter = new CollocationsDetailPresenter(this, this);
        // The intent must carry the COLLOCATIONS bundle with objects and index; without it, bundle
        // is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("COLLOCATIONS");
        list = (ArrayList<Collocations>) bundle.getSerializable("objects");
        index = bundle.getInt("index");
        ShowCollocations();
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

    /**
     * The title and favourite state come from the list entry at once; the context may come later
     * from the API, or never without network.
     */
    private void ShowCollocations() {
        collocations = list.get(index);
        // Counts every display, including the first one from onCreate and returns to an entry
        // already seen. For example, opening one entry and then tapping next twice leaves the
        // counter 3 higher.
        Session.setLimitCollocations(this, Session.getLimitCollocations(this) + 1);
        // Navigation is relabelled before the detail request, so the neighbour words are right
        // even if no answer ever arrives.
        SetNavigation();
        tvTitle.setText(collocations.getWord());
        // Clears the previous entry's text so it does not stay under the new title while the
        // detail loads.
        tvContent.setText("");
        collocationsDetailPresenter.WordDetail(collocations, new LoadCallBackListenerOut<Collocations>() {
            @Override
            public void onSuccess(Collocations object) {
                collocationsDetailPresenter.ResultWordDetail(object);
            }

            @Override
            public void onErrorNoNetwork(Collocations object) {

            }
        });
        collocationsDetailPresenter.CheckFavourite(collocations.getId(), new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                collocationsDetailPresenter.ResultCheckFavourite(status);
            }

            @Override
            public void onErrorNoNetwork(Boolean status) {

            }
        });
    }

    /**
     * The neighbours' words label the previous/next controls, which are hidden at either end.
     */
    private void SetNavigation() {
        // INVISIBLE keeps each control's space in the layout, and hidden controls take no taps,
        // which keeps index in range. For example, with 3 entries at index 2, only previous shows.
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
    public void ResultDetail(Collocations item) {
        // An API answer for an entry the user has already left is not shown.
        if (item != collocations) {
            // The test is by reference, so only the very object held in collocations passes; an
            // equal but separate object is dropped.
            return;
        }
        // Html.fromHtml turns the HTML context into styled text instead of showing the tags
        // literally.
        tvContent.setText(Html.fromHtml(item.getContext()));
    }

    @Override
    public void ResultCheckFavourite(boolean status) {
        // The state is stored before the icon changes, so the next favourite tap sends the
        // matching value.
        isFavourite = status;
        ivFavourite.setImageResource(status ? R.drawable.ic_favourite_on : R.drawable.ic_favourite_off);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.ivFavourite) {
            // The current state goes to the interator: 1 removes, 0 adds; the answer is the new state.
            collocationsDetailPresenter.SetFavourite(collocations.getId(), isFavourite ? 1 : 0, new LoadCallBackListenerOut<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    collocationsDetailPresenter.ResultCheckFavourite(status);
                }

                @Override
                public void onErrorNoNetwork(Boolean status) {

                }
            });
        } else if (Session.getLimitCollocations(this) > 6) {
            // Past the tab's trial limit, previous/next open PremiumActivity instead of an entry.
            startActivity(new Intent(this, PremiumActivity.class));
        } else if (id == R.id.ivPrev || id == R.id.tvPrev) {
            // Moves back one entry; ShowCollocations counts it as one more entry shown.
            index--;
            ShowCollocations();
        } else if (id == R.id.ivNext || id == R.id.tvNext) {
            index++;
            ShowCollocations();
        }
    }
}
