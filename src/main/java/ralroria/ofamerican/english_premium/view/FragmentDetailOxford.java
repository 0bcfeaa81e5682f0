/*
 * Renders the Oxford HTML of one word in a single TextView, in the same way as the Longman pane.
 * WordDetailActivity calls ShowWord with a word, WordDetailPresenterOxford loads its detail, and
 * the loaded Word returns through the presenter to ResultDetail. onCreateView must come first,
 * because it creates both the presenter and tvOxford.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.R;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.presenter.WordDetailPresenterOxford;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pane of WordDetailActivity showing the Oxford entry (Word.getOxford(), HTML) of the shown word.
 */
public class FragmentDetailOxford extends Fragment implements FragmentDetailOxfordView {
    TextView tvOxford;
    WordDetailPresenterOxford wordDetailPresenterOxford;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_oxford, container, false);
        tvOxford = (TextView) rootView.findViewById(R.id.tvOxford);
        // A new presenter is created each time the view is created, bound to this fragment as its
        // view and to the host activity.
        wordDetailPresenterOxford = new WordDetailPresenterOxford(this, getActivity());
        return rootView;
    }

    /**
     * Called by WordDetailActivity each time it shows a word.
     */
    public void ShowWord(Word word) {
        wordDetailPresenterOxford.WordDetail(word, new LoadCallBackListenerOut<Word>() {
            @Override
            public void onSuccess(Word item) {
                // The loaded word goes back to the presenter instead of being shown directly, so
                // ResultDetail stays the only writer of tvOxford.
                wordDetailPresenterOxford.ResultWordDetail(item);
            }

            @Override
            public void onErrorNoNetwork(Word item) {

            }
        });
    }

    @Override
    public void ResultDetail(Word item) {
        // Only the Oxford field is rendered. Each word replaces the previous text, and the HTML is
        // converted by Html.fromHtml.
        tvOxford.setText(Html.fromHtml(item.getOxford()));
    }

    // The favourite state is shown by WordDetailActivity.
    @Override
    public void ResultCheckFavourite(boolean check) {

    }
}
