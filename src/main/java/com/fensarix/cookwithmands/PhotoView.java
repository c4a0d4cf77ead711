package com.fensarix.cookwithmands;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fensarix.cookwithmands.db.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A grid cell's image: shows the photo size that fits one grid column.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPhoto(Photo photo) {
        int width = getResources().getDimensionPixelSize(R.dimen.recipe_grid_column_width);
        ImageLoader.getInstance().displayImage(PhotoUrlHelper.getAppropriateWidthUrl(photo, width), this);
    }
}
