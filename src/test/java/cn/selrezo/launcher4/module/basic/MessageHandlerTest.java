/*
 * Feeds the update check's replies to the home screen's uiHandler and checks what the user gets:
 * toasts for error codes in what 2000 and the no-update reply 2001, starting or installing the
 * target app named in a reply, and a download dialog for what 2002. send and sendTarget build a
 * message with a Bundle, post it and idle the main looper, so the handler has run before each
 * assert. The screen's updateForced and updatePending flags are shared state: while either is set
 * the handler stays silent, and it clears the flag as it swallows the reply.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replies of the update check (what 2000, 2001, 2002) as MessageHandler turns them into what the user gets. */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;
    private HomeLauncherActivity home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setup runs the screen through create, start and resume, which also begins its own update
        // check.
        home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        // the self-update check of the start answers first
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return !home.updateForced;
            }
        });
    }

    @Test
    public void errorCodesToastOnlyWhenNoUpdateIsForcedOrPending() {
        String[] toasts = {"连接服务器超时，请重试！", "请连接网络后重试！", "暂无此模块数据！", "已是最新版本！"};
        // A code maps to its toast at index code + 4: -4 gives index 0, the server timeout text,
        // and -1 gives index 3, the already-newest text.
        for (int code = -4; code <= -1; code++) {
            send(2000, "ERROR_CODE", code);
            assertEquals(toasts[code + 4], ShadowToast.getTextOfLatestToast());
        }
        // A 2001 reply with no target data toasts that no newer version exists.
        send(2001, null, 0);
        assertEquals("暂无更新版本！", ShadowToast.getTextOfLatestToast());
        // Taken before the silent cases; the count must not grow while either flag is set.
        int shown = ShadowToast.shownToastCount();

        home.updateForced = true; // the start's own check: silent
        send(2000, "ERROR_CODE", -1);
        // The flag is cleared by the swallowed reply, so a later reply toasts again.
        assertFalse(home.updateForced);
        home.updatePending = true; // a module's check with no answer: silent
        send(2001, null, 0);
        assertFalse(home.updatePending);
        assertEquals(shown, ShadowToast.shownToastCount());
        // Neither silent case opens a dialog in place of the toast.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launchTargetStartsWhenLicensedElseTheGateRuns() throws Exception {
        // While unlicensed, the specification class is started directly, but another class of the
        // same package leads to a VIEW intent for the preinstall Setup.apk instead.
        sendTarget(2001, "com.example.a.Icox_specification");
        assertEquals("com.example.a.Icox_specification", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        sendTarget(2001, "com.example.a.Other");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getData().getPath().endsWith("/preinstall/Setup.apk"));

        Host.startTrial();
        home.updatePending = true;
        // In a trial, a 2000 reply with updatePending set starts the target with exactly
        // FLAG_ACTIVITY_SINGLE_TOP, as the equality check below requires.
        sendTarget(2000, "com.example.a.Main");
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.a.Main", started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        // A 2001 reply instead starts the target as a MAIN intent that carries
        // FLAG_ACTIVITY_NEW_TASK among its flags.
        sendTarget(2001, "com.example.a.Other");
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.a.Other", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateWithoutLogIsOfferedAsDownload() {
        // A 2002 reply carries appName, versionName, apkSize and apkUrl, and the dialog text puts
        // v before the version, so 2.0 shows as v2.0.
        Message message = home.uiHandler.obtainMessage(2002);
        message.getData().putString("appName", "酷狗");
        message.getData().putString("versionName", "2.0");
        message.getData().putString("apkSize", "6.5M");
        message.getData().putString("apkUrl", "/preinstall/kugou.apk");
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载提示", text(dialog, R.id.textViewT));
        assertEquals("模块名称：酷狗\n模块版本：v2.0\n文件大小：6.5M", text(dialog, R.id.textView_main));
        assertEquals("下载", text(dialog, R.id.but_get));
    }

    private void send(int what, String key, int value) {
        // obtainMessage binds the message to uiHandler, so sendToTarget posts it there; a null key
        // sends a bare what with an empty Bundle.
        Message message = home.uiHandler.obtainMessage(what);
        if (key != null) {
            message.getData().putInt(key, value);
        }
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendTarget(int what, String className) {
        Message message = home.uiHandler.obtainMessage(what);
        Bundle data = message.getData();
        // The package and class keys name the app the handler starts or installs.
        data.putString("send_app_package", "com.example.a");
        data.putString("send_app_class", className);
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
