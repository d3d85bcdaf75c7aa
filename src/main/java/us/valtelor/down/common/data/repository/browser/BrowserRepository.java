/*
 * Opens URLs through an ACTION_VIEW intent pinned to the first installed browser from a fixed
 * preference list. Both public methods build the same intent. openPage starts it at once, while
 * getBrowserIntent hands it back, or returns null for a null url.
 */
package us.valtelor.down.common.data.repository.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BrowserRepository {

	/**
	 * Order sets priority: the first entry found installed wins.
	 */
	private String[] browserPackageNames = new String[]{
		"com.android.chrome",
		"com.UCMobile.intl",
		"org.mozilla.firefox",
		"com.opera.browser",
		"com.sec.android.app.sbrowser",
		"mobi.mgeek.TunnyBrowser",
		"com.cloudmosa.puffinFree",
		"com.ksmobile.cb"
	};

	private Context context;

	public BrowserRepository(Context context) {
		this.context = context;
	}

	public void openPage(String url) {
		if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When no listed browser is installed the package is null, which leaves the intent
			// unrestricted so the system picks any handler.
			intent.setPackage(getBrowserPackageName());
			context.startActivity(intent);
		}
	}

	public Intent getBrowserIntent(String url) {
		Intent intent = null;
		if (url != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(getBrowserPackageName());
		}
		return intent;
	}

	private String getBrowserPackageName() {
		for (String packageName : browserPackageNames) {
			if (isBrowserInstalled(packageName)) {
				return packageName;
			}
		}
		return null;
	}

	/**
	 * Any exception from getPackageInfo, such as NameNotFoundException for a missing package,
	 * counts as not installed.
	 */
	private boolean isBrowserInstalled(String packageName) {
		boolean installed;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}
}
