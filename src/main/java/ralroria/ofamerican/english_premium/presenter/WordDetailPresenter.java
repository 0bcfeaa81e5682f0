/*
 * Relays the word detail screen's load and favourite requests to one interator, and pushes loaded
 * words and favourite flags to the view. Requests report only through the caller's callback. The
 * Result methods must be called separately to reach the view.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WordDetailInterator;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.view.WordDetailView;

import android.content.Context;

public class WordDetailPresenter {
    private WordDetailView wordDetailView;
    private Context context;
    private WordDetailInterator wordDetailInterator;

    public WordDetailPresenter(WordDetailView wordDetailView, Context context){
        this.wordDetailView = wordDetailView;
        this.context = context;
        // The interator is built from the same context and kept for the presenter's lifetime.
        this.wordDetailInterator = new WordDetailInterator(this.context);
    }

    public void WordDetail(Word word, LoadCallBackListenerOut<Word> out){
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

    /**
     * name is accepted but not forwarded. Only set and language go on to the interator, with the
     * callback.
     */
    public void SetFavourite(String name, int set, int language, LoadCallBackListenerOut<Boolean> out){
        wordDetailInterator.SetFavourite(set, language, out);
    }
}
