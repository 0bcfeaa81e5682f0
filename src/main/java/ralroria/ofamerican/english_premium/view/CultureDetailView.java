/*
 * Callback contract that delivers a culture entry and its favourite status to a detail screen.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Culture;

public interface CultureDetailView {

    public void ResultDetail(Culture culture);

    public void ResultCheckFavourite(boolean status);


}
