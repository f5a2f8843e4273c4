/*
 * Registers a user through a social site. The constructor takes the profile details from that
 * site, and getRequest sends them under USER_SIGN_UP_WITH_SOCIAL_SITE_SERVICE with the device type
 * and token. The reply is parsed the same way as in the email sign-up and sign-in calls, producing
 * either an error message or a SignInOrSignUpModel.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialSigningApiCall extends BaseApiCall {
	private String errorCode;
	private String name,age,gender,email,socialId, profilePic;
	private SignInOrSignUpModel model;
	private Context context;

	/**
	 * Parameter order differs from the field order: socialId comes first and fullName is stored as
	 * name, so callers must pass values in this constructor's order.
	 */
	public SocialSigningApiCall(Context context, String socialId, String fullName, String profilePic, String email, String gender, String age) {
		this.name = fullName;
		this.age = age;
		this.profilePic = profilePic;
		this.email = email;
		this.gender = gender;
		this.socialId = socialId;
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
				// set model
				model = new SignInOrSignUpModel();
				model.setUserId(object.optString("user_id"));
				model.setName(object.optString("name"));
				model.setAge(object.optString("age"));
				model.setEmail(object.optString("email_id"));
				model.setProfilePic(object.optString("profile_pic"));
				model.setProUser(object.optString("pro_user").equals("1"));
				System.out.print("hi");
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "USER_SIGN_UP_WITH_SOCIAL_SITE_SERVICE");
			postObject.put("name", name);
			postObject.put("age", age);
			postObject.put("email_id", email);
			postObject.put("gender", gender);
			// the social site id is sent as the password
			postObject.put("password", socialId);
			// Unlike the email sign-up, the client supplies the picture here, while the other
			// calls only read it back from the reply.
			postObject.put("profile_pic", profilePic);
			postObject.put("device_type", Constants.getDeviceType());
			postObject.put("device_token", Constants.getDeviceToken());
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
