/* Stand-in for AppLovin's interstitial ad dialog type: the app only declares a field of it. */
package com.applovin.adview;

public interface AppLovinInterstitialAdDialog {
}
