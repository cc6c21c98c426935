/*
 * Updates the icox_home_dz home screen for three message codes, holding the activity through a
 * weak reference so that messages arriving after it is gone are dropped. Code 0 puts the string in
 * obj into the clock text. Code 1 starts a background weather request for the activity's current
 * coordinates and saves them to preferences; the request's WeatherListener posts the response back
 * as code 2. Code 2 parses that JSON and fills the city, icon, condition, temperature and wind
 * views.
 */
package cn.selrezo.launcher4.module.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.module.basic.HomeLauncherActivity;
import cn.selrezo.network.utils.weatherInfoThread;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class WeatherHandler extends Handler {
	final WeakReference activityRef;

	public WeatherHandler(icox_home_dz dz) {
		this.activityRef = new WeakReference<icox_home_dz>(dz);
	}

	@Override
	public void handleMessage(Message message) {
		icox_home_dz home = (icox_home_dz)this.activityRef.get();
		if(home != null) {
			switch(message.what) {
				case 0:
					home.clockText.setText((String)message.obj);
					break;
				case 1:
					// The request runs on a new thread, and its result comes back through
					// WeatherListener rather than from this call.
					weatherInfoThread weatherThread = new weatherInfoThread();
					weatherThread.setmLongitude(home.longitude);
					weatherThread.setmLatitude(home.latitude);
					weatherThread.setWeatherInfoListener(new WeatherListener(this));
					(new Thread(weatherThread)).start();
					HomeLauncherActivity.prefs = home.getSharedPreferences("LauncherPrefsFile", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = HomeLauncherActivity.prefs.edit();
					// Reassigns the static prefs, opened with MODE_MULTI_PROCESS, and saves the
					// coordinates as floats, so they lose double precision.
					editor.putFloat("CITY_LNG", (float) home.longitude);
					editor.putFloat("CITY_LAT", (float) home.latitude);
					editor.apply();
				default:
					break;
				case 2:
					String msg = (String)message.obj;
					TextView city = (TextView)home.findViewById(R.id.home_weather_city);
					ImageView img = (ImageView)home.findViewById(R.id.home_weather_img);
					TextView img_text = (TextView)home.findViewById(R.id.home_weather_img_text);
					TextView temp = (TextView)home.findViewById(R.id.home_weather_temp);
					TextView temp_l2h = (TextView)home.findViewById(R.id.home_weather_temp_l2h);

					// A parse error or a missing JSON field is swallowed, and any view not yet set
					// keeps its old content.
					try {
						JSONObject body = (new JSONObject(msg)).getJSONObject("showapi_res_body");
						// A nonzero ret_code asks for the location again instead of updating the views.
						if(body.getInt("ret_code") == 0) {
							JSONObject weatherObj = body.getJSONObject("now");
							JSONObject myArea = weatherObj.getJSONObject("aqiDetail");
							city.setText(myArea.getString("area"));
							String weatherText = weatherObj.getString("weather");
							img_text.setText(weatherText);
							// Icon index is the position of the first keyword found in the weather text
							String iconIndex = null;
							int len = home.weatherNames.length;

							// Example: a match at index 3 gives 03 and a match at index 12 gives
							// 12, while no match falls back to 00 below.
							for(int i = 0; i < len; ++i) {
								if(weatherText.contains(home.weatherNames[i])) {
									if(i < 10) {
										iconIndex = "0" + i;
									} else {
										iconIndex = "" + i;
									}
									break;
								}
							}

							if(iconIndex == null) {
								iconIndex = "00";
							}

							int iconId = home.getResources().getIdentifier("weather_" + iconIndex, "mipmap", home.getPackageName());
							img.setImageDrawable(home.getResources().getDrawable(iconId));
							img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
							temp.setText(weatherObj.getString("temperature") + "℃");
							// Despite the view's name, it shows the wind direction followed by the
							// wind power.
							temp_l2h.setText(weatherObj.getString("wind_direction") + weatherObj.getString("wind_power"));
						} else {
							home.requestLocation();
						}
					} catch(Exception ex) {
					}
			}

		}
	}
}
