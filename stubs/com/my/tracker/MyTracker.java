// Stand-in for the MyTracker SDK, which no registry serves: it keeps the tracker's params and does
// nothing else.
package com.my.tracker;

import android.app.Application;

public final class MyTracker {
	private static MyTrackerParams trackerParams;

	private MyTracker() {
	}

	public static void createTracker(String trackerId, Application application) {
		// The tracker id is ignored here.
		trackerParams = new MyTrackerParams();
	}

	public static MyTrackerParams getTrackerParams() {
		return trackerParams;
	}

	public static void initTracker() {
	}
}
