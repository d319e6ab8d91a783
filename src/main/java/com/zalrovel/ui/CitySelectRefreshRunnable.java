/*
 * Runnable whose whole job is to call hidePosition on the CitySelectActivity it holds.
 */
package com.zalrovel.ui;

/**
 * Hides the initial overlay once scrolling has paused.
 */
final class CitySelectRefreshRunnable implements Runnable {
	final CitySelectActivity activity;

	CitySelectRefreshRunnable(CitySelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.hidePosition();
	}
}
