/*
 * Drives the main launcher home screen. It shows a clock, the date, and battery, Wi-Fi and
 * Bluetooth status, scales tiles on focus, and requests a Baidu location at start-up and at four
 * fixed times of day. onCreate builds the views and starts a background clock thread that posts
 * the current HH:mm to handler about once a second. It creates locationClient before the first
 * refreshWeather call. Receivers are registered in onResume and onWindowFocusChanged, and
 * unregistered in onPause and again in finish; onDestroy interrupts the clock thread to end it.
 */
package cn.selrezo.launcher4.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrezo.util.ScaleAnimator;
import cn.selrezo.launcher4.module.basic.HomeLauncherActivity;

import com.android.launcher3.LauncherAppState;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.jalleza.bean.LauncherBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is itself the Runnable for the clock thread, so run() and any requestLocation() it
 * triggers execute off the main thread.
 */
public class icox_home_dz extends HomeLauncherActivity implements OnFocusChangeListener, Runnable {
	// 定位获取Latitude、Longitude信息
	LocationClient locationClient;
	double latitude, longitude;
	// 信号
	ImageView networkImage;
	// 电池
	ImageView batteryImage;
	/**
	 * The clock view (home_00), looked up in onCreate before the clock thread starts.
	 */
	TextView clockText;
	// 日期更新
	private BroadcastReceiver dateReceiver = new RefreshReceiver(this);
	// 电池状态更新
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	// Wi-Fi 状态更新
	private BroadcastReceiver wifiReceiver = new WifiReceiver(this);
	/**
	 * Receives a message with what 0 carrying the HH:mm string from run() on every pass of the
	 * clock loop.
	 */
	Handler handler = new WeatherHandler(this);
	/**
	 * Only stopped in this class, in onPause and finish, and only when non-null.
	 */
	AnimationDrawable animDrawable;
	/**
	 * Started in onCreate and interrupted in onDestroy; the interrupt ends run() through its
	 * sleep.
	 */
	private Thread clockThread;
	/**
	 * 天气[多云,晴,阴,小雨,中雨,大雨,暴雨,阵雨,雷阵雨,雨夹雪,阵雪,小雪,中雪,大雪,暴雪,浮尘,扬沙,沙尘暴,强沙尘暴,雾]
	 */
	String[] weatherNames = { "多云", "晴", "阴", "小雨", "中雨", "大雨", "暴雨", "阵雨", "雷阵雨", "雨夹雪", "阵雪", "小雪",
			"中雪", "大雪", "暴雪", "浮尘", "扬沙", "沙尘暴", "强沙尘暴", "雾", };

	/**
	 * Reloads prefs in multi-process mode, so values another process wrote to LauncherPrefsFile
	 * are read again, then starts a location request. It is called from onCreate and from every
	 * onResume, so a first launch runs it twice.
	 */
	final void refreshWeather() {
		// Load customizable parameters...
		prefs = getSharedPreferences("LauncherPrefsFile", Context.MODE_MULTI_PROCESS);
		requestLocation();
	}

	/**
	 * 定位信息
	 */
	final void requestLocation() {
		// Each call builds a fresh option set, restarts the client with it and spawns a new
		// LocationTask thread. It runs on the main thread via refreshWeather and on the clock
		// thread via run().
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		// 设置返回国测局经纬度坐标系 coor = gcj02 返回百度墨卡托坐标系 coor = bd09 返回百度经纬度坐标系 coor =
		// bd09ll
		option.setCoorType("bd09ll");
		// Sets the periodic scan interval to 1000 milliseconds while the client is started.
		option.setScanSpan(1000);
		// Address details are requested along with the coordinates.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// Starting the client begins delivery to the LocationListener registered in onCreate; the
		// thread below runs LocationTask alongside it.
		locationClient.start();
		new Thread(new LocationTask(this)).start();
	}

