/*
 * EditText using the fonts/OpenSans-Regular_0.TTF asset with the BOLD style, set by init from each
 * constructor whether the field is inflated from XML or built in code.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextQuestionsWidget extends EditText {

    /**
     * Class-wide cache, so the asset is read once, by the first instance to run init.
     */
    private static Typeface typeface = null;

    public EditTextQuestionsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditTextQuestionsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextQuestionsWidget(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/OpenSans-Regular_0.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
