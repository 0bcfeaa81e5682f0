/*
 * Relays the main screen's version check and word search to one interator, and pushes results to
 * the main view. Each request reports through the caller's callback. The matching Result method
 * must be called separately to reach the view.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.MainInterator;
import ralroria.ofamerican.english_premium.model.entity.Word;
import ralroria.ofamerican.english_premium.view.MainView;

import android.content.Context;

import java.util.ArrayList;

public class MainPresenter {
    private MainView mainView;
    private Context context;
    private MainInterator mainInterator;

    public MainPresenter(MainView mainView, Context context){
        this.mainView = mainView;
        this.context = context;
        mainInterator = new MainInterator(this.context);
    }

    public void CheckVersion(String version, LoadCallBackListenerOut<String> out){
        mainInterator.CheckVersion(version, out);
    }

    /**
     * keyword, type and typeSearch are passed on unchanged.
     */
    public void SearchWord(String keyword, String type, String typeSearch, LoadCallBackListenerOut<ArrayList<Word>> out){
        mainInterator.SearchWord(keyword, type, typeSearch, out);
    }

    public void ResultSearchWord(ArrayList<Word> wordArrayList){
        mainView.ResultSearchWord(wordArrayList);
    }

    /**
     * The version string goes to the view's CheckVersion method, not to a Result-named method.
     */
    public void ResultCheckVersion(String version){
        mainView.CheckVersion(version);
    }

}
