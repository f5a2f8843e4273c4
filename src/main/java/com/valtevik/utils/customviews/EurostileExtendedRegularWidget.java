/*
 * TextView whose text uses the fonts/Eurostile-Extended.TTF asset with the BOLD style; init runs
 * from every constructor, for XML-inflated and code-built views alike.
 */
package com.valtevik.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EurostileExtendedRegularWidget extends TextView {

    /**
     * Shared by all instances; set by the first init and never cleared, so the face stays loaded
     * while the class is.
     */
    private static Typeface typeface = null;

    public EurostileExtendedRegularWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EurostileExtendedRegularWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EurostileExtendedRegularWidget(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),  "fonts/Eurostile-Extended.TTF");
        }
        setTypeface(typeface, Typeface.BOLD);
    }

}
