/*
 * Button that draws its text in the fonts/AGENCYB.TTF asset with the BOLD style; all three
 * constructors call init, for views built in code or inflated from XML.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class AgencyBoldButtonWidged extends Button {

    /**
     * Loaded by the first instance's init and reused by every later one.
     */
    private static Typeface typeface = null;

    public AgencyBoldButtonWidged(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AgencyBoldButtonWidged(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgencyBoldButtonWidged(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/AGENCYB.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
