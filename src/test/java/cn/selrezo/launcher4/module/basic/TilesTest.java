package cn.selrezo.launcher4.module.basic;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.module.home.icox_home_dz;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;
    private icox_home_dz home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Clicks the tile with this id (one of the home screen, or a bare view for another page's tile). */
    private Intent click(int id) {
        View tile = home.findViewById(id);
        if (tile == null) {
            tile = new View(home);
            tile.setId(id);
        }
        Host.tap(tile);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tilesStartTheirPrograms() throws Exception {
        Host.install("cn.anyradio.pad", 1);
        Host.install("com.android.camera2", 1);
        Object[][] cases = {
                { R.id.launcher_music, "com.kugou.playerHD.activity.SplashActivity" },
                { R.id.launcher_files, "com.softwinner.explore.Main" },
                { R.id.home_grand_06, "com.itings.myradio.kaolafm.home.FlashActivity" },
                { R.id.launcher_tools, Settings.ACTION_SETTINGS },
                { R.id.home_00, Settings.ACTION_DATE_SETTINGS },
                { R.id.home_ext_plat_10, Intent.ACTION_VIEW },
                { R.id.launcher_camera, "com.android.camera.CameraLauncher" },
                { R.id.launcher_clock, "android.intent.action.SHOW_ALARMS" } };
        for (Object[] c : cases) {
            Intent started = click((Integer) c[0]);
            String what = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            assertEquals(c[1], what);
        }
    }

    @Test
    public void videoIsLicenceGated() throws Exception {
        Intent setup = click(R.id.launcher_video_player);
        assertEquals("application/vnd.android.package-archive", setup.getType());
        assertTrue(setup.getData().getPath().endsWith("/preinstall/Setup.apk"));
        app.getSharedPreferences("LauncherPrefsFile", 0).edit().putBoolean("TEST", true).commit();
        assertEquals("com.togic.livevideo.ProgramListActivity", click(R.id.launcher_video_player).getComponent().getClassName());
    }

    @Test
    public void systemLauncherTileSwitchesToTheSystemLauncher() throws Exception {
        Host.install("com.android.launcher", 1);
        // The switch runs on its own thread: the start may come before or after the click returns.
        Intent started = click(R.id.launcher_android);
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return home.isFinishing();
            }
        });
        if (started == null) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.android.launcher2.Launcher", started.getComponent().getClassName());
    }

    @Test
    public void aTileStartsItsTagOrSaysItIsNotOpenYet() throws Exception {
        assertNull(click(R.id.home_03));
        assertEquals("该项尚未开放，敬请期待...", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.home_03).setTag(Settings.ACTION_WIFI_SETTINGS);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(R.id.home_03).getAction());
    }
}
