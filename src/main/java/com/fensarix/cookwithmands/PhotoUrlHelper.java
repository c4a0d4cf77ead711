/*
 * Picks the smallest photo size at least as wide as the requested width, capped at 1280. Width 500
 * gets the 640 URL, 640 itself also gets 640, and 641 or more gets 1280.
 */
package com.fensarix.cookwithmands;

import com.fensarix.cookwithmands.db.Photo;

public class PhotoUrlHelper {

    public static String getAppropriateWidthUrl(Photo photo, int width) {
        // Only four widths (160, 320, 640, 1280) are available
        if (width > 640) {
            return photo.getUrl1280();
        } else if (width > 320) {
            return photo.getUrl640();
        } else if (width > 160) {
            return photo.getUrl320();
        } else {
            return photo.getUrl160();
        }
    }
}
