/*
 * Callback interface whose one method, handleBannerAdd, takes no arguments.
 */
package com.valtevik.interfaces;

public interface BannerAdInterface {

    public void handleBannerAdd();

}
