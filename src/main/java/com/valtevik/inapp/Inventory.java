package com.valtevik.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the purchases the user owns, as reported by the billing service
 * through {@link IabHelper#queryInventoryAsync}.
 */
public class Inventory {

    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    Inventory() {
    }

    /**
     * Returns the purchase of the given sku, or null if the user does not own it.
     */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
