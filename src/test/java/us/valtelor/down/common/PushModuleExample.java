/*
 * Runs one session of the module under Robolectric, configured by system properties, and prints
 * what happened. It starts a FeedServer and, when asked, hands PushMessagingService a token and
 * then a message. It then runs any NotificationService the module starts, fires that
 * notification's click or close intent when asked, and stops the server. Finally it prints the
 * server's records, the stored preference values and the module's log lines under three tags.
 * Host's await loop lets the asynchronous work finish before each step reads its results.
 */
package us.valtelor.down.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import feedserver.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import us.valtelor.down.common.common.service.NotificationService;

/**
 * The README's start: Robolectric hosts the module, the server stand-in serves the feed, and the
 * module is handed a token and a message as FCM would. Not a test: run it with -Dtest=PushModuleExample.
 * -Dfeed=FILE the feed's pushes (stubs/feed.json); -Dtoken=TOKEN calls onNewToken (none: no call);
 * -Dmessage=FILE sends a message carrying the pushes of FILE, -Dmessage=feed one without pushes
 * (none: no message); -Devent=click|close fires the notification's intent (none: no event).
 */
@RunWith(RobolectricTestRunner.class)
public class PushModuleExample {

    @Test
    public void run() throws Exception {
        String token = System.getProperty("token");
        String message = System.getProperty("message");
        // The event defaults to an empty string so the equals checks below need no null test; the
        // token and message stay null to mean skip.
        String event = System.getProperty("event", "");
        FeedServer server = new FeedServer(new File(System.getProperty("feed", "stubs/feed.json")), new File("stubs/files"));
        server.start();
        Host host = new Host();
        try {
            if (token != null) {
                host.messagingService.onNewToken(token);
                // Waits for registration's success or failure event so registration has ended
                // before any message is sent.
                Host.await(() -> Host.analytics().stream().anyMatch(line -> line.startsWith("registration_")));
            }
            if (message != null) {
                // The value feed sends a message without the pushes key, so the module fetches
                // from the feed; any other value names a file of pushes in the feed's JSON format.
                String pushes = "feed".equals(message) ? null : new String(Files.readAllBytes(Paths.get(message)), StandardCharsets.UTF_8);
                host.messagingService.onMessageReceived(Host.message(pushes));
                // The result is null when the module logs response_empty instead of starting the
                // service.
                NotificationService service = host.runNotificationService("response_empty");
                if (service != null) {
                    Notification notification = shadowOf(service).getLastForegroundNotification();
                    // Waits until at least one show URL is recorded, so the printed show list is
                    // not empty because of timing.
                    Host.await(() -> !server.getShows().isEmpty());
                    System.out.println("notification: " + host.text(notification, R.id.ad_notification_title)
                            + " / " + host.text(notification, R.id.ad_notification_description));
                    // Any event value other than click or close fires nothing.
                    if (event.equals("click"))
                        host.fire(notification.contentIntent);
                    else if (event.equals("close"))
                        host.fire(notification.deleteIntent);
                    // Only a click is expected to start an activity, the browser opening the
                    // push's link.
                    Intent browser = shadowOf(host.app).getNextStartedActivity();
                    if (browser != null)
                        System.out.println("browser: " + browser.getData() + " package " + browser.getPackage());
                    // Both click and close stop NotificationService, as PushMessagingServiceTest
                    // checks.
                    if (shadowOf(host.app).getNextStoppedService() != null)
                        System.out.println("NotificationService stopped");
                } else {
                    System.out.println("no notification");
                }
            }
        } finally {
            // The server is stopped even when a step throws; the summary below then reads the
            // lists the server recorded.
            server.stop();
        }
        System.out.println("server received: registrations " + server.getRegistrations());
        System.out.println("server received: feed queries " + server.getFeedQueries());
        System.out.println("server received: show URLs " + server.getShows());
        System.out.println("stored: device id " + host.preferences.getDeviceId()
                + ", first launch " + host.preferences.getFirstLunchTime()
                + ", shows " + host.preferences.getPushShowCount()
                + ", clicks " + host.preferences.getPushClickCount()
                + ", closes " + host.preferences.getPushCloseCount());
        // ShadowLog holds every log line of the run, and only the module's three tags are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("FirebaseAnalytics") || item.tag.equals("YandexMetrica") || item.tag.equals("PUSH_TAG"))
                System.out.println(item.tag + ": " + item.msg);
    }
}
