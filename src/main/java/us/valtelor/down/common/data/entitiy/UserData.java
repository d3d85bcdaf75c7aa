/*
 * Holds an immutable bundle of everything the registration request reports. That covers the sender
 * id and FCM token, the device's time zone, locale, build and device id, the app's package and SDK
 * version, and the install referrer. PushMessagingServiceTest sees these on the server as fields
 * such as sender_id, firebase_token, lang, device_id and install_source.
 */
package us.valtelor.down.common.data.entitiy;

/**
 * What the registration request sends about the user, the device and the app.
 */
public class UserData {
    private long senderId;
    private String firebaseToken;
    private String timeZone;
    /**
     * DeviceInfo always reports "android" here.
     */
    private String platform;
    private String manufacturer;
    private String language;
    private String country;
    private String phoneModel;
    private String osVersion;
    private String packageName;
    /**
     * This is the advertising id from DeviceInfo.getAdId, which serves as the device id.
     */
    private String deviceId;
    /**
     * This is the module's own version, separate from osVersion; the registration test expects
     * 1.0.6.
     */
    private String sdkVersion;
    /**
     * Its source and content reach the server as install_source and install_content, both empty
     * when the referrer carries neither.
     */
    private InstallReferrerData installReferrerData;

    public UserData(long senderId, String firebaseToken, String timeZone, String platform, String manufacturer,
                    String language, String country, String phoneModel, String osVersion, String packageName,
                    String deviceId, String sdkVersion, InstallReferrerData installReferrerData) {
        this.senderId = senderId;
        this.firebaseToken = firebaseToken;
        this.timeZone = timeZone;
        this.platform = platform;
        this.manufacturer = manufacturer;
        this.language = language;
        this.country = country;
        this.phoneModel = phoneModel;
        this.osVersion = osVersion;
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.sdkVersion = sdkVersion;
        this.installReferrerData = installReferrerData;
    }

    public long getSenderId() {
        return senderId;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public InstallReferrerData getInstallReferrerData() {
        return installReferrerData;
    }
}
