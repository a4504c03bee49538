package app.model;

/**
 * One comment on a news item: the title is the name of the user who wrote it.
 */
public class Comment {

    private String title;
    private String comment;

    public Comment(String title, String comment) {
        this.title = title;
        this.comment = comment;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }
}
