/*
 * TextView drawn in the fonts/SEN-REGULAR.TTF asset with the BOLD style, applied by init from each
 * constructor.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SenRegularTextView extends TextView {

    /**
     * Static, so every instance of this class shares one face, loaded by whichever instance runs
     * init first.
     */
    private static Typeface typeface = null;

    public SenRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SenRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenRegularTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/SEN-REGULAR.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
