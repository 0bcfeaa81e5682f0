/*
 * Callback contract that delivers a collocation entry and its favourite status to a detail screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Collocations;

public interface CollocationsDetailView {

    public void ResultDetail(Collocations collocations);

    public void ResultCheckFavourite(boolean status);


}
