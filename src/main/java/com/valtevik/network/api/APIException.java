package com.valtevik.network.api;

import org.json.JSONException;

/**
 * A failure that the server reports with a code, such as "702" for a blocked user.
 */
public class APIException extends JSONException {

    private final String code;

    public APIException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
