/*
 * Runnable that, when run, asks the airport city screen it was built with to hide its overlay.
 */
package com.zalrovel.ui;

/**
 * 机场选择刷新事件处理器
 * 
 */
final class AirportCityRefreshRunnable implements Runnable {
	final AirportCityActivity activity;

	AirportCityRefreshRunnable(AirportCityActivity airportCityActivity) {
		activity = airportCityActivity;
	}

	public void run() {
		activity.hideOverlay();
	}
}
