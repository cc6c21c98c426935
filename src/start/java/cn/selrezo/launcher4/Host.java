/*
 * Static helpers that set up Robolectric's shadows for a run. They point LauncherBean's server
 * addresses at a local server, register fake packages, answer the RegisterService bind, feed
 * location, battery and radio state, and simulate taps. await is how tests wait for background
 * threads: it alternately runs queued main-looper tasks and sleeps. Most helpers act on
 * RuntimeEnvironment's application, so they work only inside a Robolectric test.
 */
package cn.selrezo.launcher4;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import cn.selrezo.login.LoginCallback;
import cn.selrezo.login.RegisterService;

import com.icox.util.WindowUtil;

import com.jalleza.bean.LauncherBean;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the stand-in servers on this machine, a location fix, a battery state.
 */
public class Host {

    /** The stand-in servers for each test: started before it, stopped after it. */
    public static class Servers extends ExternalResource {
        /**
         * Set in before and stopped in after, so it is null outside a running test.
         */
        public StandInServer server;

        @Override
        protected void before() throws Exception {
            server = startServers();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Starts the stand-in server and points the app's server addresses at it. */
    public static StandInServer startServers() throws Exception {
        // Every host points at the one server, so addresses differ only by path. The weather
        // address ends in "?" because getWeatherInfo appends its parameters directly.
        StandInServer server = StandInServer.start();
        String host = server.host();
        LauncherBean.eduHost = host;
        LauncherBean.mainHost = host;
        LauncherBean.appInfoUrl = "http://" + host + "/Tools/getAppInfo.ashx?";
        LauncherBean.checkLoginUrl = "http://" + host + "/Tools/checklogin.ashx?";
        LauncherBean.checkDownloadUrl = "http://" + host + "/Tools/CheckDL.ashx?";
        LauncherBean.weatherInfoUrl = "http://" + host + "/Tools/getWeather.ashx?";
        return server;
    }

    /**
     * Registers a package with only a name and version code, enough for getPackageInfo lookups
     * such as isPackageInstalled. Installing the same name again replaces the version, as the
     * mb.setup test does going from 1 to 3.
     */
    public static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Robolectric creates no service on bindService: RegisterService answers a bind to its action. */
    public static RegisterService answerRegisterBind() {
        Application app = RuntimeEnvironment.getApplication();
        // This must match the app's own bind by action and package for Robolectric to hand back
        // this binder.
        Intent bind = new Intent("SELREZO.Register.5").setPackage(app.getPackageName());
        // The service is created directly and its onBind result registered, so every later
        // bindService with this intent connects to that binder.
        RegisterService service = Robolectric.buildService(RegisterService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, RegisterService.class), service.onBind(bind));
        return service;
    }

    /** The trial the app's own way: "demo" to the RegisterService that answers the app's bind. */
    public static void startTrial() throws Exception {
        final RegisterService service = answerRegisterBind();
        service.setCallback(new LoginCallback() {
            public void onResult(int status) {
            }
        });
        service.start2("demo", "");
        // This holds only once the server's answer has been handled and the message is the success
        // text. Otherwise the assertion fails after 15 s.
        assertTrue(await(new Callable<Boolean>() {
            public Boolean call() {
                return "申请体验成功".equals(service.getLastMessage());
            }
        }));
    }

    public static void giveLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and its last known location is set, so a query of
        // NETWORK_PROVIDER returns this fix at once.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** A sticky battery broadcast: status 2 is charging, 3 discharging. */
    public static void giveBattery(int level, int status) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra("level", level);
        battery.putExtra("status", status);
        // The broadcast is sticky, so a receiver registered later, or registerReceiver with a null
        // receiver, still gets this level and status.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    /** Bluetooth on and a Wi-Fi connection of the given signal, announced by a broadcast. */
    public static void giveRadios(int rssi) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The rssi, e.g. -50, goes into the manager's current connection info. The state-change
        // broadcast then tells registered receivers to read it again.
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    /**
     * A user's tap, a second after the previous one (recorded here: the last click of an earlier
     * test is on a clock that has been reset since).
     */
    public static void tap(View view) {
        // This records the current uptime as the last click. After the looper advances one second,
        // a tap handler that calls isRapidClick sees a 1000 ms gap, above the 500 ms limit.
        WindowUtil.isRapidClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps a tile that opens a page of the app, and shows the page it starts. */
    public static <T extends Activity> T open(View tile, Class<T> page) {
        tap(tile);
        // getNextStartedActivity removes the intent from the queue; a tile that started nothing
        // gives null here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    /** Runs the main looper while background threads work, until the condition holds or 15 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // 150 rounds of idle plus a 100 ms sleep make the 15 s limit. The condition is checked
        // after each idle, so results posted by a background thread have already run.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
