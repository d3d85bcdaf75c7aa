/*
 * Builds a UserData snapshot from device and app information plus a sender id and messaging token
 * given by the caller. The advertising id and the raw install referrer string arrive
 * asynchronously and are combined with Single.zip. The other fields are read synchronously inside
 * the zip function. The setters let either info source be replaced, and the notification flow
 * reads both back through the getters.
 */
package us.valtelor.down.common.data.repository.user;

import io.reactivex.Single;

import us.valtelor.down.common.data.entitiy.UserData;
import us.valtelor.down.common.data.repository.user.mapper.InstallReferrerDataMapper;
import us.valtelor.down.common.utils.AppInfo;
import us.valtelor.down.common.utils.DeviceInfo;

public class UserRepository {
    private AppInfo appInfo;
    private DeviceInfo deviceInfo;

    public UserRepository(AppInfo appInfo, DeviceInfo deviceInfo) {
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

    /**
     * zip emits only after both sources succeed; if either one errors, the whole Single errors and
     * no UserData is built. The synchronous device and app getters run when the zip function
     * fires, after both async values are ready, not when this method is called. The referrer
     * string is first converted by the mapper, which returns empty values instead of failing on
     * bad input.
     */
    public Single<UserData> createUserData(long senderId, String firebaseToken) {
        return Single.zip(
                deviceInfo.getAdId(),
                appInfo.getInstallReferrer().map(new InstallReferrerDataMapper()),
                (adId, installReferrerData) -> new UserData(
                        senderId,
                        firebaseToken,
                        deviceInfo.getTimeZone(),
                        deviceInfo.getPlatform(),
                        deviceInfo.getManufacturer(),
                        deviceInfo.getLanguage(),
                        deviceInfo.getCountryCode(),
                        deviceInfo.getModel(),
                        deviceInfo.getOSVersion(),
                        appInfo.getPackageName(),
                        adId,
                        appInfo.getSDKVersion(),
                        installReferrerData
                )
        );
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
