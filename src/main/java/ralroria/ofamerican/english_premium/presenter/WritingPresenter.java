/*
 * Relays the writing list search from the fragment to one interator and finished lists to the
 * fragment's view. The search reports through its callback. ResultSearchWord must be called
 * separately for the view to change.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.WritingInterator;
import ralroria.ofamerican.english_premium.model.entity.Writing;
import ralroria.ofamerican.english_premium.view.FragmentWritingView;

import android.content.Context;

import java.util.ArrayList;

public class WritingPresenter {
    private FragmentWritingView fragmentWritingView;
    private Context context;
    private WritingInterator writingInterator;

    public WritingPresenter(FragmentWritingView fragmentWritingView, Context context){
        this.fragmentWritingView = fragmentWritingView;
        this.context = context;
        writingInterator = new WritingInterator(this.context);
    }

    /**
     * Takes keyword only, with no mode or position, and the list arrives only through out.
     */
    public void SearchWord(String keyword, LoadCallBackListenerOut<ArrayList<Writing>> out){
        writingInterator.SearchWord(keyword, out);
    }

    /**
     * The list is passed to the view unchanged, with no null or empty check.
     */
    public void ResultSearchWord(ArrayList<Writing> wordArrayList){
        fragmentWritingView.ResultSearchWord(wordArrayList);
    }

}
