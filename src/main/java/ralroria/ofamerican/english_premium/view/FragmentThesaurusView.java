/*
 * Contract a presenter uses to hand results to a screen: topic vocabulary through
 * ResultSearchWord, thesaurus entries through ResultSearchWord2.
 */
package ralroria.ofamerican.english_premium.view;

import ralroria.ofamerican.english_premium.model.entity.Thesaurus;
import ralroria.ofamerican.english_premium.model.entity.VocabularyTopic;

import java.util.ArrayList;

public interface FragmentThesaurusView {
    public void ResultSearchWord(ArrayList<VocabularyTopic> list);
    public void ResultSearchWord2(ArrayList<Thesaurus> list);
}
