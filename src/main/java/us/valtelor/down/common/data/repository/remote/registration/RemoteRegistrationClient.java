/*
 * Binds the generic RemoteClient base to the registration API and keeps one lazily created shared
 * instance.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import android.support.annotation.NonNull;

import us.valtelor.down.common.data.repository.remote.common.RemoteClient;

public class RemoteRegistrationClient extends RemoteClient<ApiRemoteRegistration> {
    private static RemoteRegistrationClient instance;

    private RemoteRegistrationClient() {
    }

    /**
     * Creates the instance on the first call and returns the same object after that. The private
     * constructor keeps other code from creating more.
     */
    public static RemoteRegistrationClient getInstance() {
        if (instance == null) {
            instance = new RemoteRegistrationClient();
        }
        return instance;
    }

    @NonNull
    @Override
    public Class<ApiRemoteRegistration> getApiClass() {
        // Returns the interface type this client is parameterised with.
        return ApiRemoteRegistration.class;
    }
}
