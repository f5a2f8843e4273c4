/*
 * Mutable holder that pairs a category with a matches-won count. Both are Strings, so any numeric
 * parsing falls to callers.
 */
package com.valtevik.models;

public class AccomplishmentModel {
    private String category;
    private String numOfMatchesWon;

    public String getNumOfMatchesWon() {
        return numOfMatchesWon;
    }

    public void setNumOfMatchesWon(String numOfMatchesWon) {
        this.numOfMatchesWon = numOfMatchesWon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
