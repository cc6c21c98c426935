/*
 * Polls the activity's coordinates every 500 ms, up to 20 times. A position of exactly 0,0 counts
 * as no fix. After 20 empty polls, or on interrupt, the task ends without sending anything.
 */
package cn.selrezo.launcher4.module.home;

/**
 * Waits up to ten seconds for the location fix, then asks the handler for the weather (message 1).
 */
class LocationTask implements Runnable {
	final icox_home_dz activity;

	LocationTask(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void run() {
		for (int i = 0; i < 20; i++) {
			if (activity.latitude != 0 || activity.longitude != 0) {
				activity.handler.sendEmptyMessage(1);
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
