/*
 * Sends the stored user's edited name, age, gender and profile picture, and reads the profile the
 * server returns into a SignInOrSignUpModel. populateFromResponse runs parseResponseCode and then
 * parseResponse. parseResponse keeps either error_msg or the new model, and getError and getData
 * return null until a response is parsed.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.LeaderboardModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileApiCall extends BaseApiCall {

    private final String userId;
    private String name;
    private String age;
    private String gender;
    private String profilePic;
    private Context context;
    private String errorCode;
    private ArrayList<LeaderboardModel> arrayListLeaderboard;
    private SignInOrSignUpModel model;
    private String categoryId;


    public EditProfileApiCall(Context context, String name, String age, String gender, String profilePic) {
        // The user id is read from SharedPreference once, when the call is created. The edited
        // values are stored unchanged for getRequest.
        this.userId = SharedPreference.getUserId(context);
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.profilePic = profilePic;
    }

    @Override
    public void populateFromResponse(Object response) throws JSONException {
        System.out.println("  jsonData :- " + response);
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            parseResponseCode(response);
            parseResponse(json);
        }
    }


    private void parseResponse(JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("error_msg")) {
                errorCode = object.optString("error_msg");
            } else {
                // Only user_id, name, age, email_id and profile_pic are copied. Gender is sent in
                // the request but not read back, and missing keys become "".
                model = new SignInOrSignUpModel();
                model.setUserId(object.optString("user_id"));
                model.setName(object.optString("name"));
                model.setAge(object.optString("age"));
                model.setEmail(object.optString("email_id"));
                model.setProfilePic(object.optString("profile_pic"));
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            // This request type value is written with spaces, not underscores.
            postObject.put("REQUEST_TYPE_SENT", "EDIT PROFILE SERVICE");
            postObject.put("user_id", userId);
            postObject.put("name", name);
            postObject.put("age", age);
            postObject.put("gender", gender);
            postObject.put("profile_pic", profilePic);
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public SignInOrSignUpModel getData() {
        return model;
    }

}
