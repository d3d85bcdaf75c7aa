/*
 * Holds shared preference keys and fixed values for push handling: the default number of pushes to
 * request, a log tag, a notification id and a browser-style User-Agent header line. The private
 * constructor prevents instances.
 */
package us.valtelor.down.common.utils;

public class Constants {

    private Constants() {
    }

    public static final int DEFAULT_REQUEST_PUSHES_COUNT = 5;

    public static final String KEY_PUSH_NOTIFICATION = "key_push_notification";

    public static final String KEY_FIREBASE_TOKEN = "key_firebase_token";

    public static final String KEY_FIRST_LUNCH_TIME = "key_first_lunch_time";

    public static final String KEY_PUSH_SHOW_COUNT = "key_push_show_count";

    public static final String KEY_PUSH_CLICK_COUNT = "key_push_click_count";

    public static final String KEY_PUSH_CLOSE_COUNT = "key_push_close_count";

    public static final String KEY_FIRST_LUNCH = "key_first_lunch";

    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * Holds the whole header line, name included, not only the header value.
     */
    public static final String PUSH_REQUEST_USER_AGENT = "User-Agent: Mozilla/5.0 (Linux; Android 8.0.0; SM-G570Y) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36";

    public static final String PUSH_TAG = "PUSH_TAG";

    /**
     * cancelNotification in NotificationView compares active notifications against this id.
     */
    public static final int PUSH_NOTIFICATION_ID = 8456;
}
