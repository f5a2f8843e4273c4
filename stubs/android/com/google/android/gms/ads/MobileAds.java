/* Stand-in for the Google Mobile Ads SDK's MobileAds entry point: no network; initialize does
 * nothing but remember the app id, and rewarded video ads come from the plain stand-in. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private static volatile String appId;

    private MobileAds() {
    }

    /** Nothing to start without the real SDK; the app id is only kept. */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** A fresh rewarded video ad object for the caller. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
