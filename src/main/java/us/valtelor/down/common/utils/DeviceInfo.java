package us.valtelor.down.common.utils;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Single;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the device's advertising id, build, locale and time zone.
 */
public class DeviceInfo {
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The advertising id serves as the device id. The lookup runs when the Single is subscribed.
     */
    public Single<String> getAdId() {
        // The real lookup blocks and can throw. Inside fromCallable a failure becomes the Single's
        // error, so subscribe off the main thread.
        return Single.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getPlatform() {
        // A fixed value. The registration sends it as platform.
        return "android";
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Wall-clock milliseconds, so the value moves if the user changes the clock.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
