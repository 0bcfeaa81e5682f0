/*
 * Relays the culture detail screen's requests to one interator and pushes results to its view.
 * WordDetail and CheckFavourite report through the caller's callback. ResultWordDetail and
 * ResultCheckFavourite must then be called separately to update the view. The presenter holds only
 * the view, context and interator, and no per-entry state.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.CultureDetailInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.view.CultureDetailView;

import android.content.Context;

public class CultureDetailPresenter {
    private CultureDetailView cultureDetailView;
    private Context context;
    private CultureDetailInterator cultureDetailInterator;

    public CultureDetailPresenter(CultureDetailView cultureDetailView, Context context){
        this.cultureDetailView = cultureDetailView;
        this.context = context;
        // One interator per presenter, created from the same context that the presenter keeps.
        this.cultureDetailInterator = new CultureDetailInterator(this.context);
    }

    public void WordDetail(Culture culture, LoadCallBackListenerOut<Culture> out){
        cultureDetailInterator.WordDetail(culture, out);
    }

    /**
     * The Culture is handed to the view's ResultDetail as is.
     */
    public void ResultWordDetail(Culture culture){
        cultureDetailView.ResultDetail(culture);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> out){
        cultureDetailInterator.CheckFavourite(id, out);
    }

    /**
     * A Boolean object is passed through, so a null from the caller reaches the view unchanged.
     */
    public void ResultCheckFavourite(Boolean isFavourite){
        cultureDetailView.ResultCheckFavourite(isFavourite);
    }

    /**
     * id and favourite pass through unchanged. The outcome arrives only through out and is never
     * pushed to the view.
     */
    public void SetFavourite(int id, int favourite, LoadCallBackListenerOut<Boolean> out){
        cultureDetailInterator.SetFavourite(id, favourite, out);
    }
}
