/*
 * Stand-in for Facebook Audience Network, an ad service this project does not rebuild: it never fills.
 */
package com.facebook.ads;

public interface Ad {
}
