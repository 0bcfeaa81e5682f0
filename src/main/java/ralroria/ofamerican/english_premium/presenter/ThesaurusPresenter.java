/*
 * Passes both thesaurus searches from the fragment to one interator, and both result kinds to the
 * same fragment view. Each search has its own Result method. Each path is separate: a search
 * reports through its callback, and its Result method must be called to update the view.
 */
package ralroria.ofamerican.english_premium.presenter;

import ralroria.ofamerican.english_premium.model.LoadCallBackListenerOut;
import ralroria.ofamerican.english_premium.model.ThesaurusInterator;
import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;
import ralroria.ofamerican.english_premium.view.FragmentThesaurusView;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds two separate searches. SearchWord yields VocabularyTopic lists, while SearchWord2 yields
 * Thesaurus lists and also takes mode and position.
 */
public class ThesaurusPresenter {
    private FragmentThesaurusView fragmentThesaurusView;
    private Context context;
    private ThesaurusInterator thesaurusInterator;

    public ThesaurusPresenter(FragmentThesaurusView fragmentThesaurusView, Context context){
        this.fragmentThesaurusView = fragmentThesaurusView;
        this.context = context;
        thesaurusInterator = new ThesaurusInterator(this.context);
    }

    /**
     * Only keyword is passed, and topic lists come back through out.
     */
    public void SearchWord(String keyword, LoadCallBackListenerOut<ArrayList<VocabularyTopic>> out){
        thesaurusInterator.SearchWord(keyword, out);
    }

    public void ResultSearchWord(ArrayList<VocabularyTopic> wordArrayList){
        fragmentThesaurusView.ResultSearchWord(wordArrayList);
    }

    /**
     * keyword, mode and position go to SearchWord2 on the interator, not to SearchWord.
     */
    public void SearchWord2(String keyword, String mode, String position, LoadCallBackListenerOut<ArrayList<Thesaurus>> out){
        thesaurusInterator.SearchWord2(keyword, mode, position, out);
    }

    /**
     * Routes to the view's ResultSearchWord2, so thesaurus lists never reach the topic-list
     * method.
     */
    public void ResultSearchWord2(ArrayList<Thesaurus> wordArrayList){
        fragmentThesaurusView.ResultSearchWord2(wordArrayList);
    }
}
