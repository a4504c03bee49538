/*
 * Fetches the app's remote settings on a background thread, copies them into static fields of
 * AppConfig, and then reports the outcome to an AppDetailsListener. AsyncTask sets the order of
 * calls. First, onPreExecute calls listener.onStart on the UI thread. Next, doInBackground sends
 * an "app_details" request built by AdManager to AppConfig.serverUrl and parses the reply. Last,
 * onPostExecute passes on the result flag along with the status code and message collected while
 * parsing. The settings reach the rest of the app through the shared AppConfig fields, not through
 * the listener.
 */
package app.fetch;

import android.content.Context;
import android.os.AsyncTask;

import app.net.HttpUtils;

import app.ads.AdManager;

import app.config.AppConfig;

import app.listener.AppDetailsListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailsTask extends AsyncTask<String, String, String> {

    /**
     * Used only to build the request body, and created from the Context given to the constructor.
     */
    private AdManager paramBuilder;
    private AppDetailsListener listener;
    /**
     * Holds the status code and message from the reply's "success" entry. They keep these defaults
     * ("0" and empty) when no such entry arrives. If there are several such entries, the last one
     * wins.
     */
    private String successCode = "0";
    private String message = "";

    public AppDetailsTask(Context context, AppDetailsListener listener) {
        this.listener = listener;
        paramBuilder = new AdManager(context);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // Only the request type is set, and the other builder arguments are left empty or
            // null. The fetch is inside the try, so anything it throws also ends in the catch and
            // returns "0".
            String response = HttpUtils.fetchBody(
                    AppConfig.serverUrl,
                    paramBuilder.buildRequest("app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)
            );
            JSONObject jsonObject = new JSONObject(response);
            // If there is no "lantevik" array, nothing is written and the task still returns "1".
            // The listener then sees "1" with the default status "0" and an empty message.
            if (jsonObject.has("lantevik")) {
                JSONArray jsonArray = jsonObject.getJSONArray("lantevik");
                for(int i = 0; jsonArray.length() > i; i ++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    // An entry carrying "success" holds the status and message instead of settings
                    if (!object.has("success")) {
                        // Each AppConfig field is written as soon as its key is read. A key
                        // missing partway through therefore throws after earlier fields were
                        // already overwritten, and the task returns "0" with those partial changes
                        // kept.
                        AppConfig.bannerAdId = object.getString("banner_ad_id");
                        AppConfig.interstitialAdId = object.getString("interstital_ad_id");
                        // Boolean.parseBoolean gives true only for "true" in any letter case, so
                        // "1", "yes" or an empty string all give false.
                        AppConfig.isBannerAd = Boolean.parseBoolean(object.getString("banner_ad"));
                        AppConfig.isInterstitialAd = Boolean.parseBoolean(object.getString("interstital_ad"));
                        AppConfig.publisherId = object.getString("publisher_id");
                        // An empty click count leaves the current AppConfig value as it was. A
                        // non-numeric one such as "3x" makes Integer.parseInt throw, which ends
                        // the task with "0". The other count fields below follow the same rule.
                        if (!object.getString("interstital_ad_click").equals("")) {
                            AppConfig.interstitialAdClick = Integer.parseInt(object.getString("interstital_ad_click"));
                        }

                        AppConfig.facebookBannerAdId = object.getString("facebook_banner_ad_id");
                        AppConfig.facebookInterstitialAdId = object.getString("facebook_interstital_ad_id");
                        AppConfig.isFacebookBannerAd = Boolean.parseBoolean(object.getString("facebook_banner_ad"));
                        AppConfig.isFacebookInterstitialAd = Boolean.parseBoolean(object.getString("facebook_interstital_ad"));
                        if (!object.getString("facebook_interstital_ad_click").equals("")) {
                            AppConfig.facebookInterstitialAdClick = Integer.parseInt(object.getString("facebook_interstital_ad_click"));
                        }

                        AppConfig.admobNativeUnitId = object.getString("admob_native_ad_id");
                        AppConfig.adMobEnabled = Boolean.parseBoolean(object.getString("admob_nathive_ad"));
                        if (!object.getString("admob_native_ad_click").equals("")) {
                            AppConfig.adMobInterval = Integer.parseInt(object.getString("admob_native_ad_click"));
                        }

                        AppConfig.facebookPlacementId = object.getString("facebook_native_ad_id");
                        AppConfig.fbEnabled = Boolean.parseBoolean(object.getString("facebook_native_ad"));
                        if (!object.getString("facebook_native_ad_click").equals("")) {
                            AppConfig.fbInterval = Integer.parseInt(object.getString("facebook_native_ad_click"));
                        }

                        AppConfig.companyName = object.getString("company");
                        AppConfig.emailId = object.getString("email");
                        AppConfig.websiteUrl = object.getString("website");
                        AppConfig.contactNumber = object.getString("contact");
                        AppConfig.purchaseCode = object.getString("purchase_code");
                        AppConfig.appKey = object.getString("lantevik_key");

                        AppConfig.layout1Style = object.getString("news1_layut_type");
                        AppConfig.layout2Style = object.getString("news2_layut_type");
                        AppConfig.layout3Style = object.getString("news3_layut_type");

                        AppConfig.category1Id = object.getString("news1_cat_id");
                        AppConfig.category2Id = object.getString("news2_cat_id");
                        AppConfig.category3Id = object.getString("news3_cat_id");

                        AppConfig.category1Title = object.getString("news1_name");
                        AppConfig.category2Title = object.getString("news2_name");
                        AppConfig.category3Title = object.getString("news3_name");

                        AppConfig.subscriptionId = object.getString("subscription_id");
                        AppConfig.merchantKey = object.getString("merchant_key");
                        if (!object.getString("subscription_days").equals("")) {
                            AppConfig.subscriptionDays = Integer.parseInt(object.getString("subscription_days"));
                        }
                    }else {
                        successCode = object.getString("success");
                        message = object.getString("msg");
                    }
                }
            }
            // Reached only when every entry parsed. "1" says nothing about the server's own
            // verdict, which travels separately in successCode.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread after doInBackground has finished, so the listener sees every
        // AppConfig write this task made.
        listener.onEnd(s, successCode, message);
        super.onPostExecute(s);
    }

}
