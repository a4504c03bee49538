/*
 * Stand-in for the startup library that MainActivity builds, which this project does not rebuild:
 * it has nothing to start.
 */
package lib.startup;

import android.app.Activity;

public class AppInitializer {
    public AppInitializer(Activity activity) {
    }
}
