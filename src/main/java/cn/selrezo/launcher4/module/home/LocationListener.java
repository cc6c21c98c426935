/*
 * Baidu location callback that stores each received latitude and longitude on the icox_home_dz
 * activity, where the weather request reads them.
 */
package cn.selrezo.launcher4.module.home;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {
	final icox_home_dz activity;

	public LocationListener(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		this.activity.latitude = location.getLatitude();
		this.activity.longitude = location.getLongitude();
	}
}
