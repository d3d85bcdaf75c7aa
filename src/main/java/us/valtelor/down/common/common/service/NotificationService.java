/*
 * Runs a foreground service that shows whatever notification NotificationServiceClient holds at
 * the moment of each start command, so the client's notification must be set before the service is
 * started.
 */
package us.valtelor.down.common.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import us.valtelor.down.common.utils.Constants;
import us.valtelor.down.common.view.client.NotificationServiceClient;

/**
 * Shows the notification that NotificationServiceClient holds, as a foreground service.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The fixed PUSH_NOTIFICATION_ID means a later start replaces the shown notification
        // rather than adding a second one.
        startForeground(Constants.PUSH_NOTIFICATION_ID, NotificationServiceClient.getInstance().getNotification());
        // If the process is killed, the system does not recreate the service, so no restart runs
        // with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
