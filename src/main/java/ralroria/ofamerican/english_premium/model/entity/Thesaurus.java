/*
 * Holds one thesaurus entry read from its row. word, code, type, spelling and ame are fixed at
 * construction, while content can be replaced later through setContent. Being Serializable lets a
 * list of them travel in a Bundle.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A thesaurus entry. content holds its detail (HTML).
 */
public class Thesaurus implements Serializable {
    private int id;
    private String word;
    private String code;
    private String type;
    private String spelling;
    private String ame;
    private String content;
    private int status;

    public Thesaurus(int id, String word, String code, String type, String spelling, String ame, String content, int status) {
        this.id = id;
        this.word = word;
        this.code = code;
        this.type = type;
        this.spelling = spelling;
        this.ame = ame;
        this.content = content;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getSpelling() {
        return spelling;
    }

    public String getAme() {
        return ame;
    }

    public String getContent() {
        return content;
    }

    /**
     * Overwrites content in place, so every holder of this same object sees the new HTML.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }
}
