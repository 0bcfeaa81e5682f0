/*
 * Plain holder for one row of the ads table: an id and three int counters that DatabaseHelper's
 * ads methods write column by column. The no-argument constructor leaves every field 0, for
 * filling through the setters.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * The ads counters row.
 */
public class Ads {
    /**
     * Row key matched in the where clause of the ads updates.
     */
    private int id;
    /**
     * Written by AddFirstAds and UpdateFirstAds. UpdateDisableAds leaves it out.
     */
    private int open_app;
    private int open_video;
    private int open_banner_footer;

    public Ads() {
    }

    public Ads(int id, int open_app, int open_video, int open_banner_footer) {
        this.id = id;
        this.open_app = open_app;
        this.open_video = open_video;
        this.open_banner_footer = open_banner_footer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpen_app() {
        return open_app;
    }

    public void setOpen_app(int open_app) {
        this.open_app = open_app;
    }

    public int getOpen_video() {
        return open_video;
    }

    public void setOpen_video(int open_video) {
        this.open_video = open_video;
    }

    public int getOpen_banner_footer() {
        return open_banner_footer;
    }

    public void setOpen_banner_footer(int open_banner_footer) {
        this.open_banner_footer = open_banner_footer;
    }
}
