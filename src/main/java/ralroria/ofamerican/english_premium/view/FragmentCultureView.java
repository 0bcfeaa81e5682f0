/*
 * Callback contract through which a screen receives a list of culture entries to show.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Culture;

import java.util.ArrayList;

public interface FragmentCultureView {
    void ResultSearchWord(ArrayList<Culture> list);

}
