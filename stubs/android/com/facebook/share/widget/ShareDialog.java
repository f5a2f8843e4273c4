// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (share service, not rebuilt).
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Shows no dialog: every share "succeeds" at once, reported as onSuccess to the callback
 * registered on this dialog, posted on the main Looper. The last content shown can be read back.
 */
public final class ShareDialog {

    private static ShareLinkContent lastShown;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public static ShareLinkContent getLastShownContent() {
        return lastShown;
    }

    public void show(ShareLinkContent content) {
        lastShown = content;
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onSuccess(new Sharer.Result(null));
            }
        });
    }
}
