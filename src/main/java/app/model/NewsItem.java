/*
 * Holds one news entry as thirteen strings, all set by the constructor and read through getters,
 * with no parsing or checks. Each field keeps whatever text the caller passed, so counts such as
 * views and the date stay text.
 */
package app.model;

/**
 * One news entry as the server sends it; the constructor takes the fields in the order of the
 * server's keys.
 */
public class NewsItem {

    private String id;
    private String catId;
    private String type;
    private String title;
    private String videoUrl;
    private String videoId;
    private String image;
    private String imageSmall;
    private String description;
    private String date;
    private String views;
    private String cid;
    private String categoryName;

    /**
     * Argument order matters. Every parameter is a String, so swapping two of them, say videoUrl
     * and videoId, still compiles but stores each value in the other's field; NewsDatabaseTest
     * checks that those two survive a save.
     */
    public NewsItem(String id, String catId, String type, String title, String videoUrl, String videoId,
                    String image, String imageSmall, String description, String date, String views,
                    String cid, String categoryName) {
        this.id = id;
        this.catId = catId;
        this.type = type;
        this.title = title;
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.image = image;
        this.imageSmall = imageSmall;
        this.description = description;
        this.date = date;
        this.views = views;
        this.cid = cid;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return catId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * The big picture ("news_image_b"), which every card shows.
     */
    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getViews() {
        return views;
    }

    /**
     * cid is kept apart from catId; both hold exactly what was passed, and NewsDatabaseTest passes
     * the same value to each.
     */
    public String getCid() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
