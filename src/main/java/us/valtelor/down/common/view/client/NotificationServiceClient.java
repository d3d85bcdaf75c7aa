/*
 * Starts and stops NotificationService and holds the Notification it should show, all through one
 * lazily created instance. startNotificationService stores the notification before starting the
 * service, so the notification is already in place when the service reads it through
 * getNotification.
 */
package us.valtelor.down.common.view.client;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import us.valtelor.down.common.common.service.NotificationService;

public class NotificationServiceClient {
    private static NotificationServiceClient instance;
    private Notification notification;
    /**
     * Static, unlike notification, and replaced on each start. stopNotificationService does
     * nothing until the first start has set it.
     */
    private static Intent intent;

    private NotificationServiceClient() {
    }

    public static NotificationServiceClient getInstance() {
        if (instance == null)
            instance = new NotificationServiceClient();
        return instance;
    }

    /**
     * From Android O a foreground start is used. A service started this way must call
     * startForeground within a few seconds, or the system stops the app.
     */
    public void startNotificationService(Context context, Notification notification) {
        setNotification(notification);
        intent = new Intent(context, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }

    public void stopNotificationService(Context context) {
        if (intent != null)
            context.stopService(intent);
    }

    public Notification getNotification() {
        return notification;
    }

    private void setNotification(Notification notification) {
        this.notification = notification;
    }
}
