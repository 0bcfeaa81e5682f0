/*
 * Holds one culture entry as read from its row: the word with its code, type, bre and ame values,
 * plus context and status. Only id and context can change after construction, so the detail text
 * can be filled in once it arrives.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A culture note. context holds its detail text once it has been fetched (status 1).
 */
public class Culture implements Serializable {
    private int id;
    private String word;
    private String code;
    private String type;
    private String bre;
    private String ame;
    private String context;
    private int status;

    public Culture() {
    }

    public Culture(int id, String word, String code, String type, String bre, String ame, String context, int status) {
        this.id = id;
        this.word = word;
        this.code = code;
        this.type = type;
        this.bre = bre;
        this.ame = ame;
        this.context = context;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getBre() {
        return bre;
    }

    public String getAme() {
        return ame;
    }

    public String getContext() {
        return context;
    }

    /**
     * Replaces context in place, so every holder of this same object sees the new text.
     */
    public void setContext(String context) {
        this.context = context;
    }

    public int getStatus() {
        return status;
    }
}
