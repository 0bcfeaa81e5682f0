/*
 * Holds one vocabulary topic and never changes after construction, keeping only its id and the
 * word that names it.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A vocabulary topic of the thesaurus.
 */
public class VocabularyTopic implements Serializable {
    private int id;
    private String word;

    public VocabularyTopic(int id, String word) {
        this.id = id;
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
