/*
 * Shows one culture entry at a time from the list in the intent and steps through that list within
 * this screen. Each move changes index and calls ShowCulture. ShowCulture reads the entry,
 * relabels navigation, and asks the presenter for the detail text and the favourite state, whose
 * answers return through ResultDetail and ResultCheckFavourite. Unlike the collocations screen, it
 * keeps no view count and never redirects, so previous and next are limited only by the ends of
 * the list.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.presenter.CultureDetailPresenter;
import ralroria.ofamerican.english_premium.utils.MyActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the culture entry at "index" of the "CULTURE" bundle's "objects": word as title and
 * the context text from CultureDetailInterator (local row or API), with previous/next and a
 * favourite toggle.
 */
public class CultureDetailActivity extends MyActivity implements CultureDetailView, View.OnClickListener {
    ImageView ivClose, ivFavourite, ivPrev, ivNext;
    TextView tvTitle, tvPrev, tvNext, tvContent;
    CultureDetailPresenter cultureDetailPresenter;
    /**
     * Read only after onCreate; index must stay between 0 and list.size() - 1.
     */
    ArrayList<Culture> list;
    int index;
    Culture culture;
    /**
     * Tracks the icon on screen and decides whether the favourite tap asks to add or to remove.
     */
    boolean isFavourite = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        InitId();
        cultureDetailPresenter = new CultureDetailPresenter(this, this);
        // Without the CULTURE bundle in the intent, bundle is null and the following line throws.
        Bundle bundle = getIntent().getBundleExtra("CULTURE");
        list = (ArrayList<Culture>) bundle.getSerializable("objects");
        index = bundle.getInt("index");
        ShowCulture();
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
    private void ShowCulture() {
        culture = list.get(index);
        // Neighbour labels are set before the requests, so they are correct even when no detail
        // ever comes back.
        SetNavigation();
        tvTitle.setText(culture.getWord());
        // Blanks the old text so the last entry's detail never shows under the new title.
        tvContent.setText("");
        cultureDetailPresenter.WordDetail(culture, new LoadCallBackListenerOut<Culture>() {
            @Override
            public void onSuccess(Culture object) {
                cultureDetailPresenter.ResultWordDetail(object);
            }

            @Override
            public void onErrorNoNetwork(Culture object) {

            }
        });
        cultureDetailPresenter.CheckFavourite(culture.getId(), new LoadCallBackListenerOut<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                cultureDetailPresenter.ResultCheckFavourite(status);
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
        // Hidden controls take no taps, which keeps index in range. With a single entry both sides
        // are hidden, and only close and favourite work.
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
    public void ResultDetail(Culture item) {
        // An API answer for an entry the user has already left is not shown.
        if (item != culture) {
            // The comparison is by reference: only the object currently in culture is shown, not
            // an equal copy.
            return;
        }
        // Html.fromHtml renders the HTML context as styled text.
        tvContent.setText(Html.fromHtml(item.getContext()));
    }

    @Override
    public void ResultCheckFavourite(boolean status) {
        // Saved before the icon changes, so the next tap sends the matching 1 or 0.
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
            cultureDetailPresenter.SetFavourite(culture.getId(), isFavourite ? 1 : 0, new LoadCallBackListenerOut<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    cultureDetailPresenter.ResultCheckFavourite(status);
                }

                @Override
                public void onErrorNoNetwork(Boolean status) {

                }
            });
        } else if (id == R.id.ivPrev || id == R.id.tvPrev) {
            // Steps back one entry and reloads everything for it, including the favourite state.
            index--;
            ShowCulture();
        } else if (id == R.id.ivNext || id == R.id.tvNext) {
            // Steps forward; the next control is visible only when index + 1 exists.
            index++;
            ShowCulture();
        }
    }
}
