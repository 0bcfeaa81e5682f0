/*
 * Holds one hits row as three mutable ints, id, video and post, each with a getter and a setter.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * The ad hits row.
 */
public class Hits {
    private int id;
    private int video;
    private int post;

    /**
     * The no-argument constructor leaves all three values at zero until the setters fill them.
     */
    public Hits() {
    }

    public Hits(int id, int video, int post) {
        this.id = id;
        this.video = video;
        this.post = post;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }
}
