/*
 * Serializable bean with a string response and a boolean flag that tells whether the watch-video
 * option is available; the flag reads false until it is set.
 */
package com.valtevik.models;

import java.io.Serializable;

public class PurchaseResponseModel implements Serializable {

    private String response;
    private boolean isWatchVideoOptionAvailable;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public boolean isWatchVideoOptionAvailable() {
        return isWatchVideoOptionAvailable;
    }

    public void setWatchVideoOptionAvailable(boolean watchVideoOptionAvailable) {
        isWatchVideoOptionAvailable = watchVideoOptionAvailable;
    }
}
