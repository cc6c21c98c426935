/*
 * Opens sub-pages through their tiles with Host.open and checks how each one closes. The four
 * study pages and the game page finish when their title back view is clicked. The grand, platform
 * and study pages finish on the back key. Those three stay open while their own child pages are
 * tested, so the back-key loop at the end runs on pages opened earlier in the test.
 */
package cn.selrezo.launcher4.module.home;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();

    @Test
    public void subPagesOpenFromTheirTilesAndCloseByTitleOrBackKey() throws Exception {
        Activity home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        Activity study = Host.open(home.findViewById(R.id.launcher_study_mod), icox_home_study.class);
        View dic = study.findViewById(R.id.home_study_to_dic);
        assertTrue(dic.requestFocus());
        shadowOf(Looper.getMainLooper()).idle();
        // After focus moves to dic and the looper idles, dic still stands left of ext.
        assertTrue(dic.getLeft() < study.findViewById(R.id.home_study_to_ext).getLeft());
        int[] tiles = { R.id.home_study_to_bas, R.id.home_study_to_dic, R.id.home_study_to_ejo, R.id.home_study_to_ext };
        Class[] pages = { icox_home_study_bas.class, icox_home_study_dic.class, icox_home_study_ejo.class, icox_home_study_ext.class };
        for (int i = 0; i < tiles.length; i++) {
            Activity page = Host.open(study.findViewById(tiles[i]), pages[i]);
            page.findViewById(R.id.home_home_title_back).performClick();
            // The page's class name is the failure message, naming the page that stayed open.
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
        Activity plat = Host.open(home.findViewById(R.id.home_ext_plat), icox_home_plat.class);
        Activity games = Host.open(plat.findViewById(R.id.home_ext_plat_03), icox_home_game.class);
        games.findViewById(R.id.home_home_title_back).performClick();
        assertTrue(games.isFinishing());
        Activity grand = Host.open(home.findViewById(R.id.home_08), icox_home_grand.class);
        Activity[] viaBackKey = { grand, plat, study };
        for (Activity page : viaBackKey) {
            // Each page must still be open, so the finish below comes from the back key alone;
            // onKeyDown is called directly with a back key down event.
            assertFalse(page.isFinishing());
            page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(page.getClass().getSimpleName(), page.isFinishing());
        }
    }
}
