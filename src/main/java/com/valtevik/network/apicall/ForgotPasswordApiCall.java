/*
 * Asks the server to send a password-reset email to the given address. The address goes out under
 * to_email. The response gives either error_msg, returned by getError, or a status string,
 * returned by getData, and both are null before a response is parsed.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordApiCall extends BaseApiCall {

    private String email;
    private Context context;
    private String status;
    private String errorCode;


    public ForgotPasswordApiCall(Context context, String email) {
        // The context argument is not kept. Only the email is needed for the request.
        this.email = email;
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
                // A missing status key gives "" rather than null.
                status = object.optString("status");
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "USER_FORGOT_PASSWORD_SERVICE");
            postObject.put("to_email", email);
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public String getData() {
        return status;
    }

}
