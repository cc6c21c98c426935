/*
 * checkNetworkConnected asks ConnectivityManager for the active network and reports false when
 * there is none. connectTestWifi turns Wi-Fi on if needed, adds an open network named TEST_SSID
 * and asks to join it. It returns false when addNetwork answers -1 or enabling fails.
 */
package com.icox.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * 网络状态与服务 Wi-Fi
 */
public class Nets {
	/** 服务口令 icoxwifi 连接的无线网络 */
	static final String TEST_SSID = "Acme Wifi";

	public static boolean checkNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean connectTestWifi(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifi.isWifiEnabled()) {
			wifi.setWifiEnabled(true);
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID wrapped in double quotes.
		config.SSID = "\"" + TEST_SSID + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		int netId = wifi.addNetwork(config);
		return netId != -1 && wifi.enableNetwork(netId, true);
	}
}
