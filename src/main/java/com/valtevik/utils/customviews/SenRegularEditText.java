/*
 * EditText using the fonts/SEN-REGULAR.TTF asset with the BOLD style; init runs from all three
 * constructors.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class SenRegularEditText extends EditText {

    private static Typeface typeface = null;

    public SenRegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SenRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenRegularEditText(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/SEN-REGULAR.TTF");
        }
        // Android thickens the strokes when this face has no bold form of its own; the face comes
        // from the static cache.
        setTypeface(typeface, Typeface.BOLD);
    }

}
