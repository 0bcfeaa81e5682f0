/*
 * Relays the collocation detail screen's requests to one interator and pushes results back to its
 * view. WordDetail, CheckFavourite and SetFavourite hand their arguments and the caller's callback
 * to the interator unchanged. The Result methods only forward a loaded entry or a favourite flag
 * to the view. The presenter never calls its own Result methods and keeps no state between calls.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.CollocationsDetailInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.view.CollocationsDetailView;

import android.content.Context;

public class CollocationsDetailPresenter {
    private CollocationsDetailView collocationsDetailView;
    private Context context;
    private CollocationsDetailInterator collocationsDetailInterator;

    public CollocationsDetailPresenter(CollocationsDetailView collocationsDetailView, Context context){
        this.collocationsDetailView = collocationsDetailView;
        this.context = context;
        // The interator is built once from the same context and serves every request of this
        // presenter.
        this.collocationsDetailInterator = new CollocationsDetailInterator(this.context);
    }

    public void WordDetail(Collocations cs, LoadCallBackListenerOut<Collocations> out){
        collocationsDetailInterator.WordDetail(cs, out);
    }

    public void ResultWordDetail(Collocations cs){
        collocationsDetailView.ResultDetail(cs);
    }

    public void CheckFavourite(int id, LoadCallBackListenerOut<Boolean> out){
        collocationsDetailInterator.CheckFavourite(id, out);
    }

    public void ResultCheckFavourite(Boolean isFavourite){
        collocationsDetailView.ResultCheckFavourite(isFavourite);
    }

    /**
     * No Result method matches this call, so its outcome reaches only out.
     */
    public void SetFavourite(int id, int favourite, LoadCallBackListenerOut<Boolean> out){
        collocationsDetailInterator.SetFavourite(id, favourite, out);
    }
}
