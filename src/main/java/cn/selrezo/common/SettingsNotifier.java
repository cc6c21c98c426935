/*
 * Groups small helpers around one Context: reads of the private LauncherPrefsFile preferences, the
 * license state read from LicenseChecker's status text, a no-network dialog, in-package broadcasts
 * of the two action strings, and a blocking HTTP fetch of weather text. The instance methods share
 * the context and preferences passed to the constructor. getDownloadDir and getWeatherInfo are
 * static and need neither.
 */
package cn.selrezo.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import cn.selrezo.login.LicenseChecker;

import com.jalleza.bean.LauncherBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 共享设置的读取与变更通知
 */
public class SettingsNotifier {
	public static final String ACTION_SETTINGS_CHANGED = "cn.selrezo.action.SETTINGS_CHANGED";
	public static final String ACTION_ACTIVATED = "cn.selrezo.action.ACTIVATED";

	private final Context context;
	private final SharedPreferences prefs;

	public SettingsNotifier(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
	}

	/**
	 * @return 1 已授权，否则 0
	 */
	public int getRegisterState() {
		// Registered means LicenseChecker's status text contains "OK" anywhere in it; every other
		// text gives 0.
		return LicenseChecker.getLicenseStatus(context).contains("OK") ? 1 : 0;
	}

	public int getDensityMode() {
		// This is the screen density in dpi, for example 160 on an mdpi screen, not an index of a
		// mode.
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public String getPassword() {
		// Gives the stored value, or the fixed default when the key has never been written.
		return prefs.getString("passwd", "666666");
	}

	public int getPasswordFlag() {
		// Gives 0 when no flag has been stored.
		return prefs.getInt("passwdFlag", 0);
	}

	public static String getDownloadDir(int type) {
		// Only types 2 and 3 map to data; 0, 1, 4 and negatives map to download. With "/" as
		// separator, 3 gives "/data/" and 4 gives "/download/".
		String dir = (type > 1 && type <= 3) ? "data" : "download";
		return File.separator + dir + File.separator;
	}

	/**
	 * 无网络：提示并打开无线设置
	 */
	public void notifySettings() {
		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("网络未连接，请先设置网络！")
				.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						// NEW_TASK lets the start succeed whatever kind of Context this notifier
						// holds.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	public void notifyChanged() {
		sendBroadcast(ACTION_SETTINGS_CHANGED);
	}

	public void notifyActivated() {
		sendBroadcast(ACTION_ACTIVATED);
	}

	private void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		// The broadcast is limited to this app's own package, so receivers in other packages do
		// not get it.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * @return 天气服务返回的 JSON 文本，失败时为 null
	 */
	public static String getWeatherInfo(double lng, double lat) {
		// This blocks the calling thread for up to 10 s to connect and 10 s per read, so Android
		// requires it to run off the main thread.
		try {
			// Longitude goes first. The base address must already end where a parameter can
			// follow, as the "...?" form set in Host does.
			URL url = new URL(LauncherBean.weatherInfoUrl + "lng=" + lng + "&lat=" + lat);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without their line breaks, so a multi-line response comes back
				// as one line.
				text.append(line);
			}
			reader.close();
			conn.disconnect();
			return text.toString();
		} catch (Exception e) {
			// Any failure gives null: a bad address, a timeout, an HTTP error status or a read
			// error.
			return null;
		}
	}
}
