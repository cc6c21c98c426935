/*
 * Checks the home screens: Launcher opens the flavour's home screen and finishes, and the home
 * screen shows clock, date, battery, signal and bluetooth from the state given through Host. It
 * also checks that tiles keep their places while focus moves and that the clock's messages stop
 * when the screen is destroyed. Battery and radio state are given before setup so the screen's
 * first reading already shows them. places records each tile's left,top so any move of a tile
 * caused by focus changes the string.
 */
package cn.selrezo.launcher4.module.home;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.Launcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherOpensTheHomeScreenOfItsFlavourAndFinishes() throws Exception {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(icox_home_dz.class.getName(), next.getComponent().getClassName());
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                // The condition is met at once; the finish is asserted only after the wait
                // returns.
                return true;
            }
        });
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void homeScreenShowsClockDateAndStatusIcons() throws Exception {
        Host.giveBattery(80, 3);
        Host.giveRadios(-50);
        ActivityController<icox_home_dz> screen = Robolectric.buildActivity(icox_home_dz.class).setup().windowFocusChanged(true);
        final icox_home_dz home = screen.get();
        // Given again after setup; the signal -50 then shows as network drawable level 50.
        Host.giveRadios(-50);
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                // The clock view is empty until its first tick has run.
                return ((TextView) home.findViewById(R.id.home_00)).length() > 0;
            }
        }));
        assertTrue(((TextView) home.findViewById(R.id.home_00)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) home.findViewById(R.id.home_00_0)).getText().toString().matches("(?s)\\d{4}年\\d\\d月\\d\\d日.*周.*"));
        ImageView battery = (ImageView) home.findViewById(R.id.home_battery);
        assertEquals(R.drawable.battery_sel, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(80, battery.getDrawable().getLevel());
        assertEquals(50, ((ImageView) home.findViewById(R.id.home_network)).getDrawable().getLevel());
        assertEquals(R.mipmap.bluetooth_discon, shadowOf(((ImageView) home.findViewById(R.id.home_bluetooth)).getDrawable()).getCreatedFromResId());
        // Five tiles of one row, listed in their left-to-right focus order.
        int[] row = { R.id.launcher_music, R.id.home_07, R.id.home_08, R.id.launcher_tools, R.id.launcher_study_mod };
        String places = places(home, row);
        String walk = "";
        // Walks right by focusSearch until no tile lies further right; each focused tile gets a
        // ScaleAnimation, yet after idling every tile still stands where it stood, so the zoom
        // does not move the layout.
        for (View tile = home.findViewById(row[0]); tile != null; tile = tile.focusSearch(View.FOCUS_RIGHT)) {
            assertTrue(tile.requestFocus());
            assertTrue(tile.getAnimation() instanceof ScaleAnimation);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(places, places(home, row));
            walk += ((TextView) tile).getText() + " > ";
        }
        // Five titles, one per tile of the row, so the walk visited each tile once and stopped
        // after the last.
        assertEquals("音乐 > 课堂 > 成长 > 设置 > 学习 > ", walk);

        // The clock stops with the screen.
        screen.pause().stop().destroy();
        // More than two seconds pass around an idle, and after that no message with what 0 may
        // still be queued on the destroyed screen's handler.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        assertFalse(home.handler.hasMessages(0));
    }

    /** Where the tiles stand, as left,top of each. */
    private static String places(icox_home_dz home, int[] ids) {
        String places = "";
        for (int id : ids) {
            View tile = home.findViewById(id);
            // Each tile adds, for example, 0,120 followed by a space.
            places += tile.getLeft() + "," + tile.getTop() + " ";
        }
        return places;
    }

    @Test
    public void chargingBatteryAnimatesFromItsTenthUpToFull() throws Exception {
        // Charging at level 47 gives seven frames: the animation starts at the level's tenth, 4,
        // and runs up to full, 10, which is frames 4 to 10.
        Host.giveBattery(47, 2);
        icox_home_dz home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        AnimationDrawable frames = (AnimationDrawable) ((ImageView) home.findViewById(R.id.home_battery)).getDrawable();
        assertEquals(7, frames.getNumberOfFrames());
        // At level 100 the animation gives way to a drawable whose level is 100.
        Host.giveBattery(100, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, ((ImageView) home.findViewById(R.id.home_battery)).getDrawable().getLevel());
    }
}
