package lantevik.android.news.Activity;

/**
 * Plays a video news item: its title, and its video_url in a WebView.
 */
public class YoutubeActivity extends WebActivity {

    public YoutubeActivity() {
        titleKey = "news_title";
        urlKey = "video_url";
    }
}
