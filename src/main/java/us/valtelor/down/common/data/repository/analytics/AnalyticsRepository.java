/*
 * Sends each app event to two analytics backends: Firebase Analytics as a one-entry Bundle, and
 * Yandex Metrica as a one-entry attribute map. Construction activates Metrica at once, while the
 * Firebase instance is fetched only when the first event is logged. Every public log method pairs
 * a fixed event name with a single key. That key is the device id for every event except
 * registration failure, which carries the error message instead.
 */
package us.valtelor.down.common.data.repository.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsRepository {
	private static final String SHOW = "show";
	private static final String CLICK = "click";
	private static final String CLOSE = "close";
	private static final String DEVICE_ID = "device_id";
	private static final String RESPONSE_EMPTY = "response_empty";
	private static final String ERROR_MESSAGE = "error_message";
	private static final String REGISTRATION_SUCCESS = "registration_success";
	private static final String REGISTRATION_FAILED = "registration_failed";

	private FirebaseAnalytics firebaseAnalytics;
	private YandexMetricaConfig yandexMetricaConfig;
	/**
	 * The init methods cast this to Application, so passing an Activity or any other
	 * non-Application Context makes construction throw ClassCastException.
	 */
	private Context context;

	public AnalyticsRepository(Context context) {
		this.context = context;
		initYandexMetrica();
		if (!"".isEmpty()) {
			initMyTrackerMetrica("");
		}
	}

	private void initYandexMetrica() {
		yandexMetricaConfig = YandexMetricaConfig.newConfigBuilder("YOUR_YANDEX_METRICA_API_KEY").build();
		YandexMetrica.activate(context, yandexMetricaConfig);
		YandexMetrica.enableActivityAutoTracking((Application) context);
	}

	/**
	 * Creates the tracker for the given id and sets its buffering period to 1 when params are
	 * available, and only then initializes it.
	 */
	private void initMyTrackerMetrica(String trackerId) {
		MyTracker.createTracker(trackerId, (Application) context);
		MyTrackerParams trackerParams = MyTracker.getTrackerParams();
		if (trackerParams != null) {
			trackerParams.setBufferingPeriod(1);
		}
		MyTracker.initTracker();
	}

	private FirebaseAnalytics getFirebaseAnalyticsInstance() {
		if (firebaseAnalytics == null) {
			firebaseAnalytics = FirebaseAnalytics.getInstance(context);
		}
		return firebaseAnalytics;
	}

	public void logShowEvent(String deviceId) {
		getFirebaseAnalyticsInstance().logEvent(SHOW, getUserBundle(DEVICE_ID, deviceId));
		reportEventYandexMetrica(SHOW, DEVICE_ID, deviceId);
	}

	public void logClickEvent(String deviceId) {
		getFirebaseAnalyticsInstance().logEvent(CLICK, getUserBundle(DEVICE_ID, deviceId));
		reportEventYandexMetrica(CLICK, DEVICE_ID, deviceId);
	}

	public void logCloseEvent(String deviceId) {
		getFirebaseAnalyticsInstance().logEvent(CLOSE, getUserBundle(DEVICE_ID, deviceId));
		reportEventYandexMetrica(CLOSE, DEVICE_ID, deviceId);
	}

	public void logResponseEmptyEvent(String deviceId) {
		getFirebaseAnalyticsInstance().logEvent(RESPONSE_EMPTY, getUserBundle(DEVICE_ID, deviceId));
		reportEventYandexMetrica(RESPONSE_EMPTY, DEVICE_ID, deviceId);
	}

	public void logRegistrationSuccessEvent(String deviceId) {
		getFirebaseAnalyticsInstance().logEvent(REGISTRATION_SUCCESS, getUserBundle(DEVICE_ID, deviceId));
		reportEventYandexMetrica(REGISTRATION_SUCCESS, DEVICE_ID, deviceId);
	}

	public void logRegistrationFailedEvent(String errorMessage) {
		getFirebaseAnalyticsInstance().logEvent(REGISTRATION_FAILED, getUserBundle(ERROR_MESSAGE, errorMessage));
		reportEventYandexMetrica(REGISTRATION_FAILED, ERROR_MESSAGE, errorMessage);
	}

	/**
	 * The null check only matters before initialization has run; once the constructor returns, the
	 * config is set and every call reports. For example, logClickEvent("abc") sends event "click"
	 * with {device_id: "abc"}.
	 */
	private void reportEventYandexMetrica(String event, String key, String value) {
		if (yandexMetricaConfig != null) {
			Map<String, Object> eventAttributes = new HashMap<>();
			eventAttributes.put(key, value);
			YandexMetrica.reportEvent(event, eventAttributes);
		}
	}

	/**
	 * Builds a new single-string Bundle on each call, for example key "device_id" with the id as
	 * its value.
	 */
	private Bundle getUserBundle(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}
}
