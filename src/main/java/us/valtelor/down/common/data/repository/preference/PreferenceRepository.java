/*
 * Typed getters and setters over PreferenceWrapper for first-launch state, the Firebase token, the
 * device id and the push show, click and close counters. Each getter and setter pair reads and
 * writes one Constants key. Every getter supplies its own default for a key that was never
 * written. Raising a counter takes a get followed by a set, and the two steps are not atomic.
 */
package us.valtelor.down.common.data.repository.preference;

import us.valtelor.down.common.utils.Constants;
import us.valtelor.down.common.utils.PreferenceWrapper;

public class PreferenceRepository {

	private PreferenceWrapper preferenceWrapper;

	public PreferenceRepository(PreferenceWrapper preferenceWrapper) {
		this.preferenceWrapper = preferenceWrapper;
	}

	public void setFirstLunch(boolean firstLunch) {
		preferenceWrapper.set(Constants.KEY_FIRST_LUNCH, firstLunch);
	}

	public boolean isFirstLunch() {
		// Defaults to false, so until setFirstLunch(true) is stored this reports that it is not
		// the first launch.
		return preferenceWrapper.get(Constants.KEY_FIRST_LUNCH, false);
	}

	public void setFirebaseToken(String token) {
		preferenceWrapper.set(Constants.KEY_FIREBASE_TOKEN, token);
	}

	public String getFirebaseToken() {
		return preferenceWrapper.get(Constants.KEY_FIREBASE_TOKEN, null);
	}

	public void setDeviceId(String id) {
		preferenceWrapper.set(Constants.KEY_DEVICE_ID, id);
	}

	public String getDeviceId() {
		return preferenceWrapper.get(Constants.KEY_DEVICE_ID, null);
	}

	public void setFirstLunchTime(long time) {
		preferenceWrapper.set(Constants.KEY_FIRST_LUNCH_TIME, time);
	}

	public long getFirstLunchTime() {
		// Returns 0 when no time has been stored.
		return preferenceWrapper.get(Constants.KEY_FIRST_LUNCH_TIME, 0L);
	}

	public void setPushShowCount(int count) {
		preferenceWrapper.set(Constants.KEY_PUSH_SHOW_COUNT, count);
	}

	public int getPushShowCount() {
		return preferenceWrapper.get(Constants.KEY_PUSH_SHOW_COUNT, 0);
	}

	public void setPushClickCount(int count) {
		preferenceWrapper.set(Constants.KEY_PUSH_CLICK_COUNT, count);
	}

	public int getPushClickCount() {
		return preferenceWrapper.get(Constants.KEY_PUSH_CLICK_COUNT, 0);
	}

	public void setPushCloseCount(int count) {
		preferenceWrapper.set(Constants.KEY_PUSH_CLOSE_COUNT, count);
	}

	public int getPushCloseCount() {
		return preferenceWrapper.get(Constants.KEY_PUSH_CLOSE_COUNT, 0);
	}
}
