/*
 * A TextView given the ms_london_semibold font resource at construction. The shorter constructors
 * pass null attributes and style 0 on to the three-argument one.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class MSLondonSemiBoldTextView extends TextView {

    private static Typeface mTypeface;

    public MSLondonSemiBoldTextView(Context context) {
        this(context, null);
    }

    public MSLondonSemiBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSLondonSemiBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The typeface is static, so the first instance loads it from resources and every later
        // instance reuses it.
        if (mTypeface == null) {
            mTypeface = ResourcesCompat.getFont(context, R.font.ms_london_semibold);
        }
        setTypeface(mTypeface);
    }
}
