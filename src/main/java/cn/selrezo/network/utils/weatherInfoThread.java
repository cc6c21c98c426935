/*
 * Fetches weather data for the set coordinates on whatever thread runs it and passes the resulting
 * string to the listener, if one is set. The coordinates stay 0.0 unless their setters are called
 * before run.
 */
package cn.selrezo.network.utils;

import cn.selrezo.common.SettingsNotifier;

public class weatherInfoThread implements Runnable {

	private WeatherInfoListener mWeatherInfoListener = null;
	
	private double mLongitude = 0.0;
	private double mLatitude = 0.0;

	private String cityName = null;
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public void setWeatherInfoListener(WeatherInfoListener l) {
		mWeatherInfoListener = l;
	}
	
	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}
	
	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}
	
	@Override
	public void run() {
		
		String jsonData = SettingsNotifier.getWeatherInfo(mLongitude, mLatitude);
		if(mWeatherInfoListener != null) {
			mWeatherInfoListener.onGetWeatherInfo(jsonData);
		}
	}

	/**
	 * Receives the weather string on the thread that ran the fetch.
	 */
	public interface WeatherInfoListener {
		
		public void onGetWeatherInfo(String jsonData);
		
	}

}
