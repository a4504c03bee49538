/*
 * Stand-in for Facebook Audience Network, an ad service this project does not rebuild: it never fills.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
