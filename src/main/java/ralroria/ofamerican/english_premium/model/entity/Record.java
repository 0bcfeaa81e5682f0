/*
 * Holds one saved recording, tying word to the file at path, with an id and a status that are
 * fixed at construction.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * A saved pronunciation recording; path is its file.
 */
public class Record {
    private int id;
    private String word;
    private String path;
    /**
     * status is stored exactly as given, and no value is checked here.
     */
    private int status;

    public Record(int id, String word, String path, int status) {
        this.id = id;
        this.word = word;
        this.path = path;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }
}
