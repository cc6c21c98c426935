/*
 * On each broadcast, redraws the network icon of icox_home_dz from the current Wi-Fi connection's
 * signal strength, without reading the intent.
 */
package cn.selrezo.launcher4.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.selrezo.home_st.R;

class WifiReceiver extends BroadcastReceiver {
	final icox_home_dz activity;

	WifiReceiver(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WifiManager wifiManager = (WifiManager) this.activity.getSystemService("wifi");
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int rssi = wifiInfo.getRssi();
		// The level is the RSSI magnitude, e.g. -65 dBm gives 65, so a weaker signal gives a
		// larger level.
		int level = Math.abs(rssi);
		this.activity.networkImage.setImageResource(R.drawable.wifi_sel);
		this.activity.networkImage.setImageLevel(level);
		this.activity.networkImage.invalidate();
		this.activity.networkImage.refreshDrawableState();
	}
}
