// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in service, not rebuilt).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Logs in, without any UI, the account given through the system property facebook.id: the
 * callback registered last gets onSuccess when that property is set and non-empty, otherwise
 * onCancel (as if the user closed the login dialog). Results are posted on the main Looper.
 */
public final class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = System.getProperty("facebook.id");
        final AccessToken token = id != null && !id.isEmpty() ? new AccessToken("stand-in-token-" + id, id) : null;
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    currentAccessToken = token;
                }
                if (target == null) {
                    return;
                }
                if (token != null) {
                    target.onSuccess(new LoginResult(token));
                } else {
                    target.onCancel();
                }
            }
        });
    }

    /** Forgets the current access token. */
    public void logOut() {
        currentAccessToken = null;
    }
}
