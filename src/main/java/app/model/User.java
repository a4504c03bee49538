package app.model;

/**
 * The signed-in user; a user who has not signed in has an empty id.
 */
public class User {

    private String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
