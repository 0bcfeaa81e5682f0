/*
 * Holds one app listing: id, name, pack, img and rate are set once by the constructor and are only
 * read afterwards.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * An app of the more-apps list.
 */
public class MoreApp {
    private int id;
    private String name;
    private String pack;
    private String img;
    /**
     * rate is a plain int, and the shown code puts no range on it.
     */
    private int rate;

    public MoreApp(int id, String name, String pack, String img, int rate) {
        this.id = id;
        this.name = name;
        this.pack = pack;
        this.img = img;
        this.rate = rate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPack() {
        return pack;
    }

    public String getImg() {
        return img;
    }

    public int getRate() {
        return rate;
    }
}
