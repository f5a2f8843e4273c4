/*
 * Fetches the quiz categories, each with its levels, plus the ad unit ids and the video-option
 * flag for the stored user. The constructor reads the user id, and getRequest builds the JSON body
 * from it. populateFromResponse handles only a JSONObject: it runs parseResponseCode and then
 * parseResponse. parseResponse either records the server's error_msg or builds a CategoriesModel.
 * getError and getData return null until a response has been parsed, and a single response sets
 * one or the other.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.CategoriesModel;
import com.valtevik.models.LevelDataModel;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesApiCall extends BaseApiCall {

    private String password;
    private String email;
    private Context context;
    private String errorCode;
    private ArrayList<CategoriesArrayListModel> arrayListCategories;
    private CategoriesModel categoriesModel;
    private String userId;


    /**
     * Context is used only to read the user id, and only once, here. A user id stored later does
     * not reach this call.
     */
    public CategoriesApiCall(Context context) {
        this.userId = SharedPreference.getUserId(context);
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        System.out.println("  jsonData :- " + response);
        // Any other response type, such as a JSONArray or a String, is ignored, and both results
        // stay as they were.
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            // The response code is read before the body, in this order, on every JSONObject
            // response.
            parseResponseCode(response);
            parseResponse(json);
        }
    }

    private void parseResponse(JSONObject object) throws JSONException {
        if (object != null) {
            // The presence of the error_msg key alone decides the branch, even if the other keys
            // are present too. In that case no CategoriesModel is built, so getData stays null.
            if (object.has("error_msg")) {
                errorCode = object.optString("error_msg");
            } else {
                categoriesModel = new CategoriesModel();
                    /*Categories*/
                ArrayList<CategoriesArrayListModel> arrayListCategories = null;
                if (object.has("categories")) {
                    JSONArray categoriesArray = object.optJSONArray("categories");

                    arrayListCategories = new ArrayList<>();
                    for (int i = 0; i < categoriesArray.length(); i++) {
                        JSONObject obj = categoriesArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped. Positions in the list can
                        // therefore differ from positions in the server array.
                        if (obj != null) {
                            CategoriesArrayListModel categoriesArrayListModel = new CategoriesArrayListModel();

                            // optString returns "" for a missing key, so each of these fields is a
                            // non-null string.
                            categoriesArrayListModel.setCategoryId(obj.optString("id"));
                            categoriesArrayListModel.setCategoryName(obj.optString("category"));
                            categoriesArrayListModel.setCategoryType(obj.optString("type"));
                            categoriesArrayListModel.setCategoryImage(obj.optString("image"));
                            categoriesArrayListModel.setCategoryStatus(obj.optString("status"));
                            // A level list is attached only when "levels" is present. Otherwise
                            // the category's level list is never set here.
                            if (obj.has("levels")) {
                                ArrayList<LevelDataModel> arrayListLevel = new ArrayList<>();
                                JSONArray array = obj.optJSONArray("levels");
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject objectLevel = array.optJSONObject(j);
                                    if (objectLevel != null) {
                                        LevelDataModel levelDataModel = new LevelDataModel();
                                        levelDataModel.setLevelId(objectLevel.optString("id"));
                                        levelDataModel.setCategoryId(objectLevel.optString("category_id"));
                                        levelDataModel.setLevelType(objectLevel.optString("type"));
                                        levelDataModel.setLevelImage(objectLevel.optString("image"));
                                        levelDataModel.setTotalNumOfQuestions(objectLevel.optString("total_number_of_questions"));
                                        levelDataModel.setPassingMarks(objectLevel.optString("passing_marks"));
                                        levelDataModel.setPerQuestionsTime(objectLevel.optString("per_question_time"));
                                        arrayListLevel.add(levelDataModel);
                                    }
                                }
                                categoriesArrayListModel.setArrayListLevel(arrayListLevel);
                            }
                            arrayListCategories.add(categoriesArrayListModel);
                        }
                    }
                }
                // These stay null when add_ids is absent. When add_ids is present but lacks one of
                // these keys, that id becomes "".
                String bannerAdId = null;
                String interstitialAdId = null;
                String rewardedInterstitialAddId = null;
                if (object.has("add_ids")) {
                    JSONObject adIdsObj = object.optJSONObject("add_ids");
                    bannerAdId = adIdsObj.optString("banner_add_id");
                    interstitialAdId = adIdsObj.optString("interstitial_add_id");
                    rewardedInterstitialAddId= adIdsObj.optString("rewarded_interstitial_add_id");
                }
                categoriesModel.setBannerAdId(bannerAdId);
                categoriesModel.setInterstitialAdId(interstitialAdId);
                // The rewarded interstitial id is stored under the model's video interstitial
                // slot.
                categoriesModel.setVideoInterstitialAdId(rewardedInterstitialAddId);
                categoriesModel.setArrayListCategories(arrayListCategories);
                // The flag is true only for the exact text "1". A missing key gives "", and ""
                // gives false.
                categoriesModel.setVideoOptionAvailable(object.optString("get_a_finisher_video_status").equals("1"));
                System.out.print("hi");
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "CATEGORY_GET_CATEGORIES_SERVICE");
            postObject.put("user_id", userId);
            // The offset is always "0", so each call asks for the list from its start.
            postObject.put("offset", "0");
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public CategoriesModel getData() {
        return categoriesModel;
    }

}
