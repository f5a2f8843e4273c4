/*
 * Stores user, ad and login settings as static key-value pairs in one app-private
 * SharedPreferences file. Each setter opens the file, writes one key and calls commit, which
 * writes to disk before returning. Each getter reads one key and falls back to an empty string or
 * false when the key is absent. isLogin derives the login state from the stored user id.
 * clearPreference removes every key at once, which also makes isLogin false.
 */
package com.valtevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /**
     * Every method opens this one file name, so renaming it would leave earlier values behind in
     * the old file and make every getter return its default.
     */
    private static final String SHARED_PREF_NAME = "pin_prick_effect_shared_pref_file";
    private static final String USER_ID = "user_id";
    /**
     * The string, not the constant's name, is what is written to disk, so USERNAME is saved as
     * accountId. Changing a string orphans any values stored under the old one.
     */
    private static final String USERNAME = "accountId";
    private static final String TEMPORARY_USER_ID = "temporary_user_id";
    /**
     * EMAIL is stored under the key address, which setEmail and getEmail both use.
     */
    private static final String EMAIL = "address";
    private static final String NAME = "NAME";
    private static final String AGE = "AGE";
    /**
     * The device token accessors write to TOKEN, not to this key, so a value under DEVICE_TOKEN is
     * not seen by getDeviceToken.
     */
    private static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    private static final String PROFILE_PIC = "PROFILE_PIC";
    private static final String PROUSER = "PROUSER";
    private static final String BANNER_AD_ID = "BANNER_AD_ID";
    private static final String INTERSTITIAL_AD_ID = "INTERSTITIAL_AD_ID";
    private static final String VIDEO_INTERSTITIAL_AD_ID = "VIDEO_INTERSTITIAL_AD_ID";
    private static final String WATCH_VIDEO_OPTION_AVAILABLE = "WATCH_VIDEO_OPTION_AVAILABLE";
    private static final String KEY_LAST_SELECTED_STORE_ID = "last_selected_store";
    private static final String KEY_LAST_SELECTED_STORE_POSITION = "last_selected_store_position";
    private static final String KEY_SEARCHING_KEYWORDS = "searching_keywords_cache";
    private static final String USER_NAME = "user_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_IMAGE = "user_image";
    private static final String GLOBAL_URL = "global_url";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String LOCATION = "location";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ProfilePic = "profilePic";
    private static final String DiscussionID = "discussionid";
    private static final String ChatId = "chatId";
    private static final String OBJECT = "object";
    private static final String GENDER = "gender";
    private static final String POSTCODE = "postcode";
    private static final String FACEBOOK_DATA_OBTAINED_FROM_SERVER = "FACEBOOK_DATA_OBTAINED_FROM_SERVER";
    private static final String FACEBOOK_SERIALZATION = "FACEBOOK_SERIALIZATION";
    private static final String TIME_SWITCH = "time_switch";
    private static final String AND_TIME = "andTime";
    private static final String REGULAR_TIME = "regular_time";
    private static final String EVENT_TEXT = "event_text";
    private static final String PIN_PRICK_DAYS = "pin_prick_days";
    private static final String PIN_PRICK_HOURS = "pin_prick_hours";
    private static final String EVENT_HOURS = "event_hours";
    private static final String EVENT_DAYS = "event_days";
    private static final String MEDITATION_TIME = "meditation-time";
    private static final String TOPIC_ID = "topicId";
    private static final String EVENT_TIME = "event_time";
    private static final String TIME = "time";
    private static final String AMPM_HOURS = "ampm_hours";
    private static final String PIN_PRICK_TIME = "pin_prick_times";
    private static final String SOUND = "sound";
    private static final String VIBRATION = "vibration";
    private static final String PROFILE_VISITED_OR_NOT = "PROFILE_VISITED_OR_NOT";
    private static final String APP_VISITED_OR_NOT = "APP_VISITED_OR_NOT";
    private static final String LOGIN_OR_NOT = "LOGIN_OR_NOT";
    private static final String IS_LOGIN = "is_login";
    /**
     * Shared by setDeviceToken and getDeviceToken.
     */
    private static final String TOKEN = "TOKEN";
    private static final String CHECK_BOX_FRIDAY = "check_box_friday";
    private static final String CHECK_BOX_SATURDAY = "check_box_saturday";
    private static final String CHECK_BOX_THURSDAY = "check_box_thursday";
    private static final String CHECK_BOX_WEDNESDAY = "check_box_wednesday";
    private static final String CHECK_BOX_TUESDAY = "check_box_tuesday";
    private static final String CHECK_BOX_MONDAY = "check_box-monday";
    private static final String CHECK_BOX_SUNDAY = "check_box_sunday";
    private static final String CHECK_BOX_ONE_HOUR = "check_box_one_hour";
    private static final String CHECK_BOX_ONE_DAY = "checked_box_one_day";
    private static final String SET_EVENT_MINUTE = "set_event_minute";
    private static final String SET_TIME = "set_time";
    private static final String SET_HOURS = "set_hours";
    private static final String SET_MINUTE = "set_minute";
    private static final String SET_DAILT_WEEKLY_SPINNER = "set_daily_weekly_spinner";
    private static final String SET_BEGORE_AFTER_SPINNER = "set_before_after_spinner";
    private static final String SET_PIN_PRICK_MINUTE = "set_pin_prick_spinner";
    private static final String SET_SPINNER = "set_spinner";
    private static final String COLOR_SELECTED = "COLOR_SELECTED";

    private static final int BOOK_POSITION=0;



    /**
     * Example: after setUserId(context, "42") this returns true. With no stored id, getUserId
     * gives "" and this returns false.
     */
    public static boolean isLogin(Context context){

        String userId = getUserId(context);
        // A missing id and an empty stored id both count as logged out.
        return userId != null && !userId.isEmpty();
    }


    /**
     * Passing null removes the key, because SharedPreferences treats a null string put as a
     * removal, so isLogin then returns false.
     */
    public static void setUserId(Context context,String userId){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(USER_ID,userId);
        // commit blocks until the write reaches disk. Its boolean success result is ignored here.
        spe.commit();
    }
    public static String getUserId(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // An empty string stands for no stored id, which is how isLogin detects the logged-out
        // state.
        return  sp.getString(USER_ID,"");
    }
    /**
     * Name, age, email and profile picture each have a setter and getter pair over one key, and
     * all of them default to an empty string.
     */
    public static void setName(Context context,String name){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(NAME,name);
        spe.commit();
    }
    public static String getName(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        return  sp.getString(NAME,"");
    }

    /**
     * Age is kept as text, so getAge returns the string exactly as set, or "" when none was saved.
     */
    public static void setAge(Context context , String age){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(AGE,age);
        spe.commit();
    }
    public static String getAge(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        return  sp.getString(AGE,"");
    }
    public static void setEmail(Context context,String email){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(EMAIL,email);
        spe.commit();
    }
    public static String getEmail(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        return  sp.getString(EMAIL,"");
    }

    /**
     * Stores whatever string is passed, and nothing here checks that it is a URL.
     */
    public static void setProfilePic(Context context, String imageURL) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(PROFILE_PIC, imageURL);
        spe.commit();
    }

    public static String getProfilePic(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(PROFILE_PIC, "");
    }

    /**
     * This value is saved as a boolean, so it must be read with getBoolean. Reading PROUSER as a
     * string would throw a ClassCastException.
     */
    public static void setIsProUser(Context context, boolean isTrue) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(PROUSER, isTrue);
        spe.commit();
    }
    public static boolean isProUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Users are treated as not pro until setIsProUser(context, true) has been called.
        return sp.getBoolean(PROUSER, false);
    }

    public static void setIsWatchVideoOptionAvailable(Context context, boolean isTrue) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(WATCH_VIDEO_OPTION_AVAILABLE, isTrue);
        spe.commit();
    }
    public static boolean isWatchVideoOptionAvailable(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so the option is off until it is set.
        return sp.getBoolean(WATCH_VIDEO_OPTION_AVAILABLE, false);
    }

    public static void setBannerAdId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // The ad ids are plain strings, and an unset id reads back as an empty string.
        spe.putString(BANNER_AD_ID, id);
        spe.commit();
    }

    /**
     * Returns the id last passed to setBannerAdId, or an empty string if none was passed.
     */
    public static String getBannerAdId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(BANNER_AD_ID, "");
    }


    /*
    ** metho to save interstitial Ad id in SharedPreference
    *------------------------------------------------------------------*/
    public static void setInterstitialAdId(Context context, String id) {
        // Each call overwrites any previous interstitial id.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(INTERSTITIAL_AD_ID, id);
        spe.commit();
    }
    /*-------------------------------------------------------------------
     * method to get Interstitial add id from Shared Preference
     * */

    public static String getInterstitialAdId(Context context) {
        // Reads the value setInterstitialAdId committed, or "" if none was saved.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(INTERSTITIAL_AD_ID, "");
    }

    /*
    ** metho to save interstitial video Ad id in SharedPreference
    *------------------------------------------------------------------*/
    public static void setVideoInterstitialAdId(Context context, String id) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // Kept under its own key, so it does not replace the plain interstitial id.
        spe.putString(VIDEO_INTERSTITIAL_AD_ID, id);
        spe.commit();
    }
    /*-------------------------------------------------------------------
     *method to get Interstitial video add id from Shared Preference
     * */

    public static String getVideoInterstitialAdId(Context context) {
        // Reads the value setVideoInterstitialAdId committed, or "" if none was saved.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(VIDEO_INTERSTITIAL_AD_ID, "");
    }

    /*---------------------------------------------------------------------------
    ** clearing shared preference
    *********************************************************************************/
    public static void clearPreference(Context context) {
        // clear removes all keys in the file, including the user id and ad ids, not only login
        // data. The commit that follows applies it synchronously.
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        // After this, every getter returns its default and isLogin returns false.
        settings.edit().clear().commit();
    }

    public static void setDeviceToken(Context context,String token){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // Written under TOKEN, the same key getDeviceToken reads.
        spe.putString(TOKEN,token);
        spe.commit();
    }

    public static String getDeviceToken(Context context){
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // Returns "" until a token has been saved, and again after clearPreference.
        return sp.getString(TOKEN,"");
    }

}
