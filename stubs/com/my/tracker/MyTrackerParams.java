// Stand-in for the MyTracker SDK's params, which no registry serves.
package com.my.tracker;

public final class MyTrackerParams {
	private int bufferingPeriod;

	public void setBufferingPeriod(int bufferingPeriod) {
		this.bufferingPeriod = bufferingPeriod;
	}
}
