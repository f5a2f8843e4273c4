/*
 * TextView whose text uses the fonts/AGENCYR.TTF asset with BOLD_ITALIC; init runs from every
 * constructor and loads the face once per class.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AgencyRegularBoldItalic extends TextView {

    private static Typeface typeface = null;

    public AgencyRegularBoldItalic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyRegularBoldItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyRegularBoldItalic(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYR.TTF");
        }
        // BOLD_ITALIC sets both flags; Android synthesises whichever of bold or slant the loaded
        // face lacks.
        setTypeface(typeface, Typeface.BOLD_ITALIC);
    }

}
