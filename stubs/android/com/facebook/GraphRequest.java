// Stand-in for the Facebook SDK's com.facebook.GraphRequest (sign-in service, not rebuilt).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the "me" request. Its answer is built from the system properties facebook.id,
 * facebook.name, facebook.email and facebook.picture (absent or empty ones are left out), in the
 * shape the Graph API gives for fields id,name,email,picture:
 * {"id":..,"name":..,"email":..,"picture":{"data":{"url":..}}}.
 * When a "fields" parameter is set, only the listed fields are answered (id always is).
 */
public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public void executeAsync() {
        final JSONObject me = buildMe(parameters.getString("fields"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse());
                }
            }
        });
    }

    private static JSONObject buildMe(String fields) {
        Set<String> wanted = null;
        if (fields != null && !fields.trim().isEmpty()) {
            wanted = new HashSet<>();
            for (String field : fields.split(",")) {
                // "picture.type(large)" or "picture{url}" asks for "picture"
                wanted.add(field.trim().split("[.{(]", 2)[0]);
            }
        }
        JSONObject me = new JSONObject();
        try {
            put(me, "id", System.getProperty("facebook.id"), null);
            put(me, "name", System.getProperty("facebook.name"), wanted);
            put(me, "email", System.getProperty("facebook.email"), wanted);
            String picture = System.getProperty("facebook.picture");
            if (isSet(picture) && (wanted == null || wanted.contains("picture"))) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    private static void put(JSONObject me, String key, String value, Set<String> wanted) throws JSONException {
        if (isSet(value) && (wanted == null || wanted.contains(key))) {
            me.put(key, value);
        }
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty();
    }
}
