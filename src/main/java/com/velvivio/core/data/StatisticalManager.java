/*
 * An eager singleton that records the wall-clock start time of a session and logs it.
 */
package com.velvivio.core.data;

/** Usage statistics: records when the app session started. */
public class StatisticalManager {

	private static final StatisticalManager instance = new StatisticalManager();
	private long startTime;

	public static StatisticalManager getInstance() {
		return instance;
	}

	public void startStatistic() {
		// startTime is written only here, so calling this again overwrites it.
		startTime = System.currentTimeMillis();
		LogManager.i(this, "statistic started at " + startTime);
	}
}
