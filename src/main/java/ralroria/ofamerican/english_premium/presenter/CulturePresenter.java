/*
 * Relays the culture list search to one interator and finished lists to the fragment's view. The
 * callback path and the view path stay separate, so calling SearchWord alone does not change the
 * view.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.CultureInterator;
import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.entity.Culture;
import ralroria.ofamerican.english_premium.view.FragmentCultureView;

import android.content.Context;

import java.util.ArrayList;

public class CulturePresenter {
    private FragmentCultureView fragmentCultureView;
    private Context context;
    private CultureInterator cultureInterator;

    public CulturePresenter(FragmentCultureView fragmentCultureView, Context context){
        this.fragmentCultureView = fragmentCultureView;
        this.context = context;
        cultureInterator = new CultureInterator(this.context);
    }

    /**
     * keyword, mode and position are forwarded unchanged, and the list arrives only through out.
     */
    public void SearchWord(String keyword, String mode, String position, LoadCallBackListenerOut<ArrayList<Culture>> out){
        cultureInterator.SearchWord(keyword, mode, position, out);
    }

    public void ResultSearchWord(ArrayList<Culture> wordArrayList){
        fragmentCultureView.ResultSearchWord(wordArrayList);
    }

}
