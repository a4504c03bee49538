package app.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.config.AppConfig;
import app.listener.ClickListener;
import app.model.User;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import signin.SignInService;

/**
 * Shows the ads the server's settings ask for, builds the server requests and holds the screens'
 * small shared tasks: the connection check, messages and signing in.
 */
public class AdManager {

    /**
     * Taps since the last interstitial, counted across screens.
     */
    private static int clicks = 0;

    private Context context;
    private ClickListener listener;

    public AdManager(Context context) {
        this.context = context;
        AppConfig.securityHelper = context.getApplicationContext();
    }

    public AdManager(Context context, ClickListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * The body of every server call: the method, the page and, by position among the strings,
     * the news id (1), the category id (4), the comment text (6) and the user id (11).
     */
    public RequestBody buildRequest(String method, int page, String... fields) {
        return new FormBody.Builder()
                .add("method_name", method)
                .add("page", String.valueOf(page))
                .add("news_id", fields[1])
                .add("cat_id", fields[4])
                .add("comment_text", fields[6])
                .add("user_id", fields[11])
                .build();
    }

    /**
     * Hands the tap to the listener, after an interstitial every so many taps as the settings say.
     */
    public void showInterstitialAd(final int position, final String type) {
        clicks++;
        if (AppConfig.isInterstitialAd && clicks >= AppConfig.interstitialAdClick) {
            clicks = 0;
            final InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(AppConfig.interstitialAdId);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ad.show();
                }

                @Override
                public void onAdClosed() {
                    listener.onItemClick(position, type);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    listener.onItemClick(position, type);
                }
            });
            ad.loadAd(new AdRequest.Builder().build());
        } else if (AppConfig.isFacebookInterstitialAd && clicks >= AppConfig.facebookInterstitialAdClick) {
            clicks = 0;
            final com.facebook.ads.InterstitialAd ad =
                    new com.facebook.ads.InterstitialAd(context, AppConfig.facebookInterstitialAdId);
            ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad loaded) {
                    ad.show();
                }

                @Override
                public void onInterstitialDismissed(Ad dismissed) {
                    listener.onItemClick(position, type);
                }

                @Override
                public void onError(Ad failed, AdError error) {
                    listener.onItemClick(position, type);
                }
            });
            ad.loadAd();
        } else {
            listener.onItemClick(position, type);
        }
    }

    /**
     * Puts the banner of the enabled network into the container.
     */
    public void loadBanner(LinearLayout container) {
        if (AppConfig.isBannerAd) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.bannerAdId);
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (AppConfig.isFacebookBannerAd) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context,
                    AppConfig.facebookBannerAdId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            adView.loadAd();
        }
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Signs the user in through the sign-in service, or out again.
     */
    public void login() {
        AppConfig.loggedIn = !AppConfig.loggedIn;
        AppConfig.userId = AppConfig.loggedIn ? SignInService.signIn(context) : "";
        AppConfig.userSession = new User(AppConfig.userId);
    }

    public void showMessage(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
