/*
 * Holds one section of a vocabulary topic, an id and its title, and never changes after
 * construction.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A section of a vocabulary topic.
 */
public class VocabularySection implements Serializable {
    private int id;
    private String title;

    public VocabularySection(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
