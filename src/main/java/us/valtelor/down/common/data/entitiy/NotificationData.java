/*
 * Holds one push and its image Bitmap as a single immutable value.
 */
package us.valtelor.down.common.data.entitiy;

import android.graphics.Bitmap;

/**
 * A push together with its downloaded image.
 */
public class NotificationData {
    private PushData pushData;
    /**
     * ResponseBodyToBitmap supplies an empty 1x1 bitmap instead of null when a download has no
     * body.
     */
    private Bitmap imageBitmap;

    public NotificationData(PushData pushData, Bitmap imageBitmap) {
        this.pushData = pushData;
        this.imageBitmap = imageBitmap;
    }

    public PushData getPushData() {
        return pushData;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
