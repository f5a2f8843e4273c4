/*
 * Asks the server to grant add-ons for the stored user: pro status, fifty-fifty count and swap-it
 * count, with a flag telling whether the request comes from the get-a-finisher flow. The
 * constructor turns the inputs into the string fields that getRequest sends. populateFromResponse
 * parses the response code and then the body. The body gives either error_msg or a
 * PurchaseResponseModel holding the status and the video-option flag.
 */
package com.valtevik.network.apicall;

import android.content.Context;

import com.valtevik.models.PurchaseResponseModel;
import com.valtevik.utils.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class EarnAdOnsApiCall extends BaseApiCall {

    private String fromGetAFinisherOrAdOn;
    private String password;
    private String email;
    private final String userId;
    private Context context;
    private String errorCode;
    private PurchaseResponseModel purchaseResponseModel;
    private String isProUser;
    private String numOfFiffyFifty;
    private String numOfSwapIt;


    public EarnAdOnsApiCall(Context context, String fromGetAFinisherOrAdOn, boolean proUser, String numOfFiffyFifty, String numOfSwapIt) {
        userId = SharedPreference.getUserId(context);
        this.fromGetAFinisherOrAdOn = fromGetAFinisherOrAdOn;
        // The boolean is sent as "1" for true and "0" for false.
        isProUser = proUser ? "1" : "0";
        // The add-on counts are passed through unchanged as strings. No range or number check is
        // made here.
        this.numOfFiffyFifty = numOfFiffyFifty;
        this.numOfSwapIt = numOfSwapIt;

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
                String status = object.optString("status");
                String showOrHideGetAFinisherVideoOption = object.optString("get_a_finisher_video_status");
                purchaseResponseModel = new PurchaseResponseModel();
                purchaseResponseModel.setResponse(status);
                // The flag is true only when get_a_finisher_video_status is exactly "1". A missing
                // key gives "", which means false.
                purchaseResponseModel.setWatchVideoOptionAvailable(showOrHideGetAFinisherVideoOption.equals("1"));
            }
        }
    }

    @Override
    public Object getRequest() {
        JSONObject postObject = null;
        try {
            postObject = new JSONObject();
            postObject.put("REQUEST_TYPE_SENT", "USER_BUY_ADD_ONS_SERVICE");
            postObject.put("user_id", userId);
            postObject.put("pro_user_add_on", isProUser);
            postObject.put("fifty_fifty_add_on", numOfFiffyFifty);
            postObject.put("swap_it_add_on", numOfSwapIt);
            // The fromGetAFinisherOrAdOn value from the constructor is sent as-is under this key.
            postObject.put("is_get_a_finisher", fromGetAFinisherOrAdOn);
            System.out.println("  jsonData :- " + postObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postObject;
    }

    public String getError() {
        return errorCode;
    }

    public PurchaseResponseModel getData() {
        return purchaseResponseModel;
    }

}
