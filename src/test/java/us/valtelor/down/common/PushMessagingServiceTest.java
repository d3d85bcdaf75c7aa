/*
 * Drives the module end to end through PushMessagingService's two callbacks, called as Firebase
 * would call them. A FeedServer serves stubs/feed.json and the files under stubs/files, and it
 * records registrations, feed queries and show URLs. Host supplies the service, the preferences
 * and the analytics lines that the tests wait on. Each test must reach startServer, directly or
 * through register, because stopServer stops the server after every test. Registration, showing,
 * click, close and an empty feed are each checked against the server's records, the stored
 * counters and the logged events.
 */
package us.valtelor.down.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import feedserver.FeedServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.valtelor.down.common.common.service.NotificationService;
import us.valtelor.down.common.utils.Constants;

/**
 * The jobs, each from PushMessagingService as Android calls it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {
    /**
     * This single push has an icon path ending in /show/only, which is the slug that show derives
     * from its title Only.
     */
    private static final String ONE_PUSH = "[{\"title\":\"Only\",\"description\":\"One push\","
            + "\"image\":\"https://feed-host.example/files/push1.png\",\"icon\":\"https://feed-host.example/show/only\","
            + "\"link\":\"https://feed-host.example/offers/only\"}]";

    /**
     * The server is assigned in startServer and stopped unconditionally in stopServer.
     */
    private FeedServer server;
    /**
     * JUnit makes a new test instance per test, so each test gets its own Host, service and
     * preference wrapper.
     */
    private final Host host = new Host();

    private void startServer(File feed) throws Exception {
        // The second file is the directory that the server serves image files from, such as
        // push1.png.
        server = new FeedServer(feed, new File("stubs/files"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Calls onNewToken, waits for the logged event, checks that exactly one registration reached
     * the server, and returns that registration's fields.
     */
    private Map<String, String> register(String token) throws Exception {
        startServer(new File("stubs/feed.json"));
        host.messagingService.onNewToken(token);
        // The wait matches registration_ as a prefix, so it ends on success or failure alike. The
        // await gives up after 20 seconds, so a missing event shows up as the size assertion
        // failing rather than as a hang.
        Host.await(() -> Host.analytics().stream().anyMatch(line -> line.startsWith("registration_")));
        assertEquals(1, server.getRegistrations().size());
        return server.getRegistrations().get(0);
    }

    @Test
    public void newTokenRegistersTheDevice() throws Exception {
        Map<String, String> fields = register("token-1");
        // The device id is stored by the registration, and the same value must appear in the
        // request and in the success event.
        String deviceId = host.preferences.getDeviceId();
        assertNotNull(deviceId);
        // Registration also stores the first launch time, which can be any positive millisecond
        // value.
        assertTrue(host.preferences.getFirstLunchTime() > 0);
        // The expected values come from Robolectric's build and locale: manufacturer and model
        // robolectric, language en, country US. An empty referrer gives an empty install_source
        // and install_content.
        assertEquals("{Authorization=YOUR_API_TOKEN, country=US, device_id=" + deviceId + ", firebase_token=token-1, "
                + "install_content=, install_source=, lang=en, manufacturer=robolectric, os_version=" + Build.VERSION.RELEASE
                + ", package_name=us.valtelor.down.common, phone_model=robolectric, platform=android, sdk_version=1.0.6, "
                + "sender_id=660900683502, time_zone=" + TimeZone.getDefault().getID() + "}", fields.toString());
        assertTrue(Host.analytics().contains("registration_success device_id=" + deviceId));
    }

    @Test
    public void refusedRegistrationLogsItsCode() throws Exception {
        // The server refuses an empty token with 400, and the module puts that code into its
        // failure event.
        register("");
        assertTrue(Host.analytics().contains("registration_failed error_message=Error Code: 400"));
    }

    /** Shows the message's pushes and returns the notification, with the shown push's title. */
    private Notification show(String pushes, String stopEvent) {
        // The show counter is read before the message, so the increment can be checked against it.
        int shows = host.preferences.getPushShowCount();
        host.messagingService.onMessageReceived(Host.message(pushes));
        // Null means the module logged stopEvent without starting NotificationService, so it chose
        // to show nothing.
        NotificationService service = host.runNotificationService(stopEvent);
        if (service == null)
            return null;
        // The module must run the service in the foreground under the shared notification id.
        assertEquals(Constants.PUSH_NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The show URL's last segment is the title lowercased with spaces turned into hyphens; for
        // example, Winter sale gives /show/winter-sale.
        String slug = host.text(notification, R.id.ad_notification_title).toLowerCase().replace(' ', '-');
        // The show request can land after the service starts, so poll for it before asserting.
        Host.await(() -> server.getShows().contains("/show/" + slug));
        assertTrue(server.getShows().contains("/show/" + slug));
        // Each displayed push adds exactly one to the stored show count.
        assertEquals(shows + 1, host.preferences.getPushShowCount());
        assertTrue(Host.analytics().contains("show device_id=" + host.preferences.getDeviceId()));
        return notification;
    }

    @Test
    public void messagePushShowsAndAClickOpensItsLink() throws Exception {
        startServer(new File("stubs/feed.json"));
        host.preferences.setDeviceId("device-5");
        // Sends the whole feed file as the message's pushes; the module shows one push from it, so
        // either allowed title passes.
        Notification notification = show(new String(Files.readAllBytes(new File("stubs/feed.json").toPath()), StandardCharsets.UTF_8), "response_empty");
        String title = host.text(notification, R.id.ad_notification_title);
        assertTrue(title.equals("Winter sale") || title.equals("New arrivals"));

        // Sending the content intent, as a tap does, must stop NotificationService, count one
        // click and open the push's link.
        host.fire(notification.contentIntent);
        assertNotNull(shadowOf(host.app).getNextStoppedService());
        assertEquals(1, host.preferences.getPushClickCount());
        Intent browser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link follows the same slug rule as the show URL; for example, New arrivals opens the
        // offers page ending in new-arrivals.
        assertEquals("https://feed-host.example/offers/" + title.toLowerCase().replace(' ', '-'), browser.getDataString());
        // No browser is installed under Robolectric, so the intent names no package.
        assertNull(browser.getPackage());
        assertTrue(Host.analytics().contains("click device_id=device-5"));
    }

    @Test
    public void messagePushShowsAndACloseCountsIt() throws Exception {
        startServer(new File("stubs/feed.json"));
        host.preferences.setDeviceId("device-6");
        Notification notification = show(ONE_PUSH, "response_empty");
        assertEquals("One push", host.text(notification, R.id.ad_notification_description));

        // The delete intent is what a swipe or the close button sends; it stops the service and
        // counts one close.
        host.fire(notification.deleteIntent);
        assertNotNull(shadowOf(host.app).getNextStoppedService());
        assertEquals(1, host.preferences.getPushCloseCount());
        // A close must neither count a click nor open a page.
        assertEquals(0, host.preferences.getPushClickCount());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertTrue(Host.analytics().contains("close device_id=device-6"));
    }

    @Test
    public void messageWithoutPushesShowsOneFromTheFeed() throws Exception {
        startServer(new File("stubs/feed.json"));
        host.preferences.setDeviceId("device-7");
        // Each stored value is distinct so it can be traced to its query parameter: device-7 to
        // uuid, 1234 to time, 2 to view, 3 to clicks and 4 to close.
        host.preferences.setFirstLunchTime(1234L);
        host.preferences.setPushShowCount(2);
        host.preferences.setPushClickCount(3);
        host.preferences.setPushCloseCount(4);
        Notification notification = show(null, "response_empty");
        assertNotNull(notification);
        // This is the first feed query. sourceid joins manufacturer and model, here
        // robolectric,robolectric, while limit, mm and pid are not set by the test.
        assertEquals("{clicks=3, close=4, limit=5, mm=js, pid=314876, sourceid=robolectric,robolectric, time=1234, uuid=device-7, view=2}",
                server.getFeedQueries().get(0).toString());
    }

    @Test
    public void emptyFeedShowsNothing() throws Exception {
        // The feed is an empty JSON array, so the feed request yields no pushes.
        File empty = File.createTempFile("feed", ".json");
        Files.write(empty.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        startServer(empty);
        host.preferences.setDeviceId("device-8");
        // With no pushes, the module logs response_empty and never starts NotificationService, so
        // show returns null.
        assertNull(show(null, "response_empty"));
        assertTrue(Host.analytics().contains("response_empty device_id=device-8"));
        // Nothing was shown, so the show counter stays at zero.
        assertEquals(0, host.preferences.getPushShowCount());
    }
}
