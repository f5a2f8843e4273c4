// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (sign-in service, not rebuilt).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    /** Only remembers the context; the stand-in needs no further set-up. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
