package lantevik.android.news.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.json.JSONObject;

import app.config.AppConfig;
import app.model.User;
import server.NewsServer;

/**
 * Runs the app as a device would: the news server stand-in on this machine, the launcher, and
 * the screens each tap opens.
 */
public class AppRun {

    public static final String DATA = "stubs/server/news.json";

    public interface Edit {
        void apply(JSONObject data) throws Exception;
    }

    /**
     * A copy of the shipped data file, changed by the edit.
     */
    public static String data(Edit edit) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        edit.apply(data);
        File file = File.createTempFile("news", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * Starts the server on the data file and points the app at it, with the app's state as after
     * a fresh start.
     */
    public static NewsServer serve(String dataFile) throws Exception {
        NewsServer server = NewsServer.start(dataFile, 0);
        AppConfig.serverUrl = server.url();
        AppConfig.cachedNews1.clear();
        AppConfig.cachedNews2.clear();
        AppConfig.cachedNews3.clear();
        AppConfig.cachedLatestNews.clear();
        AppConfig.cachedCategoryItems.clear();
        AppConfig.loggedIn = false;
        AppConfig.userId = "";
        AppConfig.userSession = new User("");
        AppConfig.darkTheme = false;
        // Android creates the manifest's providers at start; Robolectric only when first asked
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(Uri.parse("content://com.jaazz.freeinternet.com.squareup.picasso"));
        return server;
    }

    /**
     * The launcher activity, run until it has opened the home screen, which is returned once its
     * news have loaded.
     */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jaazz.freeinternet");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> main.progressBar.getVisibility() == View.GONE);
        return main;
    }

    /**
     * Idles the main looper until the condition holds, while the background tasks run.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /**
     * Creates the activity that the given one started last, with the intent it was started with.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * The row at the position, scrolled onto the screen.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps the row at the position, as a finger on the screen would, a second after the last tap
     * so that two taps are never taken for a double tap.
     */
    public static void tap(RecyclerView list, int position) {
        SystemClock.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its last row, and lets the screen draw.
     */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for each page in turn, as the loaded count, then scrolls to the list's end for the next.
     */
    public static void pageThrough(RecyclerView list, IntSupplier loaded, int... counts) {
        for (int count : counts) {
            waitFor(() -> loaded.getAsInt() == count);
            scrollToEnd(list);
        }
    }

    /**
     * The texts of the shown text views under the view, in screen order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
