/*
 * Drives the news detail screen under Robolectric against a local news server that each test
 * starts through AppRun and stop() shuts down afterwards. Each test launches the home screen and
 * opens the newest item through openNewest. It then checks what the detail screen shows and
 * changes: the view count held in AppConfig.newsDetailList, the bookmark icon and the favourites
 * list across an application restart, and paged comments plus sending a comment with and without a
 * signed-in user. openNewest waits for commentAdapter to be set, which the tests use as the sign
 * that the item has loaded.
 */
package lantevik.android.news.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaazz.freeinternet.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Every test in this class assigns this before launching, because stop() calls it without a
     * null check.
     */
    NewsServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the newest item, "Festival of light draws crowds", from the home screen's latest list.
     */
    static NewsDetailActivity openNewest(MainActivity main) {
        AppRun.tap(main.latestRecycler, 0);
        NewsDetailActivity detail = AppRun.follow(main, NewsDetailActivity.class);
        // Once commentAdapter is set the detail request has come back, so fields read after
        // openNewest returns are already filled in.
        AppRun.waitFor(() -> detail.commentAdapter != null);
        return detail;
    }

    static int bookmarkIcon(NewsDetailActivity detail) {
        // Reads, through the Robolectric shadow, the drawable resource id the bookmark ImageView
        // was last given; the tests compare it with ic_bookmark2 for an unsaved item and
        // ic_bookmark for a saved one.
        return shadowOf(((ImageView) detail.findViewById(R.id.imageView_fav_home)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailShowsTheItemAndCountsOneViewPerOpening() throws Exception {
        server = AppRun.serve(AppRun.DATA);
        MainActivity main = AppRun.launch();

        NewsDetailActivity detail = openNewest(main);
        assertEquals("Festival of light draws crowds", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-09", ((TextView) detail.findViewById(R.id.date)).getText().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView_news_details))
                .getLastLoadDataWithBaseURL().data.contains("Thousands walked the lit streets"));
        // The detail data is read from AppConfig.newsDetailList, which holds the item last loaded;
        // the first opening reports 80 views.
        assertEquals("80", AppConfig.newsDetailList.get(0).getViews());

        // Each further opening of the same item raises the reported count by one, so 80 becomes 81
        // and then 82.
        openNewest(main);
        assertEquals("81", AppConfig.newsDetailList.get(0).getViews());
        openNewest(main);
        assertEquals("82", AppConfig.newsDetailList.get(0).getViews());
    }

    @Test
    public void bookmarkSavesTheItemToFavouritesAndRemovesIt() throws Exception {
        server = AppRun.serve(AppRun.DATA);
        MainActivity main = AppRun.launch();
        NewsDetailActivity detail = openNewest(main);
        // A fresh item starts with the unsaved icon.
        assertEquals(R.drawable.ic_bookmark2, bookmarkIcon(detail));

        detail.findViewById(R.id.imageView_fav_home).performClick();
        assertEquals(detail.getString(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark, bookmarkIcon(detail));

        // A restart starts the application again; the saved item stays
        RuntimeEnvironment.getApplication().onCreate();
        main = AppRun.launch();
        // Favourites are reached through the navigation drawer item on the relaunched home screen,
        // the way a user would reach them.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_favourite, 0);
        Favourite_Activity favourites = AppRun.follow(main, Favourite_Activity.class);
        assertEquals(1, favourites.newsList.size());
        assertEquals("Festival of light draws crowds", favourites.newsList.get(0).getTitle());
        AppRun.tap(favourites.recyclerView, 0);
        NewsDetailActivity saved = AppRun.follow(favourites, NewsDetailActivity.class);
        AppRun.waitFor(() -> saved.commentAdapter != null);
        // Opening a row from favourites passes the item id as the "id" extra, and the icon already
        // shows the saved state.
        assertEquals("8", saved.getIntent().getStringExtra("id"));
        assertEquals(R.drawable.ic_bookmark, bookmarkIcon(saved));

        saved.findViewById(R.id.imageView_fav_home).performClick();
        // A second click on the same icon removes the item, so reopening favourites shows an empty
        // list.
        assertEquals(detail.getString(R.string.remove_from_fav), ShadowToast.getTextOfLatestToast());
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_favourite, 0);
        assertEquals(0, AppRun.follow(main, Favourite_Activity.class).newsList.size());
    }

    @Test
    public void commentsPageAndASignedInUsersCommentShowsUnderTheirName() throws Exception {
        // Adds 14 comments on item 8 to the served data; together with the one comment already in
        // the data, this makes the 15 counted below.
        server = AppRun.serve(AppRun.data(data -> {
            JSONArray comments = data.getJSONArray("comments");
            for (int i = 1; i <= 14; i++) {
                comments.put(new JSONObject().put("news_id", "8").put("user_id", "2").put("comment_text", "Comment " + i));
            }
        }));
        MainActivity main = AppRun.launch();
        NewsDetailActivity detail = openNewest(main);
        // Comments arrive in pages of ten. The first page is in place when openNewest returns, and
        // the rest loads until noMoreComments is set, giving 15.
        assertEquals(10, detail.comments.size());
        AppRun.waitFor(() -> detail.noMoreComments);
        assertEquals(15, detail.comments.size());
        // Comments are ordered newest first, so Comment 14, the last one added, sits at index 0.
        assertEquals("Comment 14", detail.comments.get(0).getComment());

        // With an empty box the send button shows the comment_require toast; with text but no
        // signed-in user it shows the login prompt instead.
        detail.commentSend.performClick();
        assertEquals(detail.getString(R.string.comment_require), ShadowToast.getTextOfLatestToast());
        detail.commentEdit.setText("Great photos");
        detail.commentSend.performClick();
        assertEquals("Login User", ShadowToast.getTextOfLatestToast());

        // After the drawer's login item is used, the same send succeeds and the new comment is put
        // at the top under the signed-in user's name.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        detail.commentSend.performClick();
        AppRun.waitFor(() -> detail.comments.size() > 0 && detail.comments.get(0).getComment().equals("Great photos"));
        assertEquals("Demo Reader", detail.comments.get(0).getTitle());

        // A comment that cannot be sent stays in the box
        server.stop();
        // With the server stopped the request fails and the no-connection toast appears.
        detail.commentEdit.setText("Lovely lights");
        detail.commentSend.performClick();
        AppRun.waitFor(() -> detail.getString(R.string.err_internet_not_conn).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lovely lights", detail.commentEdit.getText().toString());
    }
}
