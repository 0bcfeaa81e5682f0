/*
 * Receives one loaded word for a detail screen, and whether it is a favourite.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Word;

public interface FragmentDetailOxfordView {
    void ResultDetail(Word item);
    void ResultCheckFavourite(boolean check);
}
