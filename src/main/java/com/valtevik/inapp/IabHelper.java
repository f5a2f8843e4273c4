package com.valtevik.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API version 3) for in-app
 * products. Create it, call {@link #startSetup} and wait for the setup listener;
 * purchases, inventory queries and consumption work only after setup succeeded.
 * <p>
 * Only one asynchronous operation (purchase, inventory query, consumption) may
 * run at a time; starting another one meanwhile throws an
 * {@link IllegalStateException}. Inventory queries and consumption run on a
 * background thread; all listeners are called on the main thread. The purchase
 * flow ends in {@link #handleActivityResult}, which the activity (or fragment)
 * that receives the result must call.
 * <p>
 * If the billing service is not present or does not answer, setup reports
 * {@link #BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE} and every purchase fails.
 * <p>
 * Purchase signatures are not verified: the app holds no public key (the
 * callers pass a placeholder), so the signature is only required to be present.
 * A purchase counts only if the service reports it with response code OK,
 * for the sku that was asked for, with the developer payload that was sent and
 * in the purchased state.
 */
public class IabHelper {

    // Billing response codes of the service
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Error codes of this helper
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_SETUP_NOT_DONE = -1011;

    // Keys of the bundles and intents returned by the service
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    public static final String ITEM_TYPE_INAPP = "inapp";

    static final int API_VERSION = 3;
    static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final String BILLING_PACKAGE = "com.android.vending";

    static final String BILLING_UNAVAILABLE_MESSAGE = "Billing service unavailable on device.";

    boolean mDebugLog = false;
    String mDebugTag = "IabHelper";

    // Whether setup succeeded (service bound and billing supported)
    boolean mSetupDone = false;

    // Whether dispose() was called
    boolean mDisposed = false;

    // Whether an asynchronous operation is running, and which one
    boolean mAsyncInProgress = false;
    String mAsyncOperation = "";

    Context mContext;
    Handler mMainHandler;
    ServiceConnection mServiceConn;
    volatile IInAppBillingService mService;

    // The purchase in progress: its request code, listener, sku and payload
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;
    String mPurchasingSku;
    String mPurchasePayload;

    /**
     * Creates the helper. Call {@link #startSetup} before anything else.
     *
     * @param ctx                    the context; its application context is kept.
     * @param base64PublicKey        the app's licensing public key. The app only has
     *                               a placeholder here, so it is not used: signatures
     *                               are not verified.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        Context app = ctx.getApplicationContext();
        mContext = app != null ? app : ctx;
        mMainHandler = new Handler(Looper.getMainLooper());
        logDebug("IAB helper created.");
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Called when setup is done, successfully or not.
     */
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Called when a purchase flow ends. On success, purchase is the purchase made.
     */
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Called when an inventory query ends. On success, inv holds the owned purchases.
     */
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /**
     * Called when a consumption ends.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Binds to the billing service and checks that in-app billing is supported.
     * The listener is called on the main thread: right away if no billing service
     * is present on the device, otherwise once the service has connected.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mDisposed) throw new IllegalStateException("IAB helper was disposed of.");
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");

        logDebug("Starting in-app billing setup.");
        Intent serviceIntent = new Intent(BILLING_BIND_ACTION);
        serviceIntent.setPackage(BILLING_PACKAGE);

        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services == null || services.isEmpty()) {
            logDebug("No billing service found on device.");
            reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    BILLING_UNAVAILABLE_MESSAGE));
            return;
        }

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (mDisposed) return;
                logDebug("Billing service connected.");
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    logError("Billing service connected without a usable interface.");
                    reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            BILLING_UNAVAILABLE_MESSAGE));
                    return;
                }
                try {
                    int response = mService.isBillingSupported(API_VERSION,
                            mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        reportSetup(listener, new IabResult(response,
                                "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    logError("RemoteException while setting up in-app billing: " + e);
                    reportSetup(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                mSetupDone = true;
                logDebug("In-app billing v3 supported.");
                reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }
        };

        boolean bound;
        try {
            bound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            logError("Not allowed to bind to the billing service: " + e);
            bound = false;
        }
        if (!bound) {
            unbindQuietly();
            reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    BILLING_UNAVAILABLE_MESSAGE));
        }
    }

    /**
     * Unbinds from the billing service. The helper cannot be used afterwards and
     * calls no listener any more.
     */
    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        unbindQuietly();
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Starts buying the in-app product sku. The Play purchase screen is started
     * with activity.startIntentSenderForResult(..., requestCode, ...); its result
     * must be passed to {@link #handleActivityResult}, which calls the listener.
     *
     * @throws IllegalStateException if billing is not set up or another
     *                               asynchronous operation is running.
     */
    @SuppressWarnings("deprecation")
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        IInAppBillingService service = mService;
        if (mDisposed || !mSetupDone || service == null) {
            logError("Purchase of " + sku + " asked for, but billing is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
        }
        flagStartAsync("launchPurchaseFlow");

        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku);
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, error response: " + getResponseDesc(response));
                result = new IabResult(response, "Unable to buy item");
            } else {
                Object pendingIntent = buyIntentBundle.get(RESPONSE_BUY_INTENT);
                if (!(pendingIntent instanceof PendingIntent)) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent in the response.");
                } else {
                    mRequestCode = requestCode;
                    mPurchaseListener = listener;
                    mPurchasingSku = sku;
                    mPurchasePayload = extraData;
                    logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
                    act.startIntentSenderForResult(((PendingIntent) pendingIntent).getIntentSender(),
                            requestCode, new Intent(), 0, 0, 0);
                    return;
                }
            }
        } catch (IntentSender.SendIntentException e) {
            logError("SendIntentException while launching purchase flow for sku " + sku);
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            logError("RemoteException while launching purchase flow for sku " + sku);
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow");
        } catch (RuntimeException e) {
            logError("Error while launching purchase flow for sku " + sku + ": " + e);
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to start the purchase.");
        }

        clearPurchase();
        flagEndAsync();
        if (listener != null) listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Ends a purchase flow started by {@link #launchPurchaseFlow} and calls its
     * listener. Returns false if the result does not belong to a purchase flow of
     * this helper, so the caller can handle it itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        String sku = mPurchasingSku;
        String payload = mPurchasePayload;
        clearPurchase();
        flagEndAsync();

        Purchase purchase = null;
        IabResult result;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_CANCELED) {
            logDebug("Purchase canceled.");
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (resultCode != Activity.RESULT_OK) {
            logError("Purchase failed. Result code: " + resultCode);
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        } else if (extras == null) {
            logError("Null data in IAB activity result.");
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB activity result.");
        } else {
            int response = getResponseCodeFromBundle(extras);
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Result code was OK but response was not: " + getResponseDesc(response));
                result = new IabResult(response, "Problem purchasing item.");
            } else if (purchaseData == null || dataSignature == null) {
                logError("Purchase data or signature missing from the result.");
                result = new IabResult(IABHELPER_UNKNOWN_ERROR,
                        "IAB returned null purchaseData or dataSignature");
            } else {
                try {
                    purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
                    if (!purchase.getSku().equals(sku)
                            || !purchase.isPurchased()
                            || !TextUtils.equals(purchase.getDeveloperPayload(),
                            payload == null ? "" : payload)) {
                        logError("Purchase does not match the request: " + purchase);
                        purchase = null;
                        result = new IabResult(IABHELPER_VERIFICATION_FAILED,
                                "Purchase does not match the requested item.");
                    } else {
                        logDebug("Purchase successful.");
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    }
                } catch (JSONException e) {
                    logError("Failed to parse purchase data: " + e);
                    purchase = null;
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }

        if (!mDisposed) listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Queries the in-app products the user owns, on a background thread. The
     * listener is called on the main thread.
     *
     * @throws IllegalStateException if another asynchronous operation is running.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final IInAppBillingService service = mService;
        if (mDisposed || !mSetupDone || service == null) {
            postResult(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(new IabResult(IABHELPER_SETUP_NOT_DONE,
                            "Cannot query inventory: in-app billing is not set up."), null);
                }
            }, false);
            return;
        }
        flagStartAsync("refresh inventory");
        final String packageName = mContext.getPackageName();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    int response = queryPurchases(service, packageName, inv);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                    } else {
                        result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE,
                            "Error parsing JSON response while refreshing inventory.");
                } catch (RuntimeException e) {
                    logError("Error while refreshing inventory: " + e);
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "Error while refreshing inventory.");
                }
                final IabResult finalResult = result;
                postResult(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult,
                                finalResult.isSuccess() ? inv : null);
                    }
                }, true);
            }
        }, "IabHelper-inventory").start();
    }

    /**
     * Consumes the purchase on a background thread, so the item can be bought
     * again. The listener is called on the main thread.
     *
     * @throws IllegalStateException if another asynchronous operation is running.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IInAppBillingService service = mService;
        if (mDisposed || !mSetupDone || service == null || purchase == null) {
            final IabResult failure = purchase == null
                    ? new IabResult(IABHELPER_INVALID_CONSUMPTION, "No purchase to consume.")
                    : new IabResult(IABHELPER_SETUP_NOT_DONE,
                    "Cannot consume: in-app billing is not set up.");
            postResult(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeFinished(purchase, failure);
                }
            }, false);
            return;
        }
        flagStartAsync("consume");
        final String packageName = mContext.getPackageName();

        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String sku = purchase.getSku();
                String token = purchase.getToken();
                try {
                    if (TextUtils.isEmpty(token)) {
                        logError("Can't consume " + sku + ". No token.");
                        result = new IabResult(IABHELPER_MISSING_TOKEN,
                                "PurchaseInfo is missing token for sku: " + sku);
                    } else {
                        logDebug("Consuming sku: " + sku);
                        int response = service.consumePurchase(API_VERSION, packageName, token);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + sku);
                        } else {
                            result = new IabResult(response, "Error consuming sku " + sku);
                        }
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "Remote exception while consuming sku " + sku);
                } catch (RuntimeException e) {
                    logError("Error while consuming: " + e);
                    result = new IabResult(IABHELPER_UNKNOWN_ERROR, "Error consuming sku " + sku);
                }
                final IabResult finalResult = result;
                postResult(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                }, true);
            }
        }, "IabHelper-consume").start();
    }

    /**
     * Returns a readable description of a billing response code or helper error code.
     */
    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                return "4:Item Unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                return "8:Item Not Owned";
            case IABHELPER_REMOTE_EXCEPTION:
                return "-1001:Remote Exception";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad Response";
            case IABHELPER_VERIFICATION_FAILED:
                return "-1003:Purchase Verification Failed";
            case IABHELPER_SEND_INTENT_FAILED:
                return "-1004:Send Intent Failed";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User Cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return "-1006:Unknown Purchase Response";
            case IABHELPER_MISSING_TOKEN:
                return "-1007:Missing Token";
            case IABHELPER_UNKNOWN_ERROR:
                return "-1008:Unknown Error";
            case IABHELPER_INVALID_CONSUMPTION:
                return "-1010:Invalid Consumption";
            case IABHELPER_SETUP_NOT_DONE:
                return "-1011:Billing Not Set Up";
            default:
                if (code <= IABHELPER_ERROR_BASE) {
                    return code + ":Unknown IAB Helper Error";
                }
                return code + ":Unknown";
        }
    }

    /**
     * Fills inv with the owned in-app purchases. Returns a response code.
     */
    int queryPurchases(IInAppBillingService service, String packageName, Inventory inv)
            throws RemoteException, JSONException {
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP,
                    continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("getPurchases() failed: " + getResponseDesc(response));
                return response;
            }
            ArrayList<String> skus = ownedItems.getStringArrayList(RESPONSE_INAPP_ITEM_LIST);
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            if (skus == null || purchaseDataList == null || signatureList == null
                    || purchaseDataList.size() != signatureList.size()) {
                logError("Bundle returned from getPurchases() doesn't contain the purchase lists.");
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                if (purchaseData == null || signature == null) {
                    logWarn("Skipping owned item without purchase data or signature.");
                    continue;
                }
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
                if (!purchase.isPurchased()) {
                    logDebug("Skipping owned item that is not in the purchased state: " + purchase.getSku());
                    continue;
                }
                inv.addPurchase(purchase);
            }
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Reads RESPONSE_CODE from a bundle of the service. A missing or malformed
     * code counts as {@link #IABHELPER_BAD_RESPONSE}.
     */
    @SuppressWarnings("deprecation")
    int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o instanceof Integer) return (Integer) o;
        if (o instanceof Long) return (int) ((Long) o).longValue();
        logError("Missing or unexpected type for RESPONSE_CODE: " + o);
        return IABHELPER_BAD_RESPONSE;
    }

    synchronized void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    synchronized void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    /**
     * Runs a listener call on the main thread, ending the running asynchronous
     * operation first if endAsync is set. Nothing is called after dispose().
     */
    void postResult(final Runnable call, final boolean endAsync) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (endAsync) flagEndAsync();
                if (!mDisposed) call.run();
            }
        });
    }

    void reportSetup(final OnIabSetupFinishedListener listener, final IabResult result) {
        logDebug("Setup finished: " + result);
        if (listener == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onIabSetupFinished(result);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDisposed) listener.onIabSetupFinished(result);
                }
            });
        }
    }

    void clearPurchase() {
        mPurchaseListener = null;
        mPurchasingSku = null;
        mPurchasePayload = null;
    }

    void unbindQuietly() {
        if (mServiceConn == null) return;
        try {
            mContext.unbindService(mServiceConn);
        } catch (IllegalArgumentException e) {
            logDebug("Billing service was not bound.");
        }
        mServiceConn = null;
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(mDebugTag, msg);
    }

    void logWarn(String msg) {
        Log.w(mDebugTag, "In-app billing warning: " + msg);
    }

    void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }
}
