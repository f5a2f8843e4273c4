/*
 * Adds a banner to a screen and keeps one interstitial ad ready, shared by every caller through a
 * static field. loadInterstitialAd creates and loads that ad and ties its close to the caller's
 * BannerAdInterface. showInterstitialAdd shows the ad if it has loaded and at once loads a
 * replacement, so a show only succeeds after an earlier load. Either way, handleBannerAdd runs
 * once for each show request: when the shown ad closes, or straight away when none was ready.
 */
package com.valtevik.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtevik.interfaces.BannerAdInterface;

/**
 * Banner and interstitial ads for users who are not pro.
 */
public class AdUtils {

    /**
     * The one pending interstitial. It is null until loadInterstitialAd first runs, and each later
     * load replaces it.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Adds a banner at the bottom of root.
     */
    public static void setBannerAd(Activity activity, ViewGroup root) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(SharedPreference.getBannerAdId(activity));
        // The layout params depend on the root's type: a RelativeLayout aligns the banner to the
        // parent's bottom, a FrameLayout gives it bottom gravity, and any other group appends it
        // with default params.
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(adView, params);
        } else if (root instanceof FrameLayout) {
            root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            root.addView(adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Context context, final BannerAdInterface bannerAdInterface) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(SharedPreference.getInterstitialAdId(context));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                bannerAdInterface.handleBannerAdd();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and loads the next; handleBannerAdd runs when it closes, or at
     * once when none is loaded.
     */
    public static void showInterstitialAdd(Context context, BannerAdInterface bannerAdInterface) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The shown ad keeps the listener it was loaded with, so its close still calls the
            // interface it got then. The new ad gets this call's interface.
            loadInterstitialAd(context, bannerAdInterface);
        } else {
            bannerAdInterface.handleBannerAdd();
        }
    }
}
