/*
 * Drives the real screens against a local news server started from the shipped data file. start
 * gives each test a fresh server and reset AppConfig state through AppRun.serve, and stop shuts
 * the server down afterwards. The tests launch through SplashActivity, then check the home
 * sections, taps, offline handling, ads, the more buttons, the drawer, the home cache and sign-in.
 * Tests that need other data stop the default server and serve an edited copy of the file.
 */
package lantevik.android.news.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaazz.freeinternet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.adapter.MiniNewsAdapter;
import app.adapter.NewsGridAdapter;
import app.adapter.NewsListAdapter;
import app.adapter.SliderAdapter;
import app.config.AppConfig;
import app.links.AppLinks;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Tests that swap the data replace this field, so stop shuts down whichever server is current.
     */
    NewsServer server;

    @Before
    public void start() throws Exception {
        // serve also clears AppConfig's cached lists and sign-in fields left over from an earlier
        // test.
        server = AppRun.serve(AppRun.DATA);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launcherOpensTheHomeScreenBuiltFromTheDataFile() {
        // launch returns only once the splash has finished and the home progress bar is hidden, so
        // every list below is already filled.
        MainActivity main = AppRun.launch();

        assertEquals("World", main.name1Text.getText().toString());
        assertEquals("Sports", main.name2Text.getText().toString());
        assertEquals("Technology", main.name3Text.getText().toString());
        // Section 1 holds category 1's news, newest first; the latest list holds them all
        assertEquals("4", main.news1Items.get(0).getId());
        assertEquals("1", main.news1Items.get(1).getId());
        assertEquals(2, main.news1Items.size());
        // The latest list holds all eight news in the data file. categoryItems.get(1) is Sports,
        // whose count is two.
        assertEquals(8, main.latestItems.size());
        assertEquals("Festival of light draws crowds", main.latestItems.get(0).getTitle());
        assertEquals(4, main.categoryItems.size());
        assertEquals("2", main.categoryItems.get(1).getCount());
        // texts skips views that are not visible, so this shows the title is actually on screen
        // and not only stored in a list.
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("Talks resume on the border deal"));
    }

    @Test
    public void launcherTellsTheUserWhenTheSettingsFailToLoad() {
        // With the server stopped, the settings request fails and onEnd receives a result other
        // than "1".
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(splash.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
        // On failure the splash neither finishes nor starts MainActivity.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachLayoutStyleDrawsItsSection() throws Exception {
        MainActivity main = AppRun.launch();
        assertTrue(main.newsRecycler1.getAdapter() instanceof SliderAdapter);
        assertTrue(main.newsRecycler2.getAdapter() instanceof NewsGridAdapter);
        assertTrue(main.newsRecycler3.getAdapter() instanceof NewsListAdapter);
        // Section 1's slider container is shown while section 2's stays hidden.
        assertEquals(View.VISIBLE, main.sliderContainer1.getVisibility());
        assertEquals(View.GONE, main.sliderContainer2.getVisibility());
        for (RecyclerView section : new RecyclerView[]{main.newsRecycler1, main.newsRecycler2, main.newsRecycler3}) {
            // A child count above zero shows that each section laid out rows, not just that it
            // received an adapter.
            assertTrue(section.getChildCount() > 0);
        }

        server.stop();
        // Setting section 3's layout key to "slider_mini_view" in an edited copy of the data
        // switches that section to MiniNewsAdapter and shows its slider container.
        server = AppRun.serve(AppRun.data(data -> data.getJSONObject("app_details").put("news3_layut_type", "slider_mini_view")));
        main = AppRun.launch();
        assertTrue(main.newsRecycler3.getAdapter() instanceof MiniNewsAdapter);
        assertEquals(View.VISIBLE, main.sliderContainer3.getVisibility());
        assertTrue(main.newsRecycler3.getChildCount() > 0);
    }

    @Test
    public void tapsOpenTheTappedItem() {
        MainActivity main = AppRun.launch();

        // Position 1 of section 1 is news 1, the second newest item in category 1.
        AppRun.tap(main.newsRecycler1, 1);
        NewsDetailActivity detail = AppRun.follow(main, NewsDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("id"));
        assertEquals("Rivers rise across the north", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // "Highlights of the marathon" is a video
        AppRun.tap(main.latestRecycler, 1);
        // YoutubeActivity reads news_title and video_url from the intent, and the WebView's last
        // URL shows the video address arrived.
        YoutubeActivity video = AppRun.follow(main, YoutubeActivity.class);
        assertEquals("Highlights of the marathon", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.youtube.com/watch?v=run777",
                shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());

        // Row 1 of the category list is Sports, whose id is "2".
        AppRun.tap(main.catRecycler, 1);
        Category_by_news_Activity category = AppRun.follow(main, Category_by_news_Activity.class);
        assertEquals("2", category.getIntent().getStringExtra("cid"));
        assertEquals("Sports", category.getTitle().toString());
    }

    @Test
    public void offlineTapShowsAToastAndOpensNothing() {
        MainActivity main = AppRun.launch();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AdManager.isConnected returns false, since it needs a non-null,
        // connected NetworkInfo.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppRun.tap(main.latestRecycler, 0);

        assertEquals(main.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void interstitialTapStillOpensTheItemWhenNoAdFills() throws Exception {
        server.stop();
        // With interstitials turned on and a click threshold of 1, the first tap takes the ad
        // path. When no ad fills, the failure callback still forwards the tap to the listener.
        server = AppRun.serve(AppRun.data(data -> data.getJSONObject("app_details")
                .put("interstital_ad", "true").put("interstital_ad_click", "1")));
        MainActivity main = AppRun.launch();

        AppRun.tap(main.latestRecycler, 0);

        assertEquals("8", AppRun.follow(main, NewsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void bannerOfTheEnabledNetworkGoesIntoItsContainer() throws Exception {
        server.stop();
        // Enabling the Facebook banner makes loadBanner add its view; a single child shows that no
        // other banner was added as well.
        server = AppRun.serve(AppRun.data(data -> data.getJSONObject("app_details").put("facebook_banner_ad", "true")));
        MainActivity main = AppRun.launch();

        LinearLayout banner = main.findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void moreButtonsOpenTheirLists() {
        MainActivity main = AppRun.launch();

        // more1 opens the category list and more2 the full news list. more3 to more5 open each
        // section's category, passing its id and name.
        main.more1Button.performClick();
        AppRun.follow(main, CategoryActivity.class);
        main.more2Button.performClick();
        AppRun.follow(main, All_News_Activity.class);
        Button[] more = {main.more3Button, main.more4Button, main.more5Button};
        String[] names = {"World", "Sports", "Technology"};
        for (int i = 0; i < 3; i++) {
            more[i].performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Category_by_news_Activity.class.getName(), intent.getComponent().getClassName());
            // Section i+1 shows category i+1, so the ids run from 1 to 3 beside the section names.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("cid"));
            assertEquals(names[i], intent.getStringExtra("name"));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = AppRun.launch();

        // The first three drawer items open screens inside the app; the four social links open
        // WebActivity on the matching AppLinks address.
        int[] items = {R.id.nav_Llatest, R.id.nav_cat, R.id.nav_favourite};
        Class<?>[] screens = {All_News_Activity.class, CategoryActivity.class, Favourite_Activity.class};
        for (int i = 0; i < items.length; i++) {
            main.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] links = {R.id.nav_facebook, R.id.nav_twitter, R.id.nav_instagram, R.id.nav_youtube};
        String[] urls = {AppLinks.facebookUrl, AppLinks.twitterUrl, AppLinks.instagramUrl, AppLinks.youtubeUrl};
        for (int i = 0; i < links.length; i++) {
            main.navigationView.getMenu().performIdentifierAction(links[i], 0);
            WebActivity web = AppRun.follow(main, WebActivity.class);
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_set, 0);
        AppRun.follow(main, SettingActivity.class);
        // Choosing settings also finishes the home screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondOpeningShowsTheCachedListsWithoutARequest() {
        AppRun.launch();
        // With the server stopped, the second MainActivity can only fill from AppConfig's cached
        // lists. Its progress bar is already hidden and the eight latest news are there.
        server.stop();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertEquals(8, again.latestRecycler.getAdapter().getItemCount());
        assertEquals("World", again.name1Text.getText().toString());
    }

    @Test
    public void drawerLoginShowsLogoutTheNextTimeTheHomeScreenOpens() {
        MainActivity main = AppRun.launch();
        assertEquals(main.getString(R.string.login), main.loginMenuItem.getTitle().toString());

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        AppConfig.cachedLatestNews.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity signedIn = main;
        // The lambda needs an effectively final variable, hence the copy of main.
        AppRun.waitFor(() -> signedIn.progressBar.getVisibility() == View.GONE);

        assertEquals(main.getString(R.string.logout), main.loginMenuItem.getTitle().toString());
        // A signed-in user's home load is kept
        assertEquals(8, main.latestItems.size());

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_login, 0);
        // Using the login item a second time signs out, so a fresh home screen shows the login
        // title again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.login), main.loginMenuItem.getTitle().toString());
    }
}
