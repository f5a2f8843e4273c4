// Stand-in for the Facebook SDK's com.facebook.share.widget.LikeView (share service, not rebuilt).
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty view: it only remembers what it would let the user like. */
public class LikeView extends FrameLayout {

    public enum ObjectType {
        PAGE
    }

    private String objectId;
    private ObjectType objectType;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }
}
