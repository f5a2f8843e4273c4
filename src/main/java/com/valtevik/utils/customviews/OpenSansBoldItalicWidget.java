/*
 * TextView drawn in the fonts/OpenSans-BoldItalic_0.TTF asset with the BOLD style; each
 * constructor calls init, for XML-inflated and code-built views alike.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSansBoldItalicWidget extends TextView {

    /**
     * Static cache filled by the first instance's init; later instances of this class reuse it
     * without touching the assets.
     */
    private static Typeface typeface = null;

    public OpenSansBoldItalicWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public OpenSansBoldItalicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenSansBoldItalicWidget(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSans-BoldItalic_0.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
