/*
 * Checks the pieces that the end-to-end jobs rest on: the install referrer parser, the
 * message-to-pushes mapper, the image decoder and BrowserRepository's browser choice. Each test
 * builds its piece directly and feeds it an edge case beside the normal input. The edge cases are
 * a null referrer, a message without pushes, a response without a body, no installed browser and a
 * null URL.
 */
package us.valtelor.down.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import io.reactivex.Single;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import us.valtelor.down.common.data.entitiy.InstallReferrerData;
import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.data.mapper.MessageToNotificationDataMapper;
import us.valtelor.down.common.data.repository.browser.BrowserRepository;
import us.valtelor.down.common.data.repository.remote.push.mapper.ResponseBodyToBitmap;
import us.valtelor.down.common.data.repository.user.mapper.InstallReferrerDataMapper;

/**
 * The rules that the jobs rest on: the mappers and the browser choice.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void referrerMapperReadsUtmSourceAndContent() {
        InstallReferrerDataMapper mapper = new InstallReferrerDataMapper();
        // Both keys of a query string are read by their names.
        InstallReferrerData both = mapper.apply("utm_source=google&utm_content=banner");
        assertEquals("google", both.getSource());
        assertEquals("banner", both.getContent());
        // A leading question mark is tolerated, and a missing utm_content becomes an empty string,
        // not null.
        InstallReferrerData sourceOnly = mapper.apply("?utm_source=mail");
        assertEquals("mail", sourceOnly.getSource());
        assertEquals("", sourceOnly.getContent());
        // A null referrer gives empty strings for both values, which is what the registration test
        // sees as empty install fields.
        InstallReferrerData none = mapper.apply(null);
        assertEquals("", none.getSource());
        assertEquals("", none.getContent());
    }

    @Test
    public void messageMapperReadsThePushesOrGivesAnEmptyList() {
        MessageToNotificationDataMapper mapper = new MessageToNotificationDataMapper();
        // Holds one push in the feed's JSON shape; each field is filled by its JSON name.
        List<PushData> pushes = mapper.apply(Host.message("[{\"title\":\"T\",\"description\":\"D\",\"image\":\"I\",\"icon\":\"S\",\"link\":\"L\"}]"));
        assertEquals(1, pushes.size());
        PushData push = pushes.get(0);
        assertEquals("T D I S L", push.getTitle() + " " + push.getDescription() + " " + push.getImage() + " " + push.getIcon() + " " + push.getLink());
        // Host.message(null) leaves the pushes key out, which must give an empty list rather than
        // null.
        assertTrue(mapper.apply(Host.message(null)).isEmpty());
    }

    @Test
    public void imageMapperDecodesTheBodyAndKeepsTheChainOnNoBody() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/files/push1.png"));
        // The file is 32 pixels wide, so a width of 32 shows it was decoded rather than replaced
        // by the fallback.
        Bitmap image = new ResponseBodyToBitmap().apply(Response.success(ResponseBody.create(MediaType.get("image/png"), png)));
        assertEquals(32, image.getWidth());
        // Single.map rejects a null result, so running through it proves that the no-body case
        // still yields a value: the 1x1 fallback.
        Bitmap none = Single.just(Response.<ResponseBody>success(null)).map(new ResponseBodyToBitmap()).blockingGet();
        assertEquals(1, none.getWidth());
    }

    @Test
    public void browserChoiceTakesTheFirstInstalledBrowserOfTheList() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserRepository browsers = new BrowserRepository(app);
        // With no browser installed, the intent names no package.
        assertNull(browsers.getBrowserIntent("https://a.example/").getPackage());
        // A null URL gives no intent, and openPage(null) starts nothing.
        assertNull(browsers.getBrowserIntent(null));
        browsers.openPage(null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The expected package is the second one installed, so the choice follows
        // BrowserRepository's own list order rather than install order.
        for (String name : new String[]{"com.opera.browser", "org.mozilla.firefox"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        browsers.openPage("https://a.example/");
        assertEquals("org.mozilla.firefox", shadowOf(app).getNextStartedActivity().getPackage());
    }
}
