/*
 * Robolectric tests of HomeLauncherActivity, exercised through icox_home_dz against the server
 * that the Servers rule starts for each test. They cover the update offer at start, launching a
 * licensed module, preset data downloads, finding a missing module on the SD card or network, the
 * unlicensed gate on the video tile, and the no-network notice. Tests wait for background work
 * through Host.await and check dialogs by view id and the intents Robolectric records.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.module.home.icox_home_dz;
import cn.selrezo.network.DownlaodBackground;
import cn.selrezo.network.DownloadListActivity;

import com.icox.util.checkSD;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeLauncherActivityTest {
    private static final String APK = "application/vnd.android.package-archive";
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** A newer version in the catalogue → update dialog → download → installer. */
    @Test
    public void newerVersionAtStartOffersUpdateThatDownloadsAndInstalls() throws Exception {
        // Version code 0 is below the catalogue's version, so the start-up check must offer the
        // update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", text(dialog, R.id.textViewT));
        assertTrue(text(dialog, R.id.textView_main).startsWith("模块名称：学习桌面\n模块版本：v1.0\n文件大小：2.1M\n更新说明：修复已知问题"));
        click(dialog, R.id.but_get, "更新");
        // Each getNext call removes what it returns, so the download list and the download service
        // are each checked once.
        assertEquals(DownloadListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DownlaodBackground.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // awaitStarted skips other started activities until an ACTION_VIEW one appears, here the
        // installer that the finished download posts.
        Intent installer = awaitStarted(Intent.ACTION_VIEW);
        File apk = new File(checkSD.getDefaultSdPath() + "/download/home_st.apk");
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
        assertEquals(APK, installer.getType());
        // The length matches the served file, so the whole body was written.
        assertEquals(new File("stubs/server/data/files/apk/home_st.apk").length(), apk.length());

        // the user backs out of the installer: 更新 at the next start, over the complete file, then over a stale shorter one
        byte[] catalogue = Files.readAllBytes(new File("stubs/server/data/files/apk/home_st.apk").toPath());
        // Offer 2 finds the complete file already on disk, and offer 3 finds a shorter one. Both
        // times the installer must get exactly the catalogue bytes, so an existing file is never
        // reused or appended to.
        for (int offer = 2; offer <= 3; offer++) {
            if (offer == 3) {
                Files.write(apk.toPath(), "an older apk".getBytes());
            }
            startHome();
            click(ShadowDialog.getLatestDialog(), R.id.but_get, "更新");
            assertEquals(apk.getAbsolutePath(), awaitStarted(Intent.ACTION_VIEW).getData().getPath());
            assertArrayEquals(catalogue, Files.readAllBytes(apk.toPath()));
        }
    }

    /** An installed and licensed module is started. */
    @Test
    public void installedLicensedModuleStarts() throws Exception {
        Host.install("com.togic.livevideo", 1);
        Host.startTrial();
        startHome().launchModule("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
        Intent started = shadowOf(app).getNextStartedActivity();
        // flattenToShortString writes a class in its own package with a leading dot, so this
        // checks both package and class.
        assertEquals("com.togic.livevideo/.ProgramListActivity", started.getComponent().flattenToShortString());
    }

    /** An installed module whose preset data is missing offers the data, which is downloaded. */
    @Test
    public void installedModuleWithoutPresetDataDownloadsIt() throws Exception {
        Host.install("com.icox.familyphoto", 1);
        HomeLauncherActivity home = startHome();
        // The package is installed but its data file is not on the SD card, so the picture tile
        // offers the download.
        clickTile(home, R.id.launcher_picture);
        Dialog dialog = awaitDialog("下载提示");
        assertEquals("\n是否下载家庭相册预置资料?", text(dialog, R.id.textView_main));
        click(dialog, R.id.but_get, "下载");
        final File data = new File(checkSD.getDefaultSdPath() + "/data/familyphoto.dat");
        // The .dat appears only after the finished .temp file is renamed, so its presence marks
        // completion. The next lines check that no .temp remains and the size matches the served
        // file.
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return data.exists();
            }
        }));
        assertFalse(new File(data.getPath() + ".temp").exists());
        assertEquals(new File("stubs/server/data/files/data/familyphoto.dat").length(), data.length());
    }

    /** A missing module is found on the SD card (then the signature check refuses) or on the network; an unknown one is refused. */
    @Test
    public void missingModuleIsSearchedLocallyOrOnTheNetwork() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File local = new File(checkSD.getDefaultSdPath() + "/backup/familyphoto.apk");
        local.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/files/preinstall/familyphoto.apk").toPath(), local.toPath());
        // The app's signature is replaced by one the local copy cannot match, so the local branch
        // must end in the warning toast and finish.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef")};
        HomeLauncherActivity home = startHome();
        clickTile(home, R.id.launcher_picture);
        Dialog dialog = awaitDialog("温馨提示");
        assertEquals("该模块缺失或无法兼容，请选择程序模块安装模式", text(dialog, R.id.textView_main));
        click(dialog, R.id.but_get, "搜索本地");
        assertEquals(local.getAbsolutePath(), awaitStarted(Intent.ACTION_VIEW).getData().getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您可能是盗版软件受害者！"));
        assertTrue(home.isFinishing());

        // With the local copy gone, the second round takes the network branch from the other
        // button.
        local.delete();
        home = startHome();
        clickTile(home, R.id.launcher_picture);
        click(awaitDialog("温馨提示"), R.id.but_exit, "搜索网络");
        Intent installer = awaitStarted(Intent.ACTION_VIEW);
        // The saved name is the package name followed by 14 digits, the length of a yyyyMMddHHmmss
        // time stamp.
        assertTrue(installer.getData().getPath().matches(Pattern.quote(checkSD.getDefaultSdPath()) + "/preinstall/com\\.icox\\.familyphoto\\d{14}\\.apk"));
        assertEquals(APK, installer.getType());
        assertEquals(new File("stubs/server/data/files/preinstall/familyphoto.apk").length(), new File(installer.getData().getPath()).length());

        // A package name the app does not know gives the unsupported-module toast.
        home.launchModule("com.example.none", "com.example.none.Main");
        assertEquals("尚未支持的模块！", ShadowToast.getTextOfLatestToast());
    }

    /** Unlicensed, without mb.setup, the video tile hands the bundled Setup.apk to the installer. */
    @Test
    public void unlicensedGateInstallsTheBundledSetupProgram() throws Exception {
        // With no licence and no mb.setup, the tap copies the bundled asset to
        // /preinstall/Setup.apk and offers it for install. The size check compares the copy with
        // the asset.
        clickTile(startHome(), R.id.launcher_video_player);
        Intent installer = awaitStarted(Intent.ACTION_VIEW);
        File setup = new File(checkSD.getDefaultSdPath() + "/preinstall/Setup.apk");
        assertEquals(setup.getAbsolutePath(), installer.getData().getPath());
        assertEquals(APK, installer.getType());
        assertEquals(new File("src/main/assets/Setup.apk").length(), setup.length());
    }

    /** With mb.setup installed: an older one is offered its update; a current one leads to the login dialog. */
    @Test
    public void unlicensedGateChecksTheSetupProgramThenShowsLogin() throws Exception {
        // Version 1 is older than the v3.0 the catalogue offers, so the first tap shows the update
        // dialog. After cancelling, version 3 is installed and the same tap reaches login.
        Host.install("mb.setup", 1);
        // Without this answer, a bind from the app would connect to nothing.
        Host.answerRegisterBind();
        HomeLauncherActivity home = startHome();
        clickTile(home, R.id.launcher_video_player);
        Dialog dialog = awaitDialog("版本更新");
        assertTrue(text(dialog, R.id.textView_main).startsWith("模块名称：正版注册\n模块版本：v3.0"));
        click(dialog, R.id.but_exit, "取消");
        Host.install("mb.setup", 3);
        clickTile(home, R.id.launcher_video_player);
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The login dialog is recognised by its name and password fields instead of a
                // title.
                return d.isShowing() && d.findViewById(R.id.edit_name) != null && d.findViewById(R.id.edit_pwd) != null;
            }
        }));
    }

    /** A download without network gives the notice instead. */
    @Test
    public void downloadWithoutNetworkGivesTheNotice() throws Exception {
        HomeLauncherActivity home = startHome();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what checkNetworkConnected reports as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.downloadFile("酷狗", "/preinstall/kugou.apk", 4);
        // The main looper is run so that a posted dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接，请先设置网络！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Builds a fresh home screen and waits up to 15 s for updateForced to be false before any tile
     * is used.
     */
    private HomeLauncherActivity startHome() throws Exception {
        final icox_home_dz home = Robolectric.buildActivity(icox_home_dz.class).setup().get();
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return !home.updateForced;
            }
        }));
        return home;
    }

    private static void clickTile(HomeLauncherActivity home, int id) {
        Host.tap(home.findViewById(id));
    }

    /**
     * Matches only a showing dialog whose textViewT holds this title, so an older dialog, or one
     * without that view, is not taken.
     */
    private static Dialog awaitDialog(final String title) throws Exception {
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.textViewT) != null && title.equals(text(d, R.id.textViewT));
            }
        }));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The label check guards against tapping the wrong button. Idling a second first puts the
     * click past WindowUtil's 500 ms rapid-click window.
     */
    private static void click(Dialog dialog, int id, String label) {
        assertEquals(label, text(dialog, id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(id).performClick();
    }

    /**
     * Every started activity is drained while waiting, so intents before the match are lost to
     * later getNext calls. Fails if no intent with the action appears within 15 s.
     */
    private Intent awaitStarted(final String action) throws Exception {
        final Intent[] found = new Intent[1];
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                    if (action.equals(i.getAction())) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        assertNotNull(found[0]);
        return found[0];
    }

}
