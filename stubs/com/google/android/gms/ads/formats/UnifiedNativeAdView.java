/*
 * Stand-in for Google Mobile Ads, an ad service this project does not rebuild: it never fills.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The view a native ad is drawn in: it only holds the asset views it is given. */
public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, advertiserView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library keeps this view to show the ad's media.
     */
    public void setMediaView(MediaView view) {
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getPriceView() {
        return priceView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public View getStoreView() {
        return storeView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    /**
     * Does nothing here; the library registers the ad with this view to track impressions and
     * clicks.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
