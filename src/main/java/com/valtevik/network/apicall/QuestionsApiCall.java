/*
 * Requests the question set for a category and level and converts the reply into one
 * QuestionsAndLifeLinesModel. That model holds the questions in server order, the default and
 * add-on counts for the fifty-fifty and swap-it life lines, and the per-question time. The request
 * joins the stored user id with the constructor's ids under QUESTION_GET_QUESTIONS_SERVICE. A
 * reply carrying error_msg stores only that message and leaves the model null.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.QuestionModel;
import com.valtevik.models.QuestionsAndLifeLinesModel;
import com.valtevik.models.SignInOrSignUpModel;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsApiCall extends BaseApiCall {
	private String errorCode;
	private SignInOrSignUpModel model;
	private QuestionsAndLifeLinesModel questionsAndLifeLinesModel;
	private Context context;
	private ArrayList<QuestionModel> arrayListQuestions;
	private String categoryId;
	private String levelId;
	private String userId;

	public QuestionsApiCall(Context context, String categoryId, String levelId) {
		this.userId = SharedPreference.getUserId(context);
		this.categoryId = categoryId;
		this.levelId = levelId;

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
				questionsAndLifeLinesModel = new QuestionsAndLifeLinesModel();
				QuestionModel questionModel;

				JSONArray arrayQuestions = object.optJSONArray("questions");
				// A fresh list is built on each successful parse, so a second reply replaces the
				// earlier questions rather than extending them; a reply with five entries gives a
				// list of five in the same order.
				arrayListQuestions = new ArrayList<>();
				for (int i = 0; i < arrayQuestions.length(); i++) {
					// Each element goes through AppUtils.getQuestionModel, the same conversion the
					// swap-it life line uses for its single replacement question.
					questionModel = AppUtils.getQuestionModel(arrayQuestions.optJSONObject(i));
					arrayListQuestions.add(questionModel);
				}

				JSONObject lifeLinesObj = object.optJSONObject("life_lines");
				// The life-line counts are kept as the strings the server sent and are not parsed
				// into numbers.
				String defaultFiftyFifty = lifeLinesObj.optString("default_fifty_fifty");
				// get default_swap_it, fifty_fifty_add_on , swap_it_add_on ,
				// per_question_time
				String defaultSwapIt = lifeLinesObj.optString("default_swap_it");
				String addOnFiftyFifty = lifeLinesObj.optString("fifty_fifty_add_on");
				String addOnSwapIts = lifeLinesObj.optString("swap_it_add_on");
				// per_question_time is read from the top-level reply, not from life_lines like the
				// four counts above.
				String perQuestionTime = object.optString("per_question_time");

				questionsAndLifeLinesModel.setArrayListQuestions(arrayListQuestions);
				questionsAndLifeLinesModel.setNumOfFiftyFiftyDefault(defaultFiftyFifty);
				questionsAndLifeLinesModel.setNumOfSwapItsDefault(defaultSwapIt);
				questionsAndLifeLinesModel.setNumOfFiftyFityAddOn(addOnFiftyFifty);
				questionsAndLifeLinesModel.setNumOfSwapItsAddOn(addOnSwapIts);
				questionsAndLifeLinesModel.setPerQuestionTime(perQuestionTime);
			}

		}
	}

	@Override
	public Object getRequest() {
		JSONObject postObject = null;
		try {
			postObject = new JSONObject();
			postObject.put("REQUEST_TYPE_SENT", "QUESTION_GET_QUESTIONS_SERVICE");
			postObject.put("user_id", userId);
			postObject.put("category_id", categoryId);
			postObject.put("level_id", levelId);
			System.out.println("  jsonData :- " + postObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postObject;
	}

	public String getError() {
		return errorCode;
	}

	public QuestionsAndLifeLinesModel getData() {
		return questionsAndLifeLinesModel;
	}

}
