/*
 * TextView drawing its text in the fonts/AGENCYB.TTF asset; every constructor calls init, which
 * applies the face with the ITALIC style.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AgencyBoldItalicTextView extends TextView {

    private static Typeface typeface = null;

    public AgencyBoldItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyBoldItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyBoldItalicTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYB.TTF");
        }
        // ITALIC is requested alone; when the face has no italic form, Android slants the glyphs
        // itself.
        setTypeface(typeface, Typeface.ITALIC);
    }

}
