/*
 * Declares a Retrofit call that sends all registration fields as URL query parameters of one POST,
 * with the token in the Authorization header and no request body. The result is a Single of
 * Response<Void>, so an HTTP error status still arrives as a normal emission whose code the caller
 * must check. Only failures to complete the request reach the error path.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiRemoteRegistration {
    /**
     * "." resolves against the Retrofit base URL, so the request goes to whatever base URL the
     * client was built with rather than to a fixed path.
     */
    @POST(".")
    Single<Response<Void>> setUserData(
            @Header("Authorization")
                    String token,
            @Query("sender_id")
                    long senderID,
            @Query("firebase_token")
                    String firebaseToken,
            @Query("time_zone")
                    String timeZone,
            @Query("platform")
                    String platform,
            @Query("manufacturer")
                    String manufacturer,
            @Query("lang")
                    String lang,
            @Query("country")
                    String country,
            @Query("phone_model")
                    String phoneModel,
            @Query("os_version")
                    String osVersion,
            @Query("package_name")
                    String packageName,
            @Query("device_id")
                    String deviceId,
            @Query("sdk_version")
                    String sdkVersion,
            @Query("install_source")
                    String installSource,
            @Query("install_content")
                    String installContent
    );
}
