package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SenRegularItalicTextView extends TextView {

    private static Typeface typeface = null;

    public SenRegularItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SenRegularItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenRegularItalicTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the SEN-REGULAR asset once into the static field. ITALIC makes Android skew the glyphs
     * when that face has no italic form of its own.
     */
    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/SEN-REGULAR.TTF");
        }
        setTypeface(typeface, Typeface.ITALIC);
    }

}
