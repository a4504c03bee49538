/*
 * Stand-in for Facebook Audience Network, an ad service this project does not rebuild: it never fills.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot that stays empty. */
public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
