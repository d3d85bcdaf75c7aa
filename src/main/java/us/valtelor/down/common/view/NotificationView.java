/*
 * Builds a custom-layout notification from NotificationData and reports whether the user tapped or
 * dismissed it. startNotification first asks NotificationReceiverClient for broadcast
 * PendingIntents tied to a unique id, then builds the notification around them. It hands the
 * notification to NotificationServiceClient, which starts the service that shows it, and returns
 * the receiver client's Single for the resulting event. deleteNotification stops that service. On
 * Android O and later, a high-importance channel with id "channel" is created before each build,
 * because the builder refers to that id.
 */
package us.valtelor.down.common.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import io.reactivex.Single;

import us.valtelor.down.common.R;
import us.valtelor.down.common.data.entitiy.NotificationData;
import us.valtelor.down.common.utils.Constants;
import us.valtelor.down.common.view.client.NotificationReceiverClient;
import us.valtelor.down.common.view.client.NotificationServiceClient;
import us.valtelor.down.common.view.entitiy.NotificationPendingIntent;

public class NotificationView {
    private Context context;
    private NotificationManager notificationManager;

    public NotificationView(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Order matters: creating the pending intents also sets the actions and registers their
     * receivers, and this must happen before the notification is built. The event goes to the
     * emitter of the latest subscription, so subscribe before the user can act.
     */
    public Single<NotificationEvent> startNotification(NotificationData data, String uniqueId) {
        NotificationServiceClient.getInstance().startNotificationService(context,
                createNotification(data, NotificationReceiverClient.getInstance()
                        .createNotificationPendingIntent(context, uniqueId)));
        return NotificationReceiverClient.getInstance().getNotificationEventObservable();
    }

    /**
     * Only stops the service that startNotification started; the notification manager is not
     * called here.
     */
    public void deleteNotification() {
        NotificationServiceClient.getInstance().stopNotificationService(context);
    }

    private Notification createNotification(NotificationData data, NotificationPendingIntent pendingIntents) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            // The platform allows re-creating a channel with an existing id, but then updates only
            // its name and description. The lights, vibration and sound set here take effect only
            // when the channel is first created.
            NotificationChannel mChannel = new NotificationChannel("channel", "Channel description", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The close intent is also the click target of the layout's close button. Tapping that
        // button sends the same broadcast as swiping the notification away.
        RemoteViews notificationRemoteView = getRemoteViews(data, pendingIntents.getClosePendingIntent());

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "channel")
                .setCustomContentView(notificationRemoteView);
        // Before Android P the same view also fills the expanded layout. From P on, only the
        // collapsed custom view is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            notification.setCustomBigContentView(notificationRemoteView);

        // Vibration, lights, sound and priority are also set on the builder for releases before O,
        // which do not take them from a channel.
        return notification
                .setSmallIcon(R.drawable.push_notification_icon)
                .setOngoing(false)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setLights(Color.RED, 1000, 1000)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntents.getClickPendingIntent())
                .setDeleteIntent(pendingIntents.getClosePendingIntent())
                .build();
    }

    /**
     * getActiveNotifications needs API 23, so it is read only on M and later; below that the empty
     * array makes the loop do nothing. Each match on PUSH_NOTIFICATION_ID calls cancelAll, which
     * removes every notification this app has posted.
     */
    private void cancelNotification() {
        StatusBarNotification[] notifications = new StatusBarNotification[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            notifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification notification : notifications)
            if (notification.getId() == Constants.PUSH_NOTIFICATION_ID)
                notificationManager.cancelAll();
    }

    /**
     * Fills the push_notification layout with the title, description and image from data;
     * data.getPushData() must be non-null.
     */
    private RemoteViews getRemoteViews(NotificationData data, PendingIntent pendingIntent) {

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.push_notification);
        remoteView.setTextViewText(R.id.ad_notification_title, data.getPushData().getTitle());
        remoteView.setTextViewText(R.id.ad_notification_description, data.getPushData().getDescription());
        remoteView.setOnClickPendingIntent(R.id.ad_close, pendingIntent);
        remoteView.setImageViewBitmap(R.id.ad_notification_image, data.getImageBitmap());
        return remoteView;
    }
}
