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

public class k {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private o option = new o();

    public k(Context context) {
        this.context = context;
    }

    /** Registers a listener. */
    public void b(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Sets the options. */
    public void a(o option) {
        this.option = option;
    }

    /** Starts: reports the newest last known fix, if the device has one. */
    public void b() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            if (option.mode == q.Battery_Saving && LocationManager.GPS_PROVIDER.equals(provider)) {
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
