/*
 * EditText that shows typed and preset text in the fonts/AGENCYB.TTF asset with the BOLD style;
 * each constructor ends in init, so fields inflated from XML and fields built in code match.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class AgencyBoldEditTextWidget extends EditText {

    private static Typeface typeface = null;

    public AgencyBoldEditTextWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyBoldEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyBoldEditTextWidget(Context context) {
        super(context);
        init();
    }

    /**
     * Reads the asset only while the static field is null, then applies it to this view.
     */
    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYB.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
