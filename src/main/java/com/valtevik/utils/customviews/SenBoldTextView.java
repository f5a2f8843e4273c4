/*
 * TextView drawn in the fonts/sen-bold.TTF asset with the BOLD style, set by init from each
 * constructor.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SenBoldTextView extends TextView {

    private static Typeface typeface = null;

    public SenBoldTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SenBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenBoldTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // The asset is read only while the static field is null, so just the first instance pays
        // for it.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/sen-bold.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
