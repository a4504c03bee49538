package app.links;

/**
 * The app's pages elsewhere, which the drawer and the settings open.
 */
public class AppLinks {
    public static String facebookUrl = "https://www.facebook.com/";
    public static String twitterUrl = "https://twitter.com/";
    public static String instagramUrl = "https://www.instagram.com/";
    public static String youtubeUrl = "https://www.youtube.com/";
    public static String PRIVACY_URL = "https://www.example.com/privacy";
}
