/* Stand-in for the Google Mobile Ads SDK's AdListener: the ad events the stand-in ads report,
 * each an empty method for the app to override. */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad is shown full screen. */
    public void onAdOpened() {
    }

    /** The full-screen ad has been closed. */
    public void onAdClosed() {
    }
}
