package com.valtevik.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app purchase as reported by the billing service. It is built
 * from the purchase data JSON ("INAPP_PURCHASE_DATA") and its signature
 * ("INAPP_DATA_SIGNATURE"); only the fields the app and {@link IabHelper} use
 * are kept.
 */
public class Purchase {

    /**
     * purchaseState of a purchase that has been paid for.
     */
    static final int PURCHASE_STATE_PURCHASED = 0;

    String mItemType;
    String mOrderId;
    String mSku;
    int mPurchaseState;
    String mDeveloperPayload;
    String mToken;
    String mOriginalJson;
    String mSignature;

    Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mSku = o.getString("productId");
        // A purchase without a state is not taken as paid.
        mPurchaseState = o.optInt("purchaseState", -1);
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    String getItemType() {
        return mItemType;
    }

    String getOrderId() {
        return mOrderId;
    }

    int getPurchaseState() {
        return mPurchaseState;
    }

    boolean isPurchased() {
        return mPurchaseState == PURCHASE_STATE_PURCHASED;
    }

    String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getToken() {
        return mToken;
    }

    String getOriginalJson() {
        return mOriginalJson;
    }

    String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
