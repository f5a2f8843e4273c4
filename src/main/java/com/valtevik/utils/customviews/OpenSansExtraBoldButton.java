/*
 * Button whose label uses the fonts/OpenSans-ExtraBold_0.TTF asset with the BOLD style, applied by
 * init from each of the three constructors.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class OpenSansExtraBoldButton extends Button {

    private static Typeface typeface = null;

    public OpenSansExtraBoldButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OpenSansExtraBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenSansExtraBoldButton(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Null until the first instance runs init; the face read then serves every later instance.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSans-ExtraBold_0.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
