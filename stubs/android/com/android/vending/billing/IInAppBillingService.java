// Stands in for the interface of Google Play's in-app billing service (API version 3),
// which lives on the device and is not part of this app. It holds only the calls the
// app's IabHelper makes, in the shape an AIDL-generated interface has. There is no Proxy
// for remote binders: asInterface returns an implementation only when the binder is local
// (a Stub in the same process), and null otherwise.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /**
     * Local-side base class for an implementation of the billing service.
     */
    public static abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the billing service behind the binder if it is a local Stub, null otherwise.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInAppBillingService) {
                return (IInAppBillingService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Returns RESPONSE_CODE 0 if billing of the given item type is supported for the package.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Returns a Bundle with "RESPONSE_CODE" and, on success, "BUY_INTENT" (a PendingIntent).
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    /**
     * Returns a Bundle with "RESPONSE_CODE", "INAPP_PURCHASE_ITEM_LIST",
     * "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST" and possibly
     * "INAPP_CONTINUATION_TOKEN".
     */
    Bundle getPurchases(int apiVersion, String packageName, String type,
                        String continuationToken) throws RemoteException;

    /**
     * Consumes the purchase with the given token; returns a response code.
     */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
