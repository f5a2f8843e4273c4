package com.valtevik.utils;

/**
 * Server addresses and device values shared by the API calls.
 */
public class Constants {

    /**
     * The game server's address. It points at this machine; start the app with
     * -Dvaltevik.server=http://host:port to use another.
     */
    public static String SERVER_URL = System.getProperty("valtevik.server", "http://localhost:8085");
    public static String BASE_URL = SERVER_URL + "/api";
    public static String BASE_URL_IMAGE = SERVER_URL + "/upload";

    private static final String DEVICE_TYPE_ANDROID = "1";
    private static final String APP_ID_FOR_ADS = "ca-app-pub-0000000000000000~0000000000";

    private static String deviceToken = "";

    public static String getDeviceType() {
        return DEVICE_TYPE_ANDROID;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    public static String getAppIdForAds() {
        return APP_ID_FOR_ADS;
    }
}
