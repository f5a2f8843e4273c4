/*
 * TextView drawn in the fonts/AGENCYR.TTF asset with the BOLD style, applied by init from all
 * three constructors.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AgencyRegularTextView extends TextView {

    private static Typeface typeface = null;

    public AgencyRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyRegularTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Null only until the first instance of this class runs init; later instances skip the
        // asset read and reuse that face.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYR.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
