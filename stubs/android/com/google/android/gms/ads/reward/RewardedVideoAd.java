/* Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: no network, no video. loadAd marks
 * the ad loaded at once and reports onRewardedVideoAdLoaded; show reports
 * onRewardedVideoAdOpened, onRewardedVideoStarted, onRewarded (type "coins", amount 1) and
 * onRewardedVideoAdClosed, in that order. Every event is posted to the main Looper so it arrives
 * after the caller returns. After show the ad is no longer loaded until loadAd is called again;
 * destroy drops the listener and any events not yet delivered. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Does nothing unless an ad is loaded, as with the real SDK. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdOpened();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoStarted();
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewarded(REWARD);
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdClosed();
                }
            }
        });
    }

    /** There is no video playing to pause. */
    public void pause(Context context) {
    }

    /** There is no video playing to resume. */
    public void resume(Context context) {
    }

    /** Drops the listener, the loaded ad and any event not yet delivered. */
    public void destroy(Context context) {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
