/*
 * TextView drawn in the fonts/Eurostile-Bold.TTF asset with the BOLD style; all three constructors
 * call init.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EurostileBoldTextView extends TextView {

    private static Typeface typeface = null;

    public EurostileBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EurostileBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EurostileBoldTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the asset into the static field only on the first call for this class, then applies it
     * with the BOLD flag to this view.
     */
    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Eurostile-Bold.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
