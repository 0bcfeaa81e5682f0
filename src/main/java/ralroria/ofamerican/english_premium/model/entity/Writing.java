/*
 * Holds one writing guide, its id, title and content, all set once by the constructor.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A writing guide.
 */
public class Writing implements Serializable {
    private int id;
    private String title;
    private String content;

    public Writing(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
