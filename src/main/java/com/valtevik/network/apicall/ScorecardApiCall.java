/*
 * Submits a finished round's outcome and reads back the scorecard. The constructor resolves the
 * category and level ids from AppDatabaseUtils at its currently selected positions and keeps them
 * with the caller's correct-answer count, time, answer ids and result. getRequest sends these
 * under ACTIVITY_GET_SCORE_CARD_SERVICE. populateFromResponse then stores either the error message
 * or a ScorecardObtainedModel.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.QuestionModel;
import com.valtevik.models.ScorecardObtainedModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScorecardApiCall extends BaseApiCall {
	private String errorCode;
	private SignInOrSignUpModel model;
	private Context context;
	private ArrayList<QuestionModel> arrayListQuestions;
	private String categoryId;
	private final String idsOfCorrectAnswers;
	private String levelId;
	private final String numOfCorrectAnswers;
	private final String totalTimeConsumed;
	private final String result;
	private String userId;
	private ScorecardObtainedModel obtainedModel;

	/**
	 * The category and level positions must index into their lists when this runs, because the
	 * lookup happens here and not when the request is built. Changing the selection afterwards
	 * does not alter this call.
	 */
	public ScorecardApiCall(Context context, String numOfCorrectAnswers, String totalTimeConsumed, String idsOfCorrectAnswers, String result) {
		this.userId = SharedPreference.getUserId(context);
		this.categoryId = AppDatabaseUtils.getArrayListCategories(context).get(AppDatabaseUtils.getCategoryPosition()).getCategoryId();
		this.levelId = AppDatabaseUtils.getArrayListLevels(context).get(AppDatabaseUtils.getLevelPosition()).getLevelId();
		this.numOfCorrectAnswers = numOfCorrectAnswers;
		this.totalTimeConsumed = totalTimeConsumed;
		this.idsOfCorrectAnswers = idsOfCorrectAnswers;
		this.result = result;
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
			// error_msg takes precedence over any other fields in the same reply, so a reply with
			// both an error and a score yields only the error.
			if (object.has("error_msg")) {
				errorCode = object.optString("error_msg");
			} else {
				// set model
				obtainedModel = new ScorecardObtainedModel();
				obtainedModel.setCategoryName(object.optString("category"));
				obtainedModel.setLevelName(object.optString("level"));
				obtainedModel.setResultAnnouncementDate(object.optString("result_announcement_date"));
				obtainedModel.setScoreObtained(object.optString("score"));
				obtainedModel.setPassingMarks(object.optString("passing_marks"));
				obtainedModel.setMaximumMarks(object.optString("maximum_possible_marks"));
				obtainedModel.setWrongAnswers(object.optString("wrong_answers"));
				obtainedModel.setResult(object.optString("result"));
				// Only the exact string "0" turns the follow option off; "false" or any other
				// value turns it on.
				obtainedModel.setFacebookFollowEnahbled(!object.optString("enable_facebook_follow").equals("0"));
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "ACTIVITY_GET_SCORE_CARD_SERVICE");
			postObject.put("user_id", userId);
			postObject.put("category_id", categoryId);
			postObject.put("level_id", levelId);
			// The round values are forwarded as the caller's strings with no checks, so a count
			// passed as "7" reaches the server exactly as "7".
			postObject.put("correct_answers", numOfCorrectAnswers);
			postObject.put("total_time_consumed", totalTimeConsumed);
			postObject.put("result", result);
			postObject.put("correct_answered_questions_ids", idsOfCorrectAnswers);
			System.out.println("  jsonData :- " + postObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postObject;
	}

	public String getError() {
		return errorCode;
	}

	public ScorecardObtainedModel getData() {
		return obtainedModel;
	}
}
