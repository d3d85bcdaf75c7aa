/*
 * Turns a UserData value into the long positional argument list of the registration API call. It
 * returns that call's Single unchanged, so the request is sent only when something subscribes.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import io.reactivex.Single;

import retrofit2.Response;

import us.valtelor.down.common.data.entitiy.UserData;

public class RemoteRegistrationRepository {
    private ApiRemoteRegistration apiRemoteRegistration;

    public RemoteRegistrationRepository(ApiRemoteRegistration apiRemoteRegistration) {
        this.apiRemoteRegistration = apiRemoteRegistration;
    }

    /**
     * The argument order must match setUserData's parameter order exactly. Most parameters are
     * Strings, so a swap would still compile but send values under the wrong query names. A
     * UserData with no InstallReferrerData would throw here, but UserRepository always supplies
     * one built by the mapper.
     */
    public Single<Response<Void>> register(UserData data) {
        return apiRemoteRegistration.setUserData(
                "YOUR_API_TOKEN",
                data.getSenderId(),
                data.getFirebaseToken(),
                data.getTimeZone(),
                data.getPlatform(),
                data.getManufacturer(),
                data.getLanguage(),
                data.getCountry(),
                data.getPhoneModel(),
                data.getOsVersion(),
                data.getPackageName(),
                data.getDeviceId(),
                data.getSdkVersion(),
                data.getInstallReferrerData().getSource(),
                data.getInstallReferrerData().getContent()
        );
    }
}
