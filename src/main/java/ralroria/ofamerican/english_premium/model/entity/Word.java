/*
 * Holds one dictionary word read from its row: identity fields, imgs, spelling, the bre and ame
 * values, the two HTML entries and a status. Being Serializable lets it travel in a Bundle. id,
 * word and type are the only fields that can change after construction.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A dictionary word. content holds its Longman entry and oxford its Oxford entry (HTML).
 */
public class Word implements Serializable {
    private int id;
    private String word;
    private String code;
    private String type;
    private String imgs;
    private String spelling;
    private String bre;
    private String ame;
    private String content;
    private String oxford;
    private int status;

    /**
     * Leaves every field null or zero; only id, word and type can be filled afterwards, through
     * the only setters the class has.
     */
    public Word() {
    }

    /**
     * The arguments follow the row's column order, so status comes last, after the unused11 to
     * unused17 strings.
     */
    public Word(int id, String word, String code, String type, String imgs, String spelling, String bre, String ame, String content, String oxford, String unused11, String unused12, String unused13, String unused14, String unused15, String unused16, String unused17, int status) {
        this.id = id;
        this.word = word;
        this.code = code;
        this.type = type;
        this.imgs = imgs;
        this.spelling = spelling;
        this.bre = bre;
        this.ame = ame;
        this.content = content;
        this.oxford = oxford;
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

    public void setWord(String word) {
        this.word = word;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgs() {
        return imgs;
    }

    public String getSpelling() {
        return spelling;
    }

    public String getBre() {
        return bre;
    }

    public String getAme() {
        return ame;
    }

    public String getContent() {
        return content;
    }

    public String getOxford() {
        return oxford;
    }

    public int getStatus() {
        return status;
    }
}
