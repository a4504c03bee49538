/*
 * Checks the settings screen and the screens it leads to, with a local news server and a launched
 * home screen set up before every test. The dark theme switch is checked by resolving colorPrimary
 * on each screen, before and after AppConfig.darkTheme is cleared to mimic a restart. Other tests
 * follow the about, share and privacy rows and both ways back home. They also open the pro sheet
 * from the toolbar menu, checking that a purchase attempt starts nothing and that hideOptionsMenu
 * empties the toolbar menu.
 */
package lantevik.android.news.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaazz.freeinternet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.config.AppConfig;
import app.links.AppLinks;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    NewsServer server;
    MainActivity main;

    @Before
    public void start() throws Exception {
        server = AppRun.serve(AppRun.DATA);
        main = AppRun.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens settings through the drawer item nav_set and returns the SettingActivity that was
     * started.
     */
    SettingActivity openSettings() {
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_set, 0);
        return AppRun.follow(main, SettingActivity.class);
    }

    /**
     * Resolves colorPrimary from the screen's theme and compares its ARGB value with a fixed one;
     * the tests treat a match as the dark theme being applied.
     */
    static boolean isDark(Activity screen) {
        TypedValue primary = new TypedValue();
        screen.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        return primary.data == 0xFF263238;
    }

    @Test
    public void darkModeTurnsOnForEveryScreenAndHoldsAfterARestart() {
        SettingActivity settings = openSettings();
        assertFalse(settings.darkSwitch.isChecked());
        assertFalse(isDark(settings));

        settings.darkSwitch.performClick();
        // Idling the main looper runs any work the switch posted before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppConfig.darkTheme);
        // Each screen is built fresh, so the theme has to be applied at creation; the class name
        // serves as the assertion message.
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, AboutActivity.class,
                CategoryActivity.class, All_News_Activity.class, Favourite_Activity.class, SettingActivity.class)) {
            assertTrue(screen.getSimpleName(), isDark(Robolectric.buildActivity(screen).setup().get()));
        }
        // The detail screen needs an item id and title in its intent, here those of item 8.
        Intent item = new Intent().putExtra("id", "8").putExtra("news_title", "Festival of light draws crowds");
        assertTrue(isDark(Robolectric.buildActivity(NewsDetailActivity.class, item).setup().get()));

        // A restart loses AppConfig; the saved choice stays
        AppConfig.darkTheme = false;
        // With AppConfig.darkTheme cleared, the relaunched home screen can only be dark if the
        // choice was read back from what was saved.
        main = AppRun.launch();
        assertTrue(isDark(main));

        settings = openSettings();
        assertTrue(settings.darkSwitch.isChecked());
        // Turning the switch off takes effect at once, without idling the looper, both in
        // AppConfig and in newly built screens.
        settings.darkSwitch.performClick();
        assertFalse(AppConfig.darkTheme);
        assertFalse(isDark(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void settingsRowsOpenTheirTargetsAndBackReturnsHome() {
        SettingActivity settings = openSettings();
        assertEquals("2.1.0", settings.versionText.getText().toString());

        settings.aboutNav.performClick();
        AboutActivity about = AppRun.follow(settings, AboutActivity.class);
        // The four about lines are checked in the same order as the details array.
        int[] lines = {R.id.company, R.id.email, R.id.website, R.id.contact};
        String[] details = {"Free Internet News Ltd", "news@localhost", "http://localhost/", "+1 555 0100"};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(details[i], ((TextView) about.findViewById(lines[i])).getText().toString());
        }

        settings.shareNav.performClick();
        // The share row opens the app's store page with ACTION_VIEW instead of a share chooser.
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.jaazz.freeinternet", share.getDataString());

        settings.privacyNav.performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The privacy row opens a dialog whose WebView loads AppLinks.PRIVACY_URL.
        assertEquals(AppLinks.PRIVACY_URL, shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());

        // Both the toolbar home item and the back button start MainActivity, and back also
        // finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings = openSettings();
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void proSheetOpensAndAPurchaseAttemptLeavesTheAppUnpaid() {
        // The pro item in the toolbar menu opens a BottomSheetDialog.
        shadowOf(main).clickMenuItem(R.id.action_pro);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.text_view_go_pro).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A purchase attempt starts no activity, does not finish the home screen and leaves the
        // toolbar menu with its single item, so the app stays unpaid.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals(1, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        // The close control dismisses the sheet.
        sheet.findViewById(R.id.relativeLayout_close_rate_gialog).performClick();
        assertFalse(sheet.isShowing());

        // With hideOptionsMenu set, a new home screen has an empty toolbar menu; the finally block
        // clears the flag so it does not carry into other tests.
        AppConfig.hideOptionsMenu = true;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        } finally {
            AppConfig.hideOptionsMenu = false;
        }
    }
}
