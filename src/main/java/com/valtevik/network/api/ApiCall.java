package com.valtevik.network.api;

import org.json.JSONException;

/**
 * One request to the game's server: the JSON object to send and the parser of the answer.
 */
public interface ApiCall {

    Object getRequest();

    void populateFromResponse(Object response) throws JSONException;

    /**
     * Called on the main thread: e is null on success, else the network, JSON or API error.
     */
    interface OnApiCallCompleteListener {
        void onComplete(Exception e);
    }
}
