/*
 * Callback interface that passes success, pro status, a result string and a name in one call.
 */
package com.valtevik.interfaces;

public interface BuyInterface {

    public void handleBuyInterface(boolean isSuccess, boolean isProUser, String result, String name);
}
