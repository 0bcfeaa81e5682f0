/*
 * Same relay as the general word detail presenter, aimed at the Longman detail fragment's view.
 * Loads and favourite calls go to a WordDetailInterator through the caller's callback. The Result
 * methods forward words and flags to the fragment.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.view.FragmentDetailLongmanView;

import android.content.Context;

public class WordDetailPresenterLongman {
    private FragmentDetailLongmanView wordDetailView;
    private Context context;
    private WordDetailInterator wordDetailInterator;

    public WordDetailPresenterLongman(FragmentDetailLongmanView wordDetailView, Context context){
        this.wordDetailView = wordDetailView;
        this.context = context;
        this.wordDetailInterator = new WordDetailInterator(this.context);
    }

    public void WordDetail(Word word, LoadCallBackListenerOut<Word> out){
        // Uses the same WordDetail call as the general word presenter, and only the receiving view
        // type differs.
        wordDetailInterator.WordDetail(word, out);
    }

    public void ResultWordDetail(Word word){
        wordDetailView.ResultDetail(word);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> out){
        wordDetailInterator.CheckFavourite(id, out);
    }

    public void ResultCheckFavourite(Boolean isFavourite){
        wordDetailView.ResultCheckFavourite(isFavourite);
    }

    public void SetFavourite(String name, int set, int language, LoadCallBackListenerOut<Boolean> out){
        // name is not passed on. Only set and language reach the interator.
        wordDetailInterator.SetFavourite(set, language, out);
    }
}
