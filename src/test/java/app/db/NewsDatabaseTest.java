/*
 * Saves a video news item through NewsDatabase and reads it back, checking that the video URL and
 * id survive the round trip.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.NewsItem;

@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {

    @Test
    public void savedVideoComesBackWithItsUrlAndId() {
        NewsDatabase db = new NewsDatabase(RuntimeEnvironment.getApplication());
        NewsItem video = new NewsItem("3", "3", "video", "New phone folds in three",
                "https://www.youtube.com/watch?v=abc123", "abc123", "b.jpg", "s.jpg", "<p>A first look</p>",
                "2026-12-04", "30", "3", "Technology");

        // The test expects true from the first toggle on a fresh database, and then reads the item
        // back as the first entry of getAllNews.
        assertTrue(db.toggleNews(video));

        NewsItem saved = db.getAllNews().get(0);
        assertEquals("https://www.youtube.com/watch?v=abc123", saved.getVideoUrl());
        assertEquals("abc123", saved.getVideoId());
    }
}
