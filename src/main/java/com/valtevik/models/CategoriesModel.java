/*
 * Mutable bean that carries three ad id strings, a flag for the video option and a list of
 * category entries. Setters store references as given, so the list from getArrayListCategories is
 * the same object that was passed in, and changes made through either reference affect both.
 */
package com.valtevik.models;

import java.util.ArrayList;

public class CategoriesModel {

    private String bannerAdId;
    private String interstitialAdId;
    private String videoInterstitialAdId;
    /**
     * The accessors drop the "is" prefix on set, setVideoOptionAvailable, but keep it on get,
     * isVideoOptionAvailable.
     */
    private boolean isVideoOptionAvailable;
    /**
     * Null until setArrayListCategories is called; callers iterating it must handle that.
     */
    private ArrayList<CategoriesArrayListModel> arrayListCategories;

    public String getBannerAdId() {
        return bannerAdId;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public String getInterstitialAdId() {
        return interstitialAdId;
    }

    public void setInterstitialAdId(String interstitialAdId) {
        this.interstitialAdId = interstitialAdId;
    }

    public String getVideoInterstitialAdId() {
        return videoInterstitialAdId;
    }

    public void setVideoInterstitialAdId(String videoInterstitialAdId) {
        this.videoInterstitialAdId = videoInterstitialAdId;
    }

    public boolean isVideoOptionAvailable() {
        return isVideoOptionAvailable;
    }

    public void setVideoOptionAvailable(boolean videoOptionAvailable) {
        isVideoOptionAvailable = videoOptionAvailable;
    }

    public ArrayList<CategoriesArrayListModel> getArrayListCategories() {
        return arrayListCategories;
    }

    public void setArrayListCategories(ArrayList<CategoriesArrayListModel> arrayListCategories) {
        this.arrayListCategories = arrayListCategories;
    }
}
