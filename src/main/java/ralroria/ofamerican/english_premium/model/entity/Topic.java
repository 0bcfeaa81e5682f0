/*
 * Holds one topic, its id, name, code and HTML content, and never changes after construction.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A word topic. content is the topic's own page (HTML).
 */
public class Topic implements Serializable {
    private int id;
    private String name;
    private String code;
    private String content;

    public Topic(int id, String name, String code, String content) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns only name, so widgets that render items through toString, such as an ArrayAdapter,
     * show the topic's name.
     */
    @Override
    public String toString() {
        return name;
    }
}
