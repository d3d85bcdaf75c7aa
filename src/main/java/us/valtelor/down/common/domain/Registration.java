/*
 * Registers the device with the server. It first records the current time as the first launch
 * time, then builds UserData with a fixed sender id and the given messaging token, stores the
 * resulting device id in preferences and sends the registration request. A status of exactly 200
 * is reported to analytics as success; any other status, and any stream error, is reported as a
 * failure. The returned Disposable lets the caller cancel the pending work.
 */
package us.valtelor.down.common.domain;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import us.valtelor.down.common.data.repository.RegistrationRepository;
import us.valtelor.down.common.utils.Constants;

public class Registration {
    private RegistrationRepository registrationRepository;

    public Registration(RegistrationRepository registrationRepository) {
        this.registrationRepository = registrationRepository;
    }

    public Disposable registrationUser(String firebaseToken) {
        // This runs synchronously before the chain is subscribed, so the launch time is written,
        // and overwritten on each call, even if the later steps fail.
        registrationRepository.getPreferenceRepositoryInstance().setFirstLunchTime(
                registrationRepository.getUserRepositoryInstance().getDeviceInfo().getCurrentTime()
        );
        return registrationRepository.getUserRepositoryInstance().createUserData(
                660900683502L,
                firebaseToken
        )
                .flatMap(userData -> {
                    Log.i(Constants.PUSH_TAG, "User data are available");
                    Log.i(Constants.PUSH_TAG, "Install Source: " + userData.getInstallReferrerData().getSource());
                    Log.i(Constants.PUSH_TAG, "Install Content: " + userData.getInstallReferrerData().getContent());
                    // The id is stored before the request, so the success event below and later
                    // push fetches in Notification read the same id from preferences.
                    registrationRepository.getPreferenceRepositoryInstance().setDeviceId(userData.getDeviceId());
                    return registrationRepository.getRemoteRegistrationRepositoryInstance().register(userData);
                })
                .subscribe(
                        response -> {
                            // Only exactly 200 counts as success. Other codes, including 201 or
                            // 204, go to the failure branch, because HTTP statuses arrive here as
                            // normal emissions.
                            if (response.code() == 200) {
                                registrationRepository.getAnalyticsRepositoryInstance().logRegistrationSuccessEvent(
                                        registrationRepository.getPreferenceRepositoryInstance().getDeviceId()
                                );
                                Log.i(Constants.PUSH_TAG, "Registration success");
                            } else {
                                // The failure reason carries the status, for example "Error Code:
                                // 500".
                                registrationRepository.getAnalyticsRepositoryInstance().logRegistrationFailedEvent("Error Code: " + response.code());
                                Log.i(Constants.PUSH_TAG, "Registration failed. Request code: " + response.code());
                            }
                        },
                        throwable -> {
                            // Errors reach this handler from building UserData as well as from the
                            // network call. getMessage may be null, which Log.e would not take.
                            registrationRepository.getAnalyticsRepositoryInstance().logRegistrationFailedEvent(throwable.getMessage());
                            Log.e(Constants.PUSH_TAG, String.valueOf(throwable.getMessage()));
                        }
                );
    }
}
