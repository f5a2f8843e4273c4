package com.valtevik.network.apicall;

import com.valtevik.network.api.APIException;
import com.valtevik.network.api.ApiCall;

import org.json.JSONObject;

/**
 * Base of every API call. The server marks a failed request with status "failure", a code and a
 * message.
 */
public abstract class BaseApiCall implements ApiCall {

    protected void parseResponseCode(Object response) throws APIException {
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            if ("failure".equals(json.optString("status"))) {
                throw new APIException(json.optString("code"), json.optString("message"));
            }
        }
    }
}
