/*
 * Callback contract that hands a thesaurus entry and its favourite status back to the screen
 * showing it.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Thesaurus;

public interface ThesaurusDetailView {

    void ResultThesaurusWordDetail(Thesaurus thesaurus);

    void ResultCheckFavourite(boolean check);
}
