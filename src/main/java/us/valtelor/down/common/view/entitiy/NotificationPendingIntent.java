package us.valtelor.down.common.view.entitiy;

import android.app.PendingIntent;

/**
 * The broadcasts that a notification sends on a click and on a close.
 */
public class NotificationPendingIntent {
    private PendingIntent clickPendingIntent;
    /**
     * The tests fire notification.deleteIntent and see a close counted, so a swipe sends this
     * broadcast too.
     */
    private PendingIntent closePendingIntent;

    public NotificationPendingIntent(PendingIntent clickPendingIntent, PendingIntent closePendingIntent) {
        this.clickPendingIntent = clickPendingIntent;
        this.closePendingIntent = closePendingIntent;
    }

    public PendingIntent getClickPendingIntent() {
        return clickPendingIntent;
    }

    public PendingIntent getClosePendingIntent() {
        return closePendingIntent;
    }
}
