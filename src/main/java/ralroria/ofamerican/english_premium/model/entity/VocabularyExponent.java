/*
 * Holds one exponent and never changes after construction: its id, the word or phrase itself, and
 * the content that goes with it.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * One exponent (word or phrase) of a vocabulary section.
 */
public class VocabularyExponent implements Serializable {
    private int id;
    private String word;
    private String content;

    public VocabularyExponent(int id, String word, String content) {
        this.id = id;
        this.word = word;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getContent() {
        return content;
    }
}
