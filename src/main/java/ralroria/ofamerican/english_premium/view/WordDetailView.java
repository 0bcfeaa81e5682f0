/*
 * Two callbacks through which the word detail loading reports back to its screen, one for each
 * query.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Word;

/**
 * Receives the loaded word of the word detail screen and whether it is marked as favourite.
 */
public interface WordDetailView {
    void ResultDetail(Word item);

    void ResultCheckFavourite(boolean check);
}
