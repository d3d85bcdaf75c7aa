// Stand-in for Yandex Metrica, an analytics service (the real package refuses the code's placeholder
// key): it writes each event to android.util.Log under the tag "YandexMetrica".
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class YandexMetrica {

	private YandexMetrica() {
	}

	/**
	 * The config is ignored here; nothing is activated.
	 */
	public static void activate(Context context, YandexMetricaConfig config) {
	}

	public static void enableActivityAutoTracking(Application application) {
	}

	public static void reportEvent(String eventName, Map<String, Object> attributes) {
		Log.i("YandexMetrica", eventName + " " + new TreeMap<>(attributes));
	}
}
