/*
 * Fetches the signed-in user's profile. getRequest sends the stored user id under
 * USER_GET_PROFILE_SERVICE, and populateFromResponse fills either an error message or a
 * ProfileModel with name, age, gender, picture, match counts and a list of accomplishments. The
 * base class's parseResponseCode runs on the reply before the body is read.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.AccomplishmentModel;
import com.valtevik.models.ProfileModel;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileApiCall extends BaseApiCall {
	private String errorCode;
	private String password;
	private ProfileModel model;
	private Context context;
	private String email;
	private String userId;

	public ProfileApiCall(Context context) {
		this.userId = SharedPreference.getUserId(context);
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
		if (object != null) {
			if (object.has("error_msg")) {
				errorCode = object.optString("error_msg");
			} else {
				// set model
				model = new ProfileModel();
				// optString keeps every field a string, so counts such as total_matches_played
				// reach the model as text.
				model.setName(object.optString("name"));
				model.setAge(object.optString("age"));
				model.setGender(object.optString("gender"));
				model.setProfilePic(object.optString("profile_pic"));
				model.setTotalMatchPlayed(object.optString("total_matches_played"));
				model.setChampionshipMatchesWon(object.optString("championship_matches_won"));

				JSONArray accomplishmentObj;
				AccomplishmentModel accomplishmentModel;
				// The list is created before the key check, so the model always receives a list,
				// empty when accomplishments is absent.
				ArrayList<AccomplishmentModel> arrayList = new ArrayList<>();
				if (object.has("accomplishments")) {
					accomplishmentObj = object.optJSONArray("accomplishments");
					for (int i = 0; i < accomplishmentObj.length(); i++) {
						JSONObject obj = accomplishmentObj.optJSONObject(i);
						// Array entries that are not JSON objects are skipped, so an array of
						// three holding one plain number yields two models.
						if (obj != null) {
							accomplishmentModel = new AccomplishmentModel();
							accomplishmentModel.setNumOfMatchesWon(obj.optString("number_of_matches_won"));
							accomplishmentModel.setCategory(obj.optString("category"));
							arrayList.add(accomplishmentModel);
						}
					}
				}
				model.setArrayListAccomplishment(arrayList);
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "USER_GET_PROFILE_SERVICE");
			postObject.put("user_id", userId);
			System.out.println("  jsonData :- " + postObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postObject;
	}

	public String getError() {
		return errorCode;
	}

	public ProfileModel getData() {
		return model;
	}

}
