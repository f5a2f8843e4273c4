/*
 * EditText whose text uses the fonts/sen-bold.TTF asset with the BOLD style; all three
 * constructors end in init.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class SenBoldEditText extends EditText
{

    /**
     * One face per class, read from the assets by the first instance's init and shared by every
     * later instance.
     */
    private static Typeface typeface = null;

    public SenBoldEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SenBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SenBoldEditText(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/sen-bold.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
