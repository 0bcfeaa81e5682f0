/*
 * Holds one vocabulary group with its name, icon and two counts. name and icon can be edited in
 * place through their setters, while id and both counts stay as constructed.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A user's vocabulary group; icon is a drawable name such as voca_29.
 */
public class VocabularyGroup implements Serializable {
    private int id;
    private String name;
    private String icon;
    /**
     * count_word and count_thesaurus are stored as given, and this class never updates them when
     * entries change.
     */
    private int count_word;
    private int count_thesaurus;

    public VocabularyGroup() {
    }

    public VocabularyGroup(int id, String name, String icon, int count_word, int count_thesaurus) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.count_word = count_word;
        this.count_thesaurus = count_thesaurus;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount_word() {
        return count_word;
    }

    public int getCount_thesaurus() {
        return count_thesaurus;
    }
}
