package cn.selrezo.launcher4.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final icox_home_dz activity;

	RefreshReceiver(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast this receiver gets refreshes the weather. The intent is not read.
		this.activity.refreshWeather();
	}
}
