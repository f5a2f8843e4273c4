/*
 * EditText that renders its text in the fonts/OpenSans-Regular_0.TTF asset with the BOLD style;
 * every constructor ends in init.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextCredentialsUtils extends EditText {

    private static Typeface typeface = null;

    public EditTextCredentialsUtils(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextCredentialsUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextCredentialsUtils(Context context) {
        super(context);
        init();
    }

    public void init() {
        // The first instance reads the asset; later instances of this class reuse the static face
        // instead of reading it again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSans-Regular_0.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
