/*
 * Runnable whose whole job is to call hidePosition on the GameSelectActivity it holds.
 */
package com.zalrovel.ui;

/**
 * Hides the initial overlay once scrolling has paused.
 */
final class GameSelectRefreshRunnable implements Runnable {
	final GameSelectActivity activity;

	GameSelectRefreshRunnable(GameSelectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.hidePosition();
	}
}
