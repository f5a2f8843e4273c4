// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareButton (share service, not rebuilt).
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain button; the app only declares a field of this type and calls nothing on it. */
public class ShareButton extends Button {

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
