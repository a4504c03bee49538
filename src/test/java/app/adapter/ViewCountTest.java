/*
 * Checks that the list adapter and the ads feed adapter format view counts the same way.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewCountTest {

    @Test
    public void viewCountsShortenFromAThousand() {
        NewsListAdapter list = new NewsListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        NewsWithAdsAdapter feed = new NewsWithAdsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), null);
        // Each row pairs a raw count with its expected text: below 1000 the number stays as it is,
        // 1500 becomes "1.5k" and 1234567 becomes "1.2M", with one decimal in each case.
        for (Object[] row : new Object[][]{{0, "0"}, {999, "999"}, {1000, "1.0k"}, {1500, "1.5k"}, {1234567, "1.2M"}}) {
            assertEquals(row[1], list.formatCount((Integer) row[0]));
            assertEquals(row[1], feed.formatCount((Integer) row[0]));
        }
    }
}
