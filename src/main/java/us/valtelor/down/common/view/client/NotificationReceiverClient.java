/*
 * Bridges two notification broadcast receivers to an RxJava Single.
 * createNotificationPendingIntent derives click and close action strings from a unique id,
 * registers a receiver for each, and wraps broadcasts for those actions in PendingIntents. When
 * setNotificationEvent is called, both receivers are unregistered and the event goes to the
 * emitter captured by the latest subscription to getNotificationEventObservable. All state lives
 * in one lazily created, unsynchronized instance, so only one set of actions and one emitter are
 * tracked at a time.
 */
package us.valtelor.down.common.view.client;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import us.valtelor.down.common.common.receiver.NotificationClickReceiver;
import us.valtelor.down.common.common.receiver.NotificationCloseReceiver;
import us.valtelor.down.common.view.NotificationEvent;
import us.valtelor.down.common.view.entitiy.NotificationPendingIntent;

public class NotificationReceiverClient {
    private static NotificationReceiverClient instance;
    private String notificationCloseAction;
    private String notificationClickAction;
    private SingleEmitter<NotificationEvent> emitter;
    private NotificationClickReceiver notificationClickReceiver;
    private NotificationCloseReceiver notificationCloseReceiver;
    /**
     * Every Single from getNotificationEventObservable shares this callback. Each subscription
     * overwrites the emitter field, so only the most recent subscriber receives the event.
     */
    private SingleOnSubscribe<NotificationEvent> subscribe = emitter -> this.emitter = emitter;

    public static NotificationReceiverClient getInstance() {
        if (instance == null)
            instance = new NotificationReceiverClient();
        return instance;
    }

    /**
     * Unregisters first, so later broadcasts for the same actions are not handled again. Needs a
     * prior subscription, because emitter is set only on subscribe.
     */
    public void setNotificationEvent(Context context, NotificationEvent notificationEvent) {
        unregisterNotificationReceivers(context);
        emitter.onSuccess(notificationEvent);
    }

    public Single<NotificationEvent> getNotificationEventObservable() {
        return Single.create(subscribe);
    }

    /**
     * Must run before the notification is built, since it sets the actions used by the intents and
     * filters. With uniqueId "42" the actions become "click.42" and "close.42".
     */
    public NotificationPendingIntent createNotificationPendingIntent(Context context, String uniqueId) {
        setAction(uniqueId);
        registerNotificationReceivers(context);
        return new NotificationPendingIntent(createClickPendingIntent(context), createClosePendingIntent(context));
    }

    private void setAction(String uniqueId) {
        setNotificationClickAction(uniqueId);
        setNotificationCloseAction(uniqueId);
    }

    /**
     * With flags 0, a call whose intent matches an existing PendingIntent returns that one. A new
     * uniqueId changes the action, which gives a new PendingIntent.
     */
    private PendingIntent createClickPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 8564,
                new Intent(getNotificationClickAction()), 0);
    }

    private PendingIntent createClosePendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 9735,
                new Intent(getNotificationCloseAction()), 0);
    }

    private void registerNotificationReceivers(Context context) {
        registerNotificationClickReceiver(context);
        registerNotificationCloseReceiver(context);
    }

    /**
     * The null checks skip only receivers that were never created. The fields keep their objects,
     * and the next registration reuses them.
     */
    private void unregisterNotificationReceivers(Context context) {
        if (notificationClickReceiver != null)
            context.unregisterReceiver(notificationClickReceiver);
        if (notificationCloseReceiver != null)
            context.unregisterReceiver(notificationCloseReceiver);
    }

    /**
     * Reuses one receiver object across notifications, and registers it for the current click
     * action only.
     */
    private void registerNotificationClickReceiver(Context context) {
        if (notificationClickReceiver == null)
            notificationClickReceiver = new NotificationClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getNotificationClickAction());
        context.registerReceiver(notificationClickReceiver, intentFilter);
    }

    private void registerNotificationCloseReceiver(Context context) {
        if (notificationCloseReceiver == null)
            notificationCloseReceiver = new NotificationCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getNotificationCloseAction());
        context.registerReceiver(notificationCloseReceiver, intentFilter);
    }

    private String getNotificationClickAction() {
        return notificationClickAction;
    }

    private void setNotificationClickAction(String uniqueId) {
        this.notificationClickAction = "click." + uniqueId;
    }

    private String getNotificationCloseAction() {
        return notificationCloseAction;
    }

    private void setNotificationCloseAction(String uniqueId) {
        this.notificationCloseAction = "close." + uniqueId;
    }
}
