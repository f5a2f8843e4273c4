/*
 * Requests a fifty-fifty lifeline for one question, sending the stored user id, category, level,
 * question and lifeline type. populateFromResponse parses the response code and then the body. The
 * body gives either error_msg or a list of options built by AppUtils.getOptionsArray from the
 * whole response object. getData returns that list, and it is null until a successful response has
 * been parsed.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.OptionsModel;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.SharedPreference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeLineFiftyFiftyApiCall extends BaseApiCall {

    private String userId;
    private final String categoryId;
    private Context context;
    private String errorCode;
    private final String questionId;
    private final String levelId;
    private ArrayList<OptionsModel> arrayListOptions;
    private String typeOfLifeLine;


    /**
     * The parameters come in this order: category id, level id, lifeline type, then question id.
     * Swapping these strings still compiles but sends the wrong values.
     */
    public LifeLineFiftyFiftyApiCall(Context context, String lifeLineCategoryId, final String levelId,
                                     final String typeOfLifeLine, String questionsId) {
        this.userId = SharedPreference.getUserId(context);
        this.categoryId = lifeLineCategoryId;
        this.typeOfLifeLine = typeOfLifeLine;
        this.levelId = levelId;
        this.questionId = questionsId;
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
                // The whole response object is handed over, not a named sub-array, so which key
                // holds the options is decided inside AppUtils.
                arrayListOptions = AppUtils.getOptionsArray(object);
                System.out.print("hi");
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "QUESTION_FIFTY_FIFTY_LIFE_LINE_SERVICE");
            postObject.put("user_id", userId);
            postObject.put("category_id", categoryId);
            postObject.put("level_id", levelId);
            postObject.put("question_id", questionId);
            // The lifeline type is sent exactly as the caller passed it. Nothing in this class
            // limits its value to fifty-fifty.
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

    public ArrayList<OptionsModel> getData() {
        return arrayListOptions;
    }

}
