/*
 * Sends a feedback message together with the user's email and a numeric type, and reads back a
 * status and a block flag into a ContactUsModel. populateFromResponse parses the response code
 * first and then the body. The body yields either error_msg or the model, and getError or getData
 * return null until then.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.ContactUsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsApiCall extends BaseApiCall {

    private String password;
    private String emailId;
    private final String message;
    private Context context;
    private String status;
    private String errorCode;
    private final int selectedPosition;
    private ContactUsModel model;


    /**
     * The context argument is not stored. Only the email, the position and the message are kept
     * for the request.
     */
    public ContactUsApiCall(Context context, int position, String emailString, String message) {
        this.emailId = emailString;
        this.selectedPosition = position;
        this.message = message;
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
                model = new ContactUsModel();
                // The status is kept in the status field and also set as the model's success
                // value. A missing key gives "".
                status = object.optString("status");
                model.setSuccess(status);
                model.setIsBlock(object.optString("is_block"));
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "USER_SEND_FEEDBACK_SERVICE");
            postObject.put("email_id", emailId);
            postObject.put("message", message);
            // The position is sent as text, so position 2 becomes "2".
            postObject.put("type", String.valueOf(selectedPosition));
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public ContactUsModel getData() {
        return model;
    }

}
