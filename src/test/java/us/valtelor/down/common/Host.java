package us.valtelor.down.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import us.valtelor.down.common.common.service.NotificationService;
import us.valtelor.down.common.common.service.PushMessagingService;
import us.valtelor.down.common.data.repository.preference.PreferenceRepository;
import us.valtelor.down.common.utils.Constants;
import us.valtelor.down.common.utils.PreferenceWrapper;

/**
 * Does Android's part for the module under Robolectric: builds the messaging service, runs the
 * NotificationService that the module starts and fires the notification's intents.
 */
class Host {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * create() runs the service's onCreate. The tests then call onNewToken and onMessageReceived
     * on it directly.
     */
    final PushMessagingService messagingService = Robolectric.buildService(PushMessagingService.class).create().get();
    final PreferenceRepository preferences = new PreferenceRepository(new PreferenceWrapper(app));

    /** A message as FCM delivers it; null pushes leave the pushes' key out. */
    static RemoteMessage message(String pushes) {
        Bundle data = new Bundle();
        // The registration test expects this same number back as sender_id.
        data.putString("from", "660900683502");
        if (pushes != null)
            data.putString(Constants.KEY_PUSH_NOTIFICATION, pushes);
        return new RemoteMessage(data);
    }

    /**
     * Waits for the module to start NotificationService and runs it; null when nothing was started
     * before the analytics logged `stopEvent`.
     */
    NotificationService runNotificationService(String stopEvent) {
        // Waiting stops on either a started service or the stop event, so an empty feed does not
        // wait the full 20 seconds.
        await(() -> shadowOf(app).peekNextStartedService() != null || analytics().stream().anyMatch(line -> line.startsWith(stopEvent)));
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null)
            return null;
        // startCommand(0, 1) calls onStartCommand, which puts the notification in the foreground.
        return Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
    }

    /** The text of one view of the notification's custom layout. */
    String text(Notification notification, int viewId) {
        // The notification uses a custom RemoteViews layout, so its text is read by inflating
        // contentView.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Sends the notification's broadcast as the system does on a tap or a swipe, and delivers it. */
    void fire(PendingIntent pendingIntent) throws PendingIntent.CanceledException {
        pendingIntent.send();
        // send() only queues the broadcast. Idling the main looper runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The events that the Firebase Analytics stand-in logged. */
    static List<String> analytics() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            lines.add(item.msg);
        return lines;
    }

    static void await(BooleanSupplier condition) {
        // Gives up after 20 seconds without failing. The caller's assertions then report what did
        // not happen.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets work on other threads, such as the server, progress between
                // looper idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
