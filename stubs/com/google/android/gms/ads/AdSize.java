/*
 * Stand-in for Google Mobile Ads, an ad service this project does not rebuild: it never fills.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
