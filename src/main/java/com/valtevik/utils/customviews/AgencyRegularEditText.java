/*
 * EditText using the fonts/AGENCYR.TTF asset with the BOLD style; each constructor calls init,
 * which caches the face in a static field on first use.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class AgencyRegularEditText extends EditText {

    private static Typeface typeface = null;

    public AgencyRegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyRegularEditText(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYR.TTF");
        }
        // Android thickens the strokes when this face has no bold form of its own.
        setTypeface(typeface, Typeface.BOLD);
    }

}