	/**
	 * 获取控件
	 */
	private void initListeners() {
		// Each tile wired here shares onFocusChange for its focus scale; the views must already be
		// inflated, so this runs after setContentView.
		findViewById(cn.selrezo.home_st.R.id.launcher_video_player).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_picture).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.home_03).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_android).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_files).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_music).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.home_07).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.home_08).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_tools).setOnFocusChangeListener(this);
		// Only one of launcher_study_mod and home_ext_plat gets the listener, chosen by whether
		// the AppUpdateSign string equals LauncherBean.homeStEnv.
		if (getResources().getString(cn.selrezo.home_st.R.string.AppUpdateSign).equals(LauncherBean.homeStEnv)) {
			findViewById(cn.selrezo.home_st.R.id.launcher_study_mod).setOnFocusChangeListener(this);
		} else {
			findViewById(cn.selrezo.home_st.R.id.home_ext_plat).setOnFocusChangeListener(this);
		}
		findViewById(cn.selrezo.home_st.R.id.home_11).setOnFocusChangeListener(this);
		findViewById(cn.selrezo.home_st.R.id.launcher_togic_video).setOnFocusChangeListener(this);
	}

	
	/**
	 * 设备是否支持蓝牙
	 */
	public boolean hasBluetooth() {
		// getDefaultAdapter returns null on a device with no Bluetooth hardware, so
		// onWindowFocusChanged checks this before calling getState on it.
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	@Override
	public void finish() {
		super.finish();
		// unregisterReceiver throws when the receiver is not registered, as after onPause has
		// already removed it, so each call is wrapped and the failure ignored, letting the rest of
		// finish run.
		try {
			unregisterReceiver(dateReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(wifiReceiver);
		} catch (Exception e) {
		}
		if (animDrawable != null) {
			animDrawable.stop();
		}
		// Pairs with the addActivity call at the start of onCreate.
		LauncherAppState.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherAppState.getInstance().addActivity(this);
		/**
		 * 应用配置初始化
		 */
		initSettings();

		/**
		 * 全屏
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(cn.selrezo.home_st.R.layout.icox_home);

		// Only these three views are kept in fields; the others are looked up again each time they
		// are used.
		clockText = (TextView) findViewById(cn.selrezo.home_st.R.id.home_00);
		batteryImage = (ImageView) findViewById(cn.selrezo.home_st.R.id.home_battery);
		networkImage = (ImageView) findViewById(cn.selrezo.home_st.R.id.home_network);

		// Passing this makes run() below the clock loop.
		clockThread = new Thread(this);
		clockThread.start();
		
		checkAppUpdate(true);
		
		initListeners();
		
		// Clicks on the weather city view go to a ScaleClickListener bound to this activity.
		findViewById(cn.selrezo.home_st.R.id.home_weather_city).setOnClickListener(new ScaleClickListener(this));
		// Must be created before refreshWeather(), because requestLocation() dereferences
		// locationClient.
		locationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		locationClient.registerLocationListener(new LocationListener(this));
		refreshWeather();
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// bringToFront raises the view in its parent's drawing order, so the enlarged tile is
		// drawn over its neighbours.
		view.bringToFront();
		ScaleAnimator sa = new ScaleAnimator();
		// On focus gain a 1.0 to 1.06 scale is played on both axes with 100 as the last argument;
		// on focus loss the animation from createAnimation(1.0f, 1.0f, 100, 0) is played.
		sa.setScale(1.0f, 1.06f, 1.0f, 1.06f, 100);
		Animation animation = sa.getAnimation();
		if (hasfocus) {
			view.startAnimation(animation);
		} else {
			view.startAnimation(sa.createAnimation(1.0f, 1.0f, 100, 0));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interrupt makes the clock loop's sleep throw InterruptedException and break; an
		// interrupt that arrives outside the sleep stays pending and ends the next sleep at once.
		clockThread.interrupt();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same pattern of ignoring a failed unregister as finish, since a receiver may
		// not be registered here, for example wifiReceiver before the window first gains focus.
		try {
			unregisterReceiver(dateReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(wifiReceiver);
		} catch (Exception e) {
		}
		
		if (animDrawable != null) {
			animDrawable.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 日期
		String dateString = null;
		// On tablets the newline in the pattern puts the weekday on a second line; E prints the
		// short weekday name for the Chinese locale.
		if (getResources().getBoolean(cn.selrezo.home_st.R.bool.is_tablet)) {
			dateString = "yyyy年MM月dd日\nE";
		} else {
			dateString = "yyyy年MM月dd日E";
		}
		String cal = new SimpleDateFormat(dateString, Locale.CHINA).format(new Date());
		// The date text is set once per resume; the date-changed receiver registered next handles
		// the day turning over while the screen stays up.
		TextView textView = (TextView) findViewById(cn.selrezo.home_st.R.id.home_00_0);
		textView.setText(cal);
		IntentFilter datefilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
		registerReceiver(dateReceiver, datefilter);

		// 电池
		IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
		// straight away instead of waiting for the next change.
		registerReceiver(batteryReceiver, batteryfilter);
		
		// Runs on every resume, restarting the location client and spawning another LocationTask
		// thread.
		refreshWeather();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The adapter state picks the icon: one image for connected, another for on, and resource
		// 0, which leaves no image, for any other state.
		if (hasBluetooth()) {
			ImageView bluetooth = (ImageView) findViewById(cn.selrezo.home_st.R.id.home_bluetooth);
			switch (BluetoothAdapter.getDefaultAdapter().getState()) {
			case BluetoothAdapter.STATE_CONNECTED:
				bluetooth.setImageResource(cn.selrezo.home_st.R.mipmap.bluetooth_connet);
				break;
			case BluetoothAdapter.STATE_ON:
				bluetooth.setImageResource(cn.selrezo.home_st.R.mipmap.bluetooth_discon);
				break;
			default:
				bluetooth.setImageResource(0);
				break;
			}
		}
		// Registered on every window focus change, whether focus is gained or lost, and removed in
		// onPause and finish.
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
	}

	@Override
	public void run() {
		// Loops until an interrupt reaches the sleep below. A pass takes one second plus the
		// formatting work, so the ticks drift slowly against the wall clock.
		while (true) {
			// A fresh formatter on each pass keeps SimpleDateFormat, which is not thread-safe,
			// confined to this thread.
			SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.CHINA);
			String now = fmt.format(new Date());
			// 定时刷新定位
			if (now.equals("08:30") || now.equals("10:15") || now.equals("11:30") || now.equals("18:00")) {
				SimpleDateFormat fmtTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
				String time = fmtTime.format(new Date());
				// The minute check narrows the work to four minutes. The second check then fires
				// requestLocation() only on a tick that lands on second 00: at most once per listed
				// time, and not at all if no tick falls in that second.
				if (time.equals("08:30:00") || time.equals("10:15:00") || time.equals("11:30:00") || time.equals("18:00:00")) {
					// On this path requestLocation runs on the clock thread, not the main thread.
					requestLocation();
				}
			}
			// Sets what to 0 and obj to the minute string, for example "18:00"; sendToTarget
			// queues the message on the handler's thread.
			handler.obtainMessage(0, now).sendToTarget();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Breaking ends the loop and with it the thread; without the break the loop would
				// keep ticking after onDestroy.
				break;
			}
		}
	}
}
