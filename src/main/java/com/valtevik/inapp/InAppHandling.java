/*
 * Runs a purchase-then-consume flow through one static IabHelper, with all state held in static
 * fields shared by every caller. inAppPurcaseWork must run first: it stores the callback, builds
 * the helper and starts asynchronous setup. handleProUser then records the requested SKU in itemId
 * and launches the purchase flow. When the purchase succeeds and its SKU matches, the purchase
 * listener calls handleInApp and starts consumeItem. consumeItem queries the inventory, consumes
 * the purchase found for itemId, and calls handleInApp again if the consume succeeds.
 */
package com.valtevik.inapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valtevik.interfaces.InAppInterface;
import com.valtevik.utils.DialogUtil;

public class InAppHandling {

    /**
     * SKU of the flow in progress, read by both the purchase and inventory listeners; a second
     * handleProUser call before the first flow ends changes which SKU is matched and consumed.
     */
    private static String itemId = "";
    private static IabHelper mHelper;
    /**
     * Set only by inAppPurcaseWork; both success paths call handleInApp on it, so it must be set
     * before any purchase finishes.
     */
    private static InAppInterface mInAppInterface;

    /**
     * Each call replaces the helper and callback. Setup failure is only logged, so callers get no
     * signal and later purchase calls go to a helper that never set up.
     */
    public static void inAppPurcaseWork(Context activity, InAppInterface inAppInterface) {
        mInAppInterface = inAppInterface;
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(activity, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    Log.d("GifHeaderParser",
                            "In-app Billing setup failed: " + result);
                    return;
                } else {
                    Log.d("GifHeaderParser", "In-app Billing is set up OK");
                }
            }

        });
    }

    /**
     * Any exception, including a NullPointerException when mHelper is still null or a
     * ClassCastException when the context is not an Activity, is caught and shown as the busy
     * alert, whose Runnable does nothing.
     */
    public static void handleProUser(Context activity, String itemName) {
        itemId = itemName;
        try {
            String payload = "mypurchasetoken";

            // Request code 10001 and the fixed payload are passed unchanged; the result arrives in
            // mPurchaseFinishedListener.
            mHelper.launchPurchaseFlow((Activity) activity, itemId, 10001,
                    mPurchaseFinishedListener, payload);
        } catch (Exception e) {
            DialogUtil.showAlert(activity, "Another Process is going on, Please try after some time", new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Success needs three things together: a result that is not a failure, a non-null purchase,
     * and a SKU equal to itemId; every other case only prints the failure message.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // This local copy shadows the static field with the same value, so the comparison
            // below uses the SKU stored by handleProUser.
            String itemId = InAppHandling.itemId;

            if (!result.isFailure()) {
                if (purchase != null && itemId.equals(purchase.getSku())) {
                    consumeItem();
                    // handleInApp runs here, before the asynchronous consume finishes, and runs
                    // again in mConsumeFinishedListener if the consume succeeds.
                    mInAppInterface.handleInApp();
                } else {
                    System.out.println("in app purchase failed");
                }
            } else {

                System.out.println("in app purchase failed");

            }

        }

    };

    /**
     * Consumption starts with an inventory query, because consumeAsync below takes the Purchase
     * object read from the returned Inventory.
     */
    private static void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);

    }

    static IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {

                System.out.println("in app failed to consume");

            } else {
                // Reads the static itemId at callback time, so it consumes the SKU of the most
                // recent handleProUser call.
                mHelper.consumeAsync(inventory.getPurchase(itemId),
                        mConsumeFinishedListener);
            }
        }
    };

    /**
     * Last step of the chain: a successful consume prints and notifies the callback, and a failure
     * only prints.
     */
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (result.isSuccess()) {

                System.out.println("in app item consumed");
                mInAppInterface.handleInApp();
            } else {

                System.out.println("in app failed to consume");

            }
        }
    };

    public static IabHelper getHalper() {
        return mHelper;
    }

    /**
     * After this, handleProUser hits the null helper and shows the busy alert until
     * inAppPurcaseWork runs again.
     */
    public static void resetHelper() {
        mHelper = null;
    }
}
