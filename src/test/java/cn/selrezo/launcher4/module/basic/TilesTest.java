/*
 * Taps tiles on the home screens and reports what each started, read from the next started Intent
 * as its class name or, when it names no component, its action. setUp clears whatever the screen
 * started while opening, so getNextStartedActivity sees only what the taps started. Some tiles
 * depend on state arranged first: installed packages through Host.install and the licence through
 * Host.startTrial. The system launcher switch runs on another thread, so that test waits for the
 * home screen to finish before reading the started intent.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.module.home.icox_home_dz;
import cn.selrezo.launcher4.module.home.icox_home_grand;
import cn.selrezo.launcher4.module.home.icox_home_plat;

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
        // Without this, the first click would return an activity the start had launched.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Taps the tile and gives what it started, as a class name or an action. */
    private String click(View tile) {
        Host.tap(tile);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // An explicit intent gives its class; an implicit one, such as a settings screen, gives
        // its action.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void tilesStartTheirPrograms() throws Exception {
        assertEquals("com.kugou.playerHD.activity.SplashActivity", click(home.findViewById(R.id.launcher_music)));
        assertEquals("com.softwinner.explore.Main", click(home.findViewById(R.id.launcher_files)));
        assertEquals(Settings.ACTION_SETTINGS, click(home.findViewById(R.id.launcher_tools)));
        assertEquals(Settings.ACTION_DATE_SETTINGS, click(home.findViewById(R.id.home_00)));
        // Installed before the grand page opens, and its tile then starts the class checked below.
        Host.install("cn.anyradio.pad", 1);
        icox_home_grand grand = Host.open(home.findViewById(R.id.home_08), icox_home_grand.class);
        assertEquals("com.itings.myradio.kaolafm.home.FlashActivity", click(grand.findViewById(R.id.home_grand_06)));
        icox_home_plat plat = Host.open(home.findViewById(R.id.home_ext_plat), icox_home_plat.class);
        assertEquals(Intent.ACTION_VIEW, click(plat.findViewById(R.id.home_ext_plat_10)));
        Host.startTrial(); // the video tile is licence-gated
        assertEquals("com.togic.livevideo.ProgramListActivity", click(home.findViewById(R.id.launcher_video_player)));
    }

    @Test
    public void systemLauncherTileSwitchesToTheSystemLauncher() throws Exception {
        Host.install("com.android.launcher", 1);
        // The switch runs on its own thread: the start may come before or after the click returns.
        Host.tap(home.findViewById(R.id.launcher_android));
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                // isFinishing turns true once the switch has finished the home screen, and only
                // then is the started intent read.
                return home.isFinishing();
            }
        });
        assertEquals("com.android.launcher2.Launcher", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTileWithoutTagSaysItIsNotOpenYet() {
        Host.tap(home.findViewById(R.id.home_03));
        // A tile without a tag starts nothing and only shows the not-yet-open toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("该项尚未开放，敬请期待...", ShadowToast.getTextOfLatestToast());
    }
}
