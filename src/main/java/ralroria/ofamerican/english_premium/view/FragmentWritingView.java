/*
 * Contract through which WritingPresenter delivers loaded writings to a screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Writing;

import java.util.ArrayList;

public interface FragmentWritingView {
    public void ResultSearchWord(ArrayList<Writing> list);
}
