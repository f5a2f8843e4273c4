/*
 * Serializable record of a pro flag plus fifty-fifty and swap counts. The counts are Strings, so
 * any arithmetic on them needs parsing first.
 */
package com.valtevik.models;

import java.io.Serializable;

public class RewardModel implements Serializable {

    /**
     * Boolean default is false, so a RewardModel is non-pro until setProUser(true) is called.
     */
    private boolean isProUser;
    private String numOfFiftyFifty;
    private String numOfSwapIts;

    public boolean isProUser() {
        return isProUser;
    }

    public void setProUser(boolean proUser) {
        isProUser = proUser;
    }

    public String getNumOfSwapIts() {
        return numOfSwapIts;
    }

    public void setNumOfSwapIts(String numOfSwapIts) {
        this.numOfSwapIts = numOfSwapIts;
    }

    public String getNumOfFiftyFifty() {
        return numOfFiftyFifty;
    }

    public void setNumOfFiftyFifty(String numOfFiftyFifty) {
        this.numOfFiftyFifty = numOfFiftyFifty;
    }
}
