/*
 * Callback interface that receives its one value, numOfFiftyFifty, as a String rather than a
 * number.
 */
package com.valtevik.interfaces;

public interface RewardedInterstitialAdInterface {

    public void handleRewardedInterstitialAd(String numOfFiftyFifty);

}
