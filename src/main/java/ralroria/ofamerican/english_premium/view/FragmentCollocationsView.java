/*
 * Callback contract through which a screen receives a list of collocations to show.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Collocations;

import java.util.ArrayList;

public interface FragmentCollocationsView {

    void ResultSearchWord(ArrayList<Collocations> list);
}
