/*
 * Sets up process-wide services once when the application starts. It installs MultiDex, makes sure
 * the news database tables exist, sets a StrictMode VM policy, and initialises OneSignal push,
 * Firebase Analytics and the Mobile Ads SDK.
 */
package lantevik.android.news.Activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaazz.freeinternet.R;
import com.onesignal.OneSignal;

import app.db.NewsDatabase;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NewsDatabase dbHelper = new NewsDatabase(getApplicationContext());
        // onCreate of the helper is called directly on a writable database so that the tables are
        // set up at every app start.
        dbHelper.onCreate(dbHelper.getWritableDatabase());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The policy installed here is built from a builder with no detections or penalties
        // enabled.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications, and the device is unsubscribed when the user disables notifications.
        OneSignal.startInit(getApplicationContext())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        FirebaseAnalytics.getInstance(getApplicationContext());

        // The AdMob app id comes from string resources.
        MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.admob_app_id));
    }
}
