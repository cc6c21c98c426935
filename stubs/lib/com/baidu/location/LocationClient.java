/*
 * Stand-in for the Baidu location SDK's client (a device service): on start it hands on to
 * Android's LocationManager and gives each registered listener the newest last known fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Reports the newest last known fix, if the device has one. */
    public void start() {
        // Runs once, synchronously, on the caller's thread, and ignores scanSpan, coorType and
        // needAddress. The fix therefore stays in Android's own coordinates, where the Baidu SDK
        // would convert to bd09ll when asked.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            if (option.mode == LocationClientOption.LocationMode.Battery_Saving && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        if (newest != null) {
            BDLocation location = new BDLocation(newest.getLatitude(), newest.getLongitude());
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
