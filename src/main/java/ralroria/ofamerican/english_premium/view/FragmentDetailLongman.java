/*
 * Renders the Longman HTML of one word in a single TextView. WordDetailActivity calls ShowWord for
 * each word it shows. ShowWord asks WordDetailPresenterLongman for the word's detail, and the
 * success callback passes the loaded Word back to that presenter, which holds this fragment as its
 * view. ResultDetail then writes the text. onCreateView must have run before ShowWord, because the
 * presenter and tvLongman are both created there.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.presenter.WordDetailPresenterLongman;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pane of WordDetailActivity showing the Longman entry (Word.getContent(), HTML) of the shown word.
 */
public class FragmentDetailLongman extends Fragment implements FragmentDetailLongmanView {
    TextView tvLongman;
    WordDetailPresenterLongman wordDetailPresenterLongman;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_longman, container, false);
        tvLongman = (TextView) rootView.findViewById(R.id.tvLongman);
        // Built on each view creation, so a recreated view gets a presenter bound to this fragment
        // again. Until this runs, the field is null and ShowWord cannot be used.
        wordDetailPresenterLongman = new WordDetailPresenterLongman(this, getActivity());
        return rootView;
    }

    /**
     * Called by WordDetailActivity each time it shows a word.
     */
    public void ShowWord(Word word) {
        wordDetailPresenterLongman.WordDetail(word, new LoadCallBackListenerOut<Word>() {
            @Override
            public void onSuccess(Word item) {
                // The display is not set here. The word goes back through the presenter, and the
                // view interface method ResultDetail is the one place the TextView is written.
                wordDetailPresenterLongman.ResultWordDetail(item);
            }

            @Override
            public void onErrorNoNetwork(Word item) {

            }
        });
    }

    @Override
    public void ResultDetail(Word item) {
        // Html.fromHtml turns the entry markup into styled text, and each call replaces the
        // previously shown entry completely.
        tvLongman.setText(Html.fromHtml(item.getContent()));
    }

    // The favourite state is shown by WordDetailActivity.
    @Override
    public void ResultCheckFavourite(boolean check) {

    }
}
