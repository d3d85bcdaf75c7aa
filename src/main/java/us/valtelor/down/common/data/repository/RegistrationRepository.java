/*
 * Adds one lazily created remote registration repository to the base set; its API is bound to the
 * registration host on first use and reused afterwards.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.remote.registration.RemoteRegistrationClient;
import us.valtelor.down.common.data.repository.remote.registration.RemoteRegistrationRepository;

public class RegistrationRepository extends BaseRepository {

	private RemoteRegistrationRepository remoteRegistrationRepository;

	public RegistrationRepository(Context context) {
		super(context);
	}

	public RemoteRegistrationRepository getRemoteRegistrationRepositoryInstance() {
		if (remoteRegistrationRepository == null) {
			// The base URL ends in a slash, which Retrofit requires of any base URL.
			remoteRegistrationRepository = new RemoteRegistrationRepository(RemoteRegistrationClient.getInstance().getApi("https://www.feed-host.example/"));
		}
		return remoteRegistrationRepository;
	}
}
