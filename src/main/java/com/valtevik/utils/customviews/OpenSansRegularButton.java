/*
 * Button whose label uses the fonts/OpenSans-Regular_0.TTF asset with the NORMAL style; every
 * constructor calls init, so buttons inflated from XML and buttons built in code match.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class OpenSansRegularButton extends Button {

    private static Typeface typeface = null;

    public OpenSansRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OpenSansRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenSansRegularButton(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSans-Regular_0.TTF");
        }
        // NORMAL requests no synthetic bold or slant, so the label shows the face as loaded.
        setTypeface(typeface, Typeface.NORMAL);
    }

}
