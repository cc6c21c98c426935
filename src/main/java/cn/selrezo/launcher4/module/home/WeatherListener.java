/*
 * Receives the background weather response and posts it, as message code 2 with the text in obj,
 * to the activity's handler, so the views are updated on that handler's thread.
 */
package cn.selrezo.launcher4.module.home;

import android.os.Message;

import cn.selrezo.network.utils.weatherInfoThread;

class WeatherListener implements weatherInfoThread.WeatherInfoListener {
	final WeatherHandler handler;

	WeatherListener(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onGetWeatherInfo(String msg) {
		icox_home_dz home = (icox_home_dz) this.handler.activityRef.get();
		// The activity may already be gone when the weather request finishes
		if (home == null) {
			return;
		}
		Message message = home.handler.obtainMessage(2,msg);
		message.sendToTarget();
	}
}
