/*
 * Holds one test category and never changes after construction. Being Serializable lets it travel
 * inside a Bundle, and every TestUnit holds a reference to one.
 */
package ralroria.ofamerican.english_premium.model.entity;

import java.io.Serializable;

/**
 * A test category; parent_id links a level to its parent.
 */
public class TestCategory implements Serializable {
    private int id;
    private String name;
    private String code;
    /**
     * The parent is kept as an int id, not as an object reference.
     */
    private int parent_id;

    public TestCategory(int id, String name, String code, int parent_id) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.parent_id = parent_id;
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

    public int getParent_id() {
        return parent_id;
    }
}
