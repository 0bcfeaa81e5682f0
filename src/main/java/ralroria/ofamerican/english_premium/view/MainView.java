/*
 * Implemented by MainTabActivity, which passes itself to MainPresenter as this view.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Word;

import java.util.ArrayList;

/**
 * Lets MainPresenter hand word search results and the version check answer back to the main screen.
 */
public interface MainView {

    /**
     * An empty list is a valid result and makes the screen show its no-results text.
     */
    void ResultSearchWord(ArrayList<Word> list);

    /**
     * Receives the raw body of the version check.
     */
    void CheckVersion(String version);
}
