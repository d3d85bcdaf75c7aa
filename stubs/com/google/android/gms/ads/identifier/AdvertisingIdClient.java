// Stand-in for Google Play services' AdvertisingIdClient, an ad service that needs Play services and
// throws here: the advertising id is a random UUID, made once per process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {
	private static final Info INFO = new Info(UUID.randomUUID().toString());

	private AdvertisingIdClient() {
	}

	public static Info getAdvertisingIdInfo(Context context) {
		// Never blocks or throws here, unlike the real client.
		return INFO;
	}

	public static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
