/*
 * Stand-in for the app store's in-app update service, which this project does not rebuild: it
 * reports no update.
 */
package com.lantevik.library.UpdateManager;

import android.app.Activity;

public class UpdateManager {

    /** Hears of an update's progress. */
    public interface UpdateListener {
        void onUpdate(int value);
    }

    public static UpdateManager with(Activity activity) {
        return new UpdateManager();
    }

    /** Sets the kind of update to offer. */
    public UpdateManager mode(int type) {
        return this;
    }

    /** Asks the store for an update: there is none. */
    public void start() {
    }

    public UpdateManager addUpdateListener(UpdateListener listener) {
        return this;
    }

    /** Resumes an update under way: there is none. */
    public void resumeUpdate() {
    }
}
