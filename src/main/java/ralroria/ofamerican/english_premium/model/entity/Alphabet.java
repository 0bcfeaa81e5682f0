/*
 * Value for one alphabet entry. All four fields are set once in the constructor and then only
 * read, because there are no setters.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * A letter of the alphabet with its pronunciation.
 */
public class Alphabet {
    private int id;
    private String word;
    private String type;
    private String pronunciation;

    public Alphabet(int id, String word, String type, String pronunciation) {
        this.id = id;
        this.word = word;
        this.type = type;
        this.pronunciation = pronunciation;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public String getPronunciation() {
        return pronunciation;
    }
}
