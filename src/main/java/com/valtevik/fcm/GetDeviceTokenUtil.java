/*
 * Fetches the current FCM token from FirebaseInstanceId and stores it with
 * Constants.setDeviceToken, but only when Play Services pass their check. The constructor runs the
 * fetch immediately.
 */
package com.valtevik.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valtevik.utils.Constants;

public class GetDeviceTokenUtil {

    private String tag;

    public GetDeviceTokenUtil(Context context, String tag){
        this.tag    =   tag;
        callToFcm(context);
    }

    public void callToFcm(Context context) {
        Log.d("logged_value","from getdevicetokenutil");
        // If the check fails, whatever token was stored before is left unchanged.
        if(CheckPlayServicesUtilities.checkPlayServices(context)){
            String token = FirebaseInstanceId.getInstance().getToken();
            Constants.setDeviceToken(token);
        }
    }
}
