package us.valtelor.down.common.data.repository.preference;

import us.valtelor.down.common.utils.PreferenceWrapper;

/**
 * Typed accessors over fixed preference keys. Renaming a key loses values already stored under the
 * old one.
 */
public class PreferenceRepository {

	private PreferenceWrapper preferenceWrapper;

	public PreferenceRepository(PreferenceWrapper preferenceWrapper) {
		this.preferenceWrapper = preferenceWrapper;
	}

	public void setFirstLunch(boolean firstLunch) {
		preferenceWrapper.set("key_first_lunch", firstLunch);
	}

	public boolean isFirstLunch() {
		// Defaults to false when never set, so callers must set it explicitly on first launch.
		return preferenceWrapper.get("key_first_lunch", false);
	}

	public void setFirebaseToken(String token) {
		preferenceWrapper.set("key_firebase_token", token);
	}

	public String getFirebaseToken() {
		// A null result means no token has been stored yet.
		return preferenceWrapper.get("key_firebase_token", null);
	}

	public void setDeviceId(String id) {
		preferenceWrapper.set("key_device_id", id);
	}

	public String getDeviceId() {
		return preferenceWrapper.get("key_device_id", null);
	}

	public void setFirstLunchTime(long time) {
		preferenceWrapper.set("key_first_lunch_time", time);
	}

	public long getFirstLunchTime() {
		// Returns 0 when no first launch time has been recorded.
		return preferenceWrapper.get("key_first_lunch_time", 0L);
	}

	/**
	 * The show, click and close counters default to 0. Callers read, increment and write them
	 * back; there is no atomic update.
	 */
	public void setPushShowCount(int count) {
		preferenceWrapper.set("key_push_show_count", count);
	}

	public int getPushShowCount() {
		return preferenceWrapper.get("key_push_show_count", 0);
	}

	public void setPushClickCount(int count) {
		preferenceWrapper.set("key_push_click_count", count);
	}

	public int getPushClickCount() {
		return preferenceWrapper.get("key_push_click_count", 0);
	}

	public void setPushCloseCount(int count) {
		preferenceWrapper.set("key_push_close_count", count);
	}

	public int getPushCloseCount() {
		return preferenceWrapper.get("key_push_close_count", 0);
	}
}
