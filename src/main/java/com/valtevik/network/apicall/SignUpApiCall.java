/*
 * Registers a new account from name, age, gender, email and password, sending them with the device
 * type and token under USER_SIGN_UP_SERVICE. A successful reply is parsed into the same
 * SignInOrSignUpModel fields that sign-in fills. A reply with error_msg stores only the message.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpApiCall extends BaseApiCall {
	private String errorCode;
	private String name,age,selectedGender,email,password;
	private SignInOrSignUpModel model;
	private Context context;
	private String userId;

	public SignUpApiCall(Context context, String name, String age, String selectedGender, String email, String password) {
		this.name = name;
		this.age = age;
		this.selectedGender = selectedGender;
		this.email = email;
		this.password = password;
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
		// Only the presence of error_msg is checked, so a reply without it but also without
		// user_id still builds a model, with optString supplying the missing fields.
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
				// As with sign-in, only an exact "1" marks the user as pro.
				model.setProUser(object.optString("pro_user").equals("1"));
				System.out.print("hi");
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		// The object is assigned before any put, so if one throws, the fields added so far are
		// still returned.
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "USER_SIGN_UP_SERVICE");
			postObject.put("name", name);
			postObject.put("age", age);
			postObject.put("email_id", email);
			postObject.put("gender", selectedGender);
			postObject.put("password", password);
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
