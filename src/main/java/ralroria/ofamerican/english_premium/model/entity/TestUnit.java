/*
 * Holds one test unit and never changes after construction. It carries the full TestCategory
 * object it belongs to, plus its title, code, content, type, score and selected flag.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * A test unit of a category.
 */
public class TestUnit {
    private int id;
    private TestCategory testCategory;
    private String title;
    private String code;
    private String content;
    private String type;
    /**
     * score is kept as a String, not a number, and no parsing happens here.
     */
    private String score;
    private boolean selected;

    /**
     * selected is fixed at construction and there is no setter, so a changed selection needs a new
     * TestUnit.
     */
    public TestUnit(int id, TestCategory testCategory, String title, String code, String content, String type, String score, boolean selected) {
        this.id = id;
        this.testCategory = testCategory;
        this.title = title;
        this.code = code;
        this.content = content;
        this.type = type;
        this.score = score;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public TestCategory getTestCategory() {
        return testCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public boolean getSelected() {
        return selected;
    }
}
