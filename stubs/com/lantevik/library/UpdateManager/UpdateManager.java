/*
 * Stand-in for the app store's in-app update service, which this project does not rebuild: it
 * reports no update.
 */
package com.lantevik.library.UpdateManager;

import android.app.Activity;

public class UpdateManager {

    /** Hears of an update's progress. */
    public interface g_2 {
        void a(int value);
    }

    public static UpdateManager a(Activity activity) {
        return new UpdateManager();
    }

    /** Sets the kind of update to offer. */
    public UpdateManager a(int type) {
        return this;
    }

    /** Asks the store for an update: there is none. */
    public void b() {
    }

    public UpdateManager a(g_2 listener) {
        return this;
    }

    /** Resumes an update under way: there is none. */
    public void a() {
    }
}
