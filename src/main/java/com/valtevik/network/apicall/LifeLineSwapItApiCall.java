/*
 * Asks the server to swap the current question using a life line and turns the reply into one
 * replacement question or an error message. The constructor captures the stored user id and the
 * ids passed in, and getRequest packs them into a JSON object tagged
 * QUESTION_SWAP_IT_LIFE_LINE_SERVICE. After populateFromResponse, getError holds the message when
 * the reply has error_msg; otherwise getData holds the question.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.QuestionModel;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeLineSwapItApiCall extends BaseApiCall {
	private String errorCode;
	private String currentQuestionId;
	private String typeOfLifeLine;
	private final String levelId;
	private final String categoryId;
	private Context context;
	private String userId;
	private final String questionsIds;
	private QuestionModel questionModel;

	/**
	 * The user id is read once here, so a later change in shared preferences does not reach this
	 * request. questionsIds goes out as one string, unchanged.
	 */
	public LifeLineSwapItApiCall(Context context, String categoryId, String levelId, String typeOfLifeLine, String questionsIds, String currentQuestionId) {
		this.userId = SharedPreference.getUserId(context);
		this.categoryId = categoryId;
		this.typeOfLifeLine = typeOfLifeLine;
		this.levelId = levelId;
		this.questionsIds = questionsIds;
		this.currentQuestionId = currentQuestionId;
	}

	@Override
	public void populateFromResponse(Object response) throws JSONException {
		System.out.println("  jsonData :- " + response);
		// A reply that is not a JSONObject is ignored, so both getters keep their earlier values,
		// null on a fresh instance.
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
				// The whole reply object, not a nested field, is handed to AppUtils to build the
				// single question.
				questionModel = AppUtils.getQuestionModel(object);

				System.out.print("hi");
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "QUESTION_SWAP_IT_LIFE_LINE_SERVICE");
			postObject.put("user_id", userId);
			postObject.put("category_id", categoryId);
			postObject.put("level_id", levelId);
			postObject.put("questions_ids", questionsIds);
			postObject.put("question_id", currentQuestionId);
			postObject.put("type_of_life_line", typeOfLifeLine);
			System.out.println("  jsonData :- " + postObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postObject;
	}

	public String getError() {
		return errorCode;
	}

	public QuestionModel getData() {
		return questionModel;
	}

}
