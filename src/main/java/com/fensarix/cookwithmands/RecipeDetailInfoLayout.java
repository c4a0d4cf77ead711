/*
 * A LinearLayout that fills itself from the recipe_detail_info layout and exposes its text view
 * and icon as public fields for callers to set.
 */
package com.fensarix.cookwithmands;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RecipeDetailInfoLayout extends LinearLayout {

    public MSLondonSemiBoldTextView textView;
    public ImageView icon;

    public RecipeDetailInfoLayout(Context context) {
        super(context);
        init(null);
    }

    public RecipeDetailInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RecipeDetailInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this view as the root attaches the children here, which is what lets
        // findViewById below find them. Every constructor runs this.
        inflate(getContext(), R.layout.recipe_detail_info, this);
        textView = (MSLondonSemiBoldTextView) findViewById(R.id.info_text_view);
        icon = (ImageView) findViewById(R.id.info_icon);
    }
}
