/*
 * TextView that uses the fonts/Eurostile-Bold.TTF asset, applied by init from every constructor
 * with the NORMAL style.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EurostileNormalTextView extends TextView {

    private static Typeface typeface = null;

    public EurostileNormalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EurostileNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EurostileNormalTextView(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Eurostile-Bold.TTF");
        }
        // NORMAL adds no synthetic bold or slant, so the glyphs appear as drawn in the loaded
        // file; the face itself comes from the static field.
        setTypeface(typeface, Typeface.NORMAL);
    }

}
