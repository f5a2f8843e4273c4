// Stand-in for the Facebook SDK's com.facebook.GraphResponse (sign-in service, not rebuilt).
package com.facebook;

/** Carries nothing: the stand-in's answer is the JSONObject handed to the callback. */
public final class GraphResponse {

    GraphResponse() {
    }
}
