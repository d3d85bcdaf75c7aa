/*
 * Reports facts about the host app: its package name, its display label, a fixed referrer source
 * id, a fixed SDK version string, and the install referrer read through the Play install referrer
 * client. The referrer is returned as a Single, and each failure inside the referrer callbacks
 * becomes an empty string instead of an error.
 */
package us.valtelor.down.common.utils;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import io.reactivex.Single;

public class AppInfo {
    private Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Each subscription builds and connects a new referrer client. The result arrives only from a
     * setup or disconnect callback, so the Single completes after the service answers.
     */
    public Single<String> getInstallReferrer() {
        return Single.create(emitter -> {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                emitter.onSuccess(referrerClient.getInstallReferrer().getInstallReferrer());
                            } catch (Exception e) {
                                // Any exception while reading the referrer becomes "" rather than
                                // an error, and the connection is still ended below.
                                emitter.onSuccess("");
                            }
                            referrerClient.endConnection();
                            break;
                        // Any non-OK setup code, such as an unsupported or unavailable service,
                        // yields "" and closes the connection as well.
                        default:
                            emitter.onSuccess("");
                            referrerClient.endConnection();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A Single keeps only its first result, so this has no effect if setup already
                    // emitted.
                    emitter.onSuccess("");
                }
            });
        });
    }

    /**
     * Both values are fixed literals, not read from the device or the build.
     */
    public String getReferrerSourceId() {
        return "facebook";
    }

    public String getSDKVersion() {
        return "1.0.6";
    }
}
