/*
 * Process-wide singleton binding RemoteClient to ApiPush. getInstance creates it on the first call
 * without locking, and each getApi call still builds a new Retrofit.
 */
package us.valtelor.down.common.data.repository.remote.push;

import android.support.annotation.NonNull;

import us.valtelor.down.common.data.repository.remote.common.RemoteClient;

public class PushClient extends RemoteClient<ApiPush> {

	private static PushClient instance;

	private PushClient() {

	}

	public static PushClient getInstance() {
		if (instance == null) {
			instance = new PushClient();
		}
		return instance;
	}

	@Override
	@NonNull
	public Class<ApiPush> getApiClass() {
		return ApiPush.class;
	}
}
