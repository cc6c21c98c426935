/*
 * Follows DownlaodBackground through one download. Adding a download to the manager starts the
 * service, and the test builds the service from that recorded intent. The service's one window
 * view opens DownloadListActivity in a new task when clicked. While the download hangs on a server
 * that never answers, ten seconds of looper time leave the service running. Closing the socket
 * ends the download, and within 30 seconds the service stops itself. Destroying it must then
 * remove the window view and leave no message 0 queued on its handler.
 */
package cn.selrezo.network;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import cn.selrezo.home_st.R;

import com.icox.util.checkSD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download float icon. */
@RunWith(RobolectricTestRunner.class)
public class DownlaodBackgroundTest {

    @Test
    public void floatIconShowsWhileDownloadsRunOpensTheListAndStopsWhenEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a server that takes the connection and never answers: the download keeps running
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        DownloadManager manager = DownloadService.getDownloadManager(app);
        manager.addNewDownload("http://127.0.0.1:" + silent.getLocalPort() + "/slow.apk", "slow.apk",
                checkSD.getDefaultSdPath() + "/download/slow.apk", 2, true, false, null);
        // Taken from the services Robolectric recorded as started, because Robolectric does not
        // run a started service by itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownlaodBackground.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<DownlaodBackground> controller = Robolectric.buildService(DownlaodBackground.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        views.get(0).findViewById(R.id.float_id).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadListActivity.class.getName(), list.getComponent().getClassName());
        // NEW_TASK is required because the list is started from the service's context, not from an
        // activity.
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        silent.close(); // the download ends, and with it the list
        // The download ends on another thread, so the list count is polled every 100 ms, for about
        // 10 seconds at most.
        for (int i = 0; i < 100 && manager.getDownloadInfoListCount() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, manager.getDownloadInfoListCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
        assertFalse("no check of the list is left queued", controller.get().handler.hasMessages(0));
    }
}
