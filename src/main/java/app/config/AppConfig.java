package app.config;

import android.content.Context;

import app.model.CategoryItem;
import app.model.NewsItem;
import app.model.User;

import java.util.ArrayList;

/**
 * The app's settings and state, held statically. AppDetailsTask fills the server's settings,
 * ConfigHelper the saved preferences; every other value starts as on a fresh install.
 */
public class AppConfig {

    // The news server; the stand-in in stubs/server runs on this machine
    public static String serverUrl = "http://localhost:8080/";

    // The app's own package, which the list screens compare with securityHelper's
    public static String packageName = "com.jaazz.freeinternet";
    // Set by AdManager to the running application
    public static Context securityHelper;

    // Saved preference, loaded by ConfigHelper
    public static boolean darkTheme = false;

    // Sign-in: a user who has not signed in has an empty id in both
    public static boolean loginEnabled = true;
    public static boolean loggedIn = false;
    public static String userId = "";
    public static User userSession = new User("");

    // Billing
    public static String licenseKey = "";
    public static String proProductId = "pro_version";
    public static boolean hideOptionsMenu = false;
    public static boolean adsDisabled = false;

    // Banner and interstitial ads
    public static String bannerAdId = "";
    public static String interstitialAdId = "";
    public static boolean isBannerAd = false;
    public static boolean isInterstitialAd = false;
    public static String publisherId = "";
    public static int interstitialAdClick = 3;
    public static String facebookBannerAdId = "";
    public static String facebookInterstitialAdId = "";
    public static boolean isFacebookBannerAd = false;
    public static boolean isFacebookInterstitialAd = false;
    public static int facebookInterstitialAdClick = 3;

    // Native ads in the news lists
    public static boolean adMobEnabled = false;
    public static String admobNativeUnitId = "";
    public static int adMobInterval = 5;
    public static boolean fbEnabled = false;
    public static String facebookPlacementId = "";
    public static int fbInterval = 5;

    // Company details for the About screen
    public static String companyName = "";
    public static String emailId = "";
    public static String websiteUrl = "";
    public static String contactNumber = "";

    public static String purchaseCode = "";
    public static String appKey = "";
    public static String subscriptionId = "";
    public static String merchantKey = "";
    public static int subscriptionDays = 0;

    // The three home sections: layout style, category and title
    public static String layout1Style = "";
    public static String layout2Style = "";
    public static String layout3Style = "";
    public static String category1Id = "";
    public static String category2Id = "";
    public static String category3Id = "";
    public static String category1Title = "";
    public static String category2Title = "";
    public static String category3Title = "";

    // The item NewsDetailActivity shows, as the server last sent it
    public static ArrayList<NewsItem> newsDetailList = new ArrayList<>();

    // The home screen's lists, kept after its first load
    public static boolean homeLoaded = false;
    public static ArrayList<NewsItem> cachedNews1 = new ArrayList<>();
    public static ArrayList<NewsItem> cachedNews2 = new ArrayList<>();
    public static ArrayList<NewsItem> cachedNews3 = new ArrayList<>();
    public static ArrayList<NewsItem> cachedLatestNews = new ArrayList<>();
    public static ArrayList<CategoryItem> cachedCategoryItems = new ArrayList<>();
}
