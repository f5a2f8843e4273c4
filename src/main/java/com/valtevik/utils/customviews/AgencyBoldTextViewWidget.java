/*
 * TextView whose text uses the fonts/AGENCYB.TTF asset with the BOLD style, set by init from each
 * of the three constructors.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AgencyBoldTextViewWidget extends TextView {

    /**
     * Static, so the asset is read once per class by whichever instance initialises first, and
     * shared by all instances afterwards.
     */
    private static Typeface typeface = null;

    public AgencyBoldTextViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyBoldTextViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyBoldTextViewWidget(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYB.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
