/*
 * Checks the paged lists (all news, categories, and the news of one category) against a local news
 * server. serveThreePages enlarges its data to 30 news and 25 categories, enough for three pages
 * of ten. The tests scroll each list with AppRun.pageThrough until a short or empty page sets
 * noMoreData, then compare the task object to show that a further scroll starts no new load. Other
 * tests cover native ad slots spaced by a server setting, the dialog shown when the server answers
 * with success -1, and that no task is created when AppConfig.packageName differs from the app's
 * own.
 */
package lantevik.android.news.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jaazz.freeinternet.R;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.AppConfig;
import app.fetch.CategoryListTask;
import app.fetch.NewsListTask;
import app.model.NewsItem;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    /**
     * Tests that start their own HttpServer leave this null, which is why stop() checks for null.
     */
    NewsServer server;

    /**
     * The shipped data with 22 more news in World (30 news in all), news 25 a video, and 21 more
     * categories (25).
     */
    void serveThreePages(AppRun.Edit settings) throws Exception {
        server = AppRun.serve(AppRun.data(data -> {
            JSONArray news = data.getJSONArray("news");
            // Adds ids 9 to 30, which is 22 items, each copied from index 0 with only its id and
            // title changed, so all other fields match that first item.
            for (int id = 9; id <= 30; id++) {
                news.put(new JSONObject(news.getJSONObject(0).toString())
                        .put("id", String.valueOf(id)).put("news_title", "World news " + id));
            }
            // Turns the item at index 24 into a video with its own video id; the first test looks
            // for the thumbnail URL built from that id.
            news.getJSONObject(24).put("news_type", "video").put("video_id", "vid25");
            for (int cid = 5; cid <= 25; cid++) {
                data.getJSONArray("categories").put(new JSONObject()
                        .put("cid", String.valueOf(cid)).put("category_name", "Category " + cid));
            }
            // Each test passes in its own changes to app_details before the data is served.
            settings.apply(data.getJSONObject("app_details"));
        }));
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void allNewsPagesUntilAnEmptyPageAndTheFabReturnsToTheTop() throws Exception {
        serveThreePages(settings -> { });
        MainActivity main = AppRun.launch();
        // Picasso logging is switched on so that the image URL requested for a row can be read
        // from ShadowLog under the Picasso tag.
        Picasso.get().setLoggingEnabled(true);
        main.more2Button.performClick();
        All_News_Activity list = AppRun.follow(main, All_News_Activity.class);

        // The video on the sixth row shows the thumbnail built from its video id
        AppRun.waitFor(() -> list.newsItems.size() == 10);
        // Clearing the log first means only requests made while binding row 5 are matched.
        ShadowLog.clear();
        AppRun.row(list.recyclerView, 5);
        assertTrue(ShadowLog.getLogsForTag("Picasso").stream()
                .anyMatch(log -> log.msg.contains("https://img.youtube.com/vi/vid25/hqdefault.jpg")));

        // Scrolls to the end and waits, after each load, for the sizes 10, 20 and 30; the list is
        // newest first, so ids run from 30 down to 1.
        AppRun.pageThrough(list.recyclerView, list.newsItems::size, 10, 20, 30);
        assertEquals("30", list.newsItems.get(0).getId());
        assertEquals("1", list.newsItems.get(29).getId());
        assertEquals(View.VISIBLE, list.fab.getVisibility());
        // Once noMoreData is set, scrolling to the end again must not replace newsTask, so no
        // fourth request is made.
        AppRun.waitFor(() -> list.noMoreData);
        NewsListTask last = list.newsTask;
        AppRun.scrollToEnd(list.recyclerView);
        assertSame(last, list.newsTask);

        // The fab is visible after scrolling away from the top; clicking it scrolls back to row 0,
        // and it then hides again.
        list.fab.performClick();
        AppRun.waitFor(() -> list.layoutManager.findFirstVisibleItemPosition() == 0
                && list.fab.getVisibility() != View.VISIBLE);
    }

    @Test
    public void adSlotsFallAfterEveryIntervalAndTapsOpenTheTappedItem() throws Exception {
        // admob_nathive_ad switches native ad slots on, and admob_native_ad_click sets how many
        // news come between slots, here 4.
        serveThreePages(settings -> settings.put("admob_nathive_ad", "true").put("admob_native_ad_click", "4"));
        MainActivity main = AppRun.launch();
        main.more2Button.performClick();
        All_News_Activity list = AppRun.follow(main, All_News_Activity.class);
        // Ten news plus two null entries for the slots make 12 rows.
        AppRun.waitFor(() -> list.newsItems.size() == 12);

        // Ten news with a slot after every four, none at the page's end
        assertNull(list.newsItems.get(4));
        // With an interval of 4, slots fall at positions 4 and 9, after the fourth and eighth
        // news; only two news follow the last slot, so no slot is added at the page end.
        assertNull(list.newsItems.get(9));
        assertTrue(list.newsItems.get(11) != null);
        // The ad stand-in never fills, so the slot stays empty
        ViewGroup slot = (ViewGroup) AppRun.row(list.recyclerView, 4);
        // The slot row uses the rl_native_ad layout and has no children, since no ad loads into
        // it.
        assertEquals(R.id.rl_native_ad, slot.getId());
        assertEquals(0, slot.getChildCount());

        // Position 5 is the first news after a slot, so this checks that the id sent to the detail
        // screen belongs to the item at the tapped row.
        AppRun.tap(list.recyclerView, 5);
        NewsItem tapped = list.newsItems.get(5);
        assertEquals(tapped.getId(), AppRun.follow(list, NewsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void categoriesPageAndACategoryShowsOnlyItsNews() throws Exception {
        serveThreePages(settings -> { });
        MainActivity main = AppRun.launch();
        main.more1Button.performClick();
        CategoryActivity categories = AppRun.follow(main, CategoryActivity.class);

        // Category pages grow to 10, then 20, then 25, and the last page is short.
        AppRun.pageThrough(categories.recyclerView, categories.categories::size, 10, 20, 25);
        AppRun.waitFor(() -> categories.noMoreData);
        CategoryListTask last = categories.categoryTask;
        AppRun.scrollToEnd(categories.recyclerView);
        assertSame(last, categories.categoryTask);

        AppRun.tap(categories.recyclerView, 0);
        Category_by_news_Activity world = AppRun.follow(categories, Category_by_news_Activity.class);
        assertEquals("World", world.getTitle().toString());
        // Only 24 of the 30 news carry catId 1, the id of this category, and every loaded item
        // must carry it.
        AppRun.pageThrough(world.recyclerView, world.newsItems::size, 10, 20, 24);
        AppRun.waitFor(() -> world.noMoreData);
        for (NewsItem item : world.newsItems) {
            assertEquals("1", item.getCatId());
        }
    }

    @Test
    public void unauthorisedStatusShowsTheServersMessage() throws Exception {
        // A bare HttpServer on a free loopback port answers every path with success -1 and a
        // message, so no NewsServer is used in this test.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = "{\"lantevik\":[{\"success\":\"-1\",\"msg\":\"Purchase code not verified\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        AppConfig.serverUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        try {
            All_News_Activity list = Robolectric.buildActivity(All_News_Activity.class).setup().get();
            AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // The error dialog takes its title from error_unauth_access and its message from the
            // server's msg field, and no news are added to the list.
            assertEquals(list.getString(R.string.error_unauth_access), dialog.getTitle().toString());
            assertEquals("Purchase code not verified", dialog.getMessage().toString());
            assertEquals(0, list.newsItems.size());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void listsLoadNothingUnderAnotherPackageName() throws Exception {
        server = AppRun.serve(AppRun.DATA);
        // Under another package name both list screens skip loading and leave their task fields
        // null; the finally block puts back the app's own name so later tests load normally.
        AppConfig.packageName = "com.example.copy";
        try {
            All_News_Activity list = Robolectric.buildActivity(All_News_Activity.class).setup().get();
            CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
            assertNull(list.newsTask);
            assertNull(categories.categoryTask);
        } finally {
            AppConfig.packageName = "com.jaazz.freeinternet";
        }
    }
}
