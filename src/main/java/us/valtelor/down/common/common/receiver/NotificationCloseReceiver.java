package us.valtelor.down.common.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import us.valtelor.down.common.view.NotificationEvent;
import us.valtelor.down.common.view.client.NotificationReceiverClient;

/**
 * Receives the broadcast of the notification's close button and of its swipe-away.
 */
public class NotificationCloseReceiver extends BroadcastReceiver {

    /**
     * The close button and a swipe-away cannot be told apart here; both become the same CLOSE
     * event.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationReceiverClient.getInstance().setNotificationEvent(context, NotificationEvent.CLOSE);
    }
}
