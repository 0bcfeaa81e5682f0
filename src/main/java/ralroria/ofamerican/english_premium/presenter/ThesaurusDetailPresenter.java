/*
 * Relays the thesaurus detail screen's load and favourite requests to one interator, and pushes
 * loaded entries and favourite flags to its view. Requests report only through the caller's
 * callback. ResultThesaurusWordDetail and ResultCheckFavourite must be called separately for the
 * view to update. No state is kept beyond the three fields set in the constructor.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.ThesaurusDetailInterator;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.view.ThesaurusDetailView;

import android.content.Context;

public class ThesaurusDetailPresenter {
    private ThesaurusDetailView thesaurusDetailView;
    private Context context;
    private ThesaurusDetailInterator thesaurusDetailInterator;

    public ThesaurusDetailPresenter(ThesaurusDetailView thesaurusDetailView, Context context){
        this.thesaurusDetailView = thesaurusDetailView;
        this.context = context;
        // A single interator is created here from the stored context and reused by all requests.
        this.thesaurusDetailInterator = new ThesaurusDetailInterator(this.context);
    }

    /**
     * The Thesaurus passed in goes straight to the interator, and the loaded entry comes back
     * through out.
     */
    public void ThesaurusWordDetail(Thesaurus th, LoadCallBackListenerOut<Thesaurus> out){
        thesaurusDetailInterator.ThesaurusWordDetail(th, out);
    }

    public void ResultThesaurusWordDetail(Thesaurus th){
        thesaurusDetailView.ResultThesaurusWordDetail(th);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> out){
        thesaurusDetailInterator.CheckFavourite(id, out);
    }

    public void ResultCheckFavourite(Boolean isFavourite){
        // The flag reaches the view as given, including null.
        thesaurusDetailView.ResultCheckFavourite(isFavourite);
    }

    /**
     * Unlike the word presenters, a favourite here is set by id and favourite, with no name or
     * language.
     */
    public void SetFavourite(int id, int favourite, LoadCallBackListenerOut<Boolean> out){
        thesaurusDetailInterator.SetFavourite(id, favourite, out);
    }
}
