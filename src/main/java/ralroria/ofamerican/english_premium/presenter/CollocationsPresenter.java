/*
 * Relays the collocation list search from the fragment to one interator and hands finished lists
 * to the fragment's view. SearchWord and ResultSearchWord are not linked inside this class. The
 * second must be called separately for the view to change. The presenter keeps no search state
 * between calls.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.CollocationsInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Collocations;
import ralroria.ofamerican.english_premium.view.FragmentCollocationsView;

import android.content.Context;

import java.util.ArrayList;

public class CollocationsPresenter {
    private FragmentCollocationsView fragmentCollocationsView;
    private Context context;
    private CollocationsInterator collocationsInterator;

    public CollocationsPresenter(FragmentCollocationsView fragmentCollocationsView, Context context){
        this.fragmentCollocationsView = fragmentCollocationsView;
        this.context = context;
        collocationsInterator = new CollocationsInterator(this.context);
    }

    /**
     * keyword, mode and position pass through unchanged. The list arrives only through out and is
     * not sent to the view here.
     */
    public void SearchWord(String keyword, String mode, String position, LoadCallBackListenerOut<ArrayList<Collocations>> out){
        collocationsInterator.SearchWord(keyword, mode, position, out);
    }

    /**
     * The list is forwarded as given, with no filtering, copying or null check.
     */
    public void ResultSearchWord(ArrayList<Collocations> wordArrayList){
        fragmentCollocationsView.ResultSearchWord(wordArrayList);
    }

}
