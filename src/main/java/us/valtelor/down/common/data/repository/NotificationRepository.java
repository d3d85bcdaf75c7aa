/*
 * Adds lazily created push and browser repositories to the base set, so notification code can
 * fetch pushes and open their links through one object sharing the same Context.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.browser.BrowserRepository;
import us.valtelor.down.common.data.repository.remote.push.PushClient;
import us.valtelor.down.common.data.repository.remote.push.PushRepository;

public class NotificationRepository extends BaseRepository {

	private PushRepository pushRepository;
	private BrowserRepository browserRepository;

	public NotificationRepository(Context context) {
		super(context);
	}

	public PushRepository getPushRepositoryInstance() {
		if (pushRepository == null) {
			// PushClient builds a new Retrofit proxy on every getApi call, so caching the
			// repository here keeps this to one proxy per instance.
			pushRepository = new PushRepository(PushClient.getInstance().getApi("https://feed-host.example/"));
		}
		return pushRepository;
	}

	public BrowserRepository getBrowserRepositoryInstance() {
		if (browserRepository == null) {
			browserRepository = new BrowserRepository(context);
		}
		return browserRepository;
	}
}
