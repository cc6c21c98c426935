package cn.selrezo.launcher4.module.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.module.home_all.home_all;
import cn.selrezo.launcher4.module.icox_baby_main;
import cn.selrezo.launcher4.module.icox_baby_pre;
import cn.selrezo.launcher4.module.icox_baby_pri;
import cn.selrezo.launcher4.module.icox_global;
import cn.selrezo.launcher4.module.icox_global_pri;
import cn.selrezo.launcher4.module.zyb_pro;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks a view after the rapid-click window and opens the page it starts. */
    private Activity open(View tile, Class<? extends Activity> page) {
        Host.tap(tile);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    private View idView(Activity activity, int id) {
        View view = new View(activity);
        view.setId(id);
        return view;
    }

    @Test
    public void subPagesOpenFromTheirTilesAndCloseByTitleOrBackKey() throws Exception {
        Activity home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        Activity study = open(home.findViewById(R.id.launcher_study_mod), icox_home_study.class);
        View dic = study.findViewById(R.id.home_study_to_dic);
        assertTrue(dic.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dic.getLeft() < study.findViewById(R.id.home_study_to_ext).getLeft());
        int[] tiles = { R.id.home_study_to_bas, R.id.home_study_to_dic, R.id.home_study_to_ejo, R.id.home_study_to_ext };
        Class[] pages = { icox_home_study_bas.class, icox_home_study_dic.class, icox_home_study_ejo.class, icox_home_study_ext.class };
        for (int i = 0; i < tiles.length; i++) {
            Activity page = open(study.findViewById(tiles[i]), pages[i]);
            page.findViewById(R.id.home_home_title_back).performClick();
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
        Activity plat = open(home.findViewById(R.id.home_ext_plat), icox_home_plat.class);
        Activity games = open(plat.findViewById(R.id.home_ext_plat_03), icox_home_game.class);
        games.findViewById(R.id.home_home_title_back).performClick();
        assertTrue(games.isFinishing());
        Activity grand = open(home.findViewById(R.id.home_08), icox_home_grand.class);
        Activity[] viaBackKey = { grand, plat, study };
        for (Activity page : viaBackKey) {
            assertFalse(page.isFinishing());
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
    }

    @Test
    public void flavourScreensOpenAndSwitchAsTheTilesAsk() throws Exception {
        int[] ids = { R.id.launcher_change_to_pri, R.id.launcher_change_to_mid, R.id.launcher_baby_to_main,
                R.id.launcher_baby_to_pre, R.id.launcher_baby_to_pri };
        Class[] screens = { icox_global_pri.class, icox_global.class, icox_baby_main.class, icox_baby_pre.class, icox_baby_pri.class };
        Activity from = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        for (int i = 0; i < ids.length; i++) {
            Activity to = open(idView(from, ids[i]), screens[i]);
            assertTrue(from.isFinishing());
            from = to;
        }
        assertNotNull(Robolectric.buildActivity(zyb_pro.class).setup().get());
        assertNotNull(Robolectric.buildActivity(home_all.class).setup().get());
    }
}
