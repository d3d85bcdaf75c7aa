/*
 * Gives each repository subclass lazily built accessors for the preference, analytics and user
 * repositories, all made from the one Context passed at construction. Each getter creates its
 * object on the first call and returns that same object afterwards. Nothing is synchronized, so
 * two threads calling a getter at once can each build an object.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.analytics.AnalyticsRepository;
import us.valtelor.down.common.data.repository.preference.PreferenceRepository;
import us.valtelor.down.common.data.repository.user.UserRepository;
import us.valtelor.down.common.utils.AppInfo;
import us.valtelor.down.common.utils.DeviceInfo;
import us.valtelor.down.common.utils.PreferenceWrapper;

public abstract class BaseRepository {

	protected Context context;

	private PreferenceRepository preferenceRepository;
	private AnalyticsRepository analyticsRepository;
	private UserRepository userRepository;

	/**
	 * Package-private, so only subclasses in this package can be built through this constructor.
	 */
	BaseRepository(Context context) {
		this.context = context;
	}

	public PreferenceRepository getPreferenceRepositoryInstance() {
		if (preferenceRepository == null) {
			preferenceRepository = new PreferenceRepository(new PreferenceWrapper(context));
		}
		return preferenceRepository;
	}

	public AnalyticsRepository getAnalyticsRepositoryInstance() {
		if (analyticsRepository == null) {
			analyticsRepository = new AnalyticsRepository(context);
		}
		return analyticsRepository;
	}

	public UserRepository getUserRepositoryInstance() {
		if (userRepository == null) {
			userRepository = new UserRepository(new AppInfo(context), new DeviceInfo(context));
		}
		return userRepository;
	}
}
