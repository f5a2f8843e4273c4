/* Stand-in for AppLovin's rewarded (incentivized) interstitial type: the app only declares a
 * field of it. */
package com.applovin.adview;

public final class AppLovinIncentivizedInterstitial {

    private AppLovinIncentivizedInterstitial() {
    }
}
