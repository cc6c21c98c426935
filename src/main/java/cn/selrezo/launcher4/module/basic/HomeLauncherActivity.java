/*
 * Serves as the home-screen activity base: it turns taps on launcher tiles into starts of internal
 * screens or external apps, trying a fixed order of known packages for each function. When a
 * module's app or its preset data is missing, it offers a local APK search, a network download, or
 * an update query. initSettings must run first, because it fills the shared statics (prefs,
 * deviceMode, screen size) and creates settingsStore, which most launch paths read. launchModule
 * is the central path: an installed app gets a preset-file check, then a download through
 * UpdateThread or a start gated on registration; a missing app gets showModuleMissingDialog.
 * Background work and dialogs report back through uiHandler and the Runnable fields posted to it.
 */
package cn.selrezo.launcher4.module.basic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.selrezo.util.ScaleAnimator;
import cn.selrezo.common.SettingsNotifier;
import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.module.basic.db.ItemsBean;
import cn.selrezo.launcher4.module.basic.db.ItemsUtil;
import cn.selrezo.launcher4.module.home.icox_home_game;
import cn.selrezo.launcher4.module.home.icox_home_grand;
import cn.selrezo.launcher4.module.home.icox_home_plat;
import cn.selrezo.launcher4.module.home.icox_home_study;
import cn.selrezo.launcher4.module.home.icox_home_study_bas;
import cn.selrezo.launcher4.module.home.icox_home_study_dic;
import cn.selrezo.launcher4.module.home.icox_home_study_ejo;
import cn.selrezo.launcher4.module.home.icox_home_study_ext;
import cn.selrezo.launcher4.module.icox_baby_main;
import cn.selrezo.launcher4.module.icox_baby_pre;
import cn.selrezo.launcher4.module.icox_baby_pri;
import cn.selrezo.launcher4.module.icox_global;
import cn.selrezo.launcher4.module.icox_global_pri;
import cn.selrezo.login.DeviceIdentity;
import cn.selrezo.login.LicenseChecker;
import cn.selrezo.login.RegisterService;
import cn.selrezo.network.DownloadListActivity;
import cn.selrezo.network.DownloadManager;
import cn.selrezo.network.DownloadService;
import cn.selrezo.network.utils.UpdateThread;
import cn.selrezo.message.MessageUtil;
import cn.selrezo.view.StrokeText;

import com.android.launcher3.Launcher;
import com.icox.util.Nets;
import com.icox.util.SystemGetData;
import com.icox.util.SystemTime;
import com.icox.util.WindowUtil;
import com.icox.util.checkSD;
import com.jalleza.FileEncrypt.FileEncryptImpal;
import com.jalleza.bean.LauncherBean;
import com.evvitor.launcher.codec.ByteCodec;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.Key;
import java.util.ArrayList;

@SuppressLint({"DefaultLocale", "SdCardPath", "InlinedApi"}) // 忽略某些lint检测的问题
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class HomeLauncherActivity extends android.support.v4.app.FragmentActivity {

    // Display size in pixels, copied from the default display in initSettings; it stays 0 until
    // that runs.
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    // Read from settingsStore.getDensityMode() in initSettings, not from DisplayMetrics.
    public static int screenDensityMode;

    // Shared preferences named "LauncherPrefsFile", assigned in initSettings and again in
    // showLoginDialog; it is null before either runs.
    public static SharedPreferences prefs = null;
    // Holds "NOMOD" until initSettings replaces it with the AppUpdateSign token or a stored device
    // ID. Launch paths compare it with LauncherBean constants: equals homeDzPhoneEnv routes media
    // tiles to their view tag, and contains homeEnv sends missing players through launchModule.
    public static String deviceMode = "NOMOD";
    public static int launchCount = 0;

    public static int updateFlag = 0;
    public static ArrayList pendingList = new ArrayList();


    RegisterService registerService;
    // Created in initSettings. getRegisterState() == 1 is the gate every external module launch
    // checks before starting; any other value posts preinstallCheckTask instead.
    public SettingsNotifier settingsStore;
    // Assigned each time showLoginDialog builds its dialog, so it refers to the most recently
    // shown login dialog.
    Button exitButton;
    // Refetched from DownloadService on every downloadFile call, so it reflects the
    // application-wide manager rather than a per-activity one.
    DownloadManager downloadManager;


    // Cleared by installApk once an installer has been launched.
    public boolean updateRunning = false;

    // Records the forcibly argument of the latest checkAppUpdate call so the update result can be
    // handled as mandatory.
    public boolean updateForced = false; // 设置标识，强制更新

    // Set by launchModule just before it starts a module UpdateThread. The cancel button of
    // showUpdateDialog consumes it: a pending module query only clears the flag, while any other
    // cancel posts noLocalAppTask.
    public boolean updatePending = false; // 设置标识，更新进行中

    boolean loginShown = false;

    // Each task keeps a reference to this activity and is posted to uiHandler rather than run
    // inline, so it executes on the UI thread after the current handler returns.
    // systemLauncherTask is used by the Android tile outside the two named package variants.
    protected Runnable systemLauncherTask = new ThreadLauncher(this);

    public Runnable searchingTask = new SearchingRunnable(this);

    public Runnable noLocalAppTask = new NoLocalAppRunnable(this);

    protected Runnable reloadSettingsTask = new ReloadRunnable(this);

    protected Runnable launcherTask = new ModuleRunner(this);

    // Receives message 2 from downloadFile when there is no network, 0 and 1 from
    // verifyAppSignature, and whatever UpdateThread sends after setHandler hands it this handler.
    protected Handler uiHandler = new MessageHandler(this);

    // Posted whenever registration state is not 1 or the login tile is tapped.
    protected Runnable preinstallCheckTask = new PreinstallChecker(this);

    // Bound in showLoginDialog and unbound in onDestroy.
    protected ServiceConnection registerConnection = new LoginServiceConnection(this);


    /**
     * 启动Togic节目列表
     *
     * @param uid
     */
    private void launchTogicProgram(int uid) {
        // uid is placed in EXTRA_UID for the program-list activity. ItemsClicked passes 1 for the
        // video tiles and 3 for home_ext_plat_14.
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_UID, uid);
        ComponentName comp = new ComponentName("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(comp);

        try {
            // Registration is checked before any launch attempt; an unregistered device gets
            // preinstallCheckTask and the program list never opens.
            if (settingsStore.getRegisterState() == 1) {
                startActivity(intent);
            } else {
                uiHandler.post(preinstallCheckTask);
            }
        } catch (ActivityNotFoundException e) {
            // The progress dialog stays up while launchModule decides. It closes through the
            // startActivity override, or through launchModule's own dismiss calls on the
            // missing-module and no-network branches.
            WindowUtil.showProgressDialog(this, "数据初始化中，请稍候...");

            /**
             * 找不到时，异步进行下载和安装
             */
            this.launchModule("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
        }
    }

    /**
     * 启动系统时钟
     *
     * @param intent
     */
    private void launchAlarmClock(Intent intent) {
        // The explicit desk-clock component is preferred. Otherwise the generic SHOW_ALARMS action
        // is tried, and startActivitySafely turns a missing handler into a toast.
        if (isPackageInstalled("com.android.deskclock")) {
            intent.setClassName("com.android.deskclock", "com.android.deskclock.DeskClock");
            startActivitySafely(intent);
        } else {
            startActivitySafely(new Intent("android.intent.action.SHOW_ALARMS"));
        }
    }

    // sign becomes the file name of the preinstall APK that the network button downloads. Pressing
    // the local button does not dismiss the dialog.
    private void showModuleMissingDialog(final Intent intent, final String sign) {
        WindowUtil.dismissProgressDialog();// 关闭提示框
        // The package name is read back from Intent.toString(). For an intent carrying only a
        // component, the string starts "Intent { cmp=pkg/cls": splitting on "/" leaves "Intent {
        // cmp=pkg", and splitting that on "=" gives "pkg". The parse relies on launchModule
        // building the intent with nothing but setClassName.
        String[] items = intent.toString().split("/");
        String appName = items[0].split("=")[1];

        AlertDialog base = new AlertDialog.Builder(HomeLauncherActivity.this).create();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // show() must come before setContentView, because AlertDialog installs its default content
        // when first shown and would otherwise replace the custom layout.
        base.show();
        base.setContentView(R.layout.launcher_dialogtheme);
        Button but_get = (Button) base.getWindow().findViewById(R.id.but_get);
        Button but_exit = (Button) base.getWindow().findViewById(R.id.but_exit);
        final StrokeText text_main = (StrokeText) base.getWindow().findViewById(R.id.textView_main);
        final StrokeText textViewT = (StrokeText) base.getWindow().findViewById(R.id.textViewT);
        textViewT.setText("温馨提示");

        text_main.setText("该模块缺失或无法兼容，请选择程序模块安装模式");

        but_get.setText("搜索本地");
        but_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SD root reported by checkSD is scanned recursively. Any APK whose package
                // name is contained in appName is handed to the installer, and the signature check
                // then runs whether or not anything was found.
                File SD = new File(checkSD.getSdCardState());

                if (SD != null && SD.isDirectory()) {
                    installMatchingApks(SD, appName);
                }
                verifyAppSignature();//验证
            }
        });

        but_exit.setText("搜索网络");
        but_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
                // dType 0 makes downloadFile save the file under the preinstall folder with a
                // timestamped name, rather than under a typed download directory.
                HomeLauncherActivity.this.downloadFile(appName, "/preinstall/" + sign + ".apk", 0);
            }
        });
    }

    // Copies the Setup.apk asset into destFile in 1 KB chunks. The loop stops when read returns -1
    // at end of stream, and any IOException silently ends the copy.
    void copySetupApk(File destFile) {
        InputStream iStm = null;

        try {

            iStm = getAssets().open("Setup.apk");
            FileOutputStream fos = new FileOutputStream(destFile);

            byte buffer[] = new byte[1024];
            int readSize = 0;

            while ((readSize = iStm.read(buffer)) > 0) {
                fos.write(buffer, 0, readSize);
            }

            fos.flush();
            fos.close();

            iStm.close();

        } catch (IOException e) {
        }
    }

    // Walks a file or directory tree and installs every APK whose package name is a substring of
    // pKey. For example, pKey "com.a.b" also matches an archive with package "com.a". The return
    // value is true only when the given path is itself a matching APK.
    boolean installMatchingApks(File file, String pKey) {
        boolean isInstalled = false;

        // 如果传入参数是apk文件,尝试安装
        if (file.isFile()) {
            // The extension is lower-cased first, so ".APK" files are accepted too.
            String fName = file.getName().toLowerCase();
            if (fName.endsWith(".apk")) {
                String apkPath = file.getAbsolutePath();
                try {
                    // getPackageArchiveInfo yields null for an unparsable archive. The resulting
                    // NullPointerException is caught and that file is skipped, while the scan
                    // continues.
                    PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath,
                            PackageManager.GET_ACTIVITIES);
                    if (pKey.contains(info.packageName)) {
                        installApk(apkPath);
                        isInstalled = true;
                    }
                } catch (NullPointerException e) {
                }
            }
        } else {
            // listFiles returns null for unreadable directories; those, and empty ones, end the
            // recursion here.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    installMatchingApks(f, pKey);
                }
            }
        }

        return isInstalled;
    }

    // The first installed camera package in this fixed order wins. If none is installed, takePhoto
    // sends a generic capture intent and the return skips the explicit launch.
    private void launchCamera(Intent cameraIntent) {

        if (isPackageInstalled("com.android.camera2")) {
            cameraIntent.setClassName("com.android.camera2", "com.android.camera.CameraLauncher");
        } else if (isPackageInstalled("com.android.camera")) {
            cameraIntent.setClassName("com.android.camera", "com.android.camera.Camera");
        } else if (isPackageInstalled("com.smugmug.android.cameraawesome")) {
            cameraIntent.setClassName("com.smugmug.android.cameraawesome", "com.nv.camera.CameraActivity");
        } else if (isPackageInstalled("com.lge.camera")) {
            cameraIntent.setClassName("com.lge.camera", "com.lge.camera.CameraApp");
        } else if (isPackageInstalled("com.sec.android.app.camera")) {
            cameraIntent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera");
        } else {
            /**
             * 默认启动方式
             */
            takePhoto();
            return;
        }
        startActivitySafely(cameraIntent);
    }

    // A tag of the form "pkg/activity" goes through launchModule with the first two segments, so
    // "com.x.y/com.x.y.Main" becomes launchModule("com.x.y", "com.x.y.Main"). Any other tag is
    // used as an intent action. A null tag means the tile is not yet enabled.
    private void launchByTag(String appName) {
        if (appName != null) {
            if (appName.contains("/")) {
                String[] launchInfos = appName.split("/");

                appName = launchInfos[0];
                String launcher = launchInfos[1];
                WindowUtil.showProgressDialog(this, "数据初始化中，请稍候...");
                launchModule(appName, launcher);

            } else {
                try {
                    startActivity(new Intent(appName));
                } catch (ActivityNotFoundException e) {
                    MessageUtil.showMessage(HomeLauncherActivity.this, "当前系统无此模块");
                }
            }
        } else {
            MessageUtil.showMessage(HomeLauncherActivity.this, "该项尚未开放，敬请期待...");
        }
    }

    // Tries the explicit player component first. On failure, home-environment devices go through
    // launchModule (download or install path), and other devices fall back to the MUSIC_PLAYER
    // action and then the stock music browser.
    private void launchMusicPlayer(Intent intent) {
        intent.setClassName("com.kugou.playerHD", "com.kugou.playerHD.activity.SplashActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (deviceMode.contains(LauncherBean.homeEnv)) {
                WindowUtil.showProgressDialog(HomeLauncherActivity.this, "数据初始化中，请稍候...");
                launchModule("com.kugou.playerHD", "com.kugou.playerHD.activity.SplashActivity");
            } else {
                Intent musicIntent = new Intent();
                musicIntent.setAction("android.intent.action.MUSIC_PLAYER");
                try {
                    startActivity(musicIntent);
                } catch (ActivityNotFoundException e1) {
                    ComponentName comp = new ComponentName("com.android.music", "com.android.music.MusicBrowserActivity");
                    // The same intent object is reused, so its action is overwritten with MAIN
                    // before the explicit component is set.
                    musicIntent.setAction(Intent.ACTION_MAIN);
                    musicIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    musicIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    musicIntent.setComponent(comp);
                    startActivitySafely(musicIntent);
                }
            }
        }
    }

    // The update-running flag is cleared and noLocalAppTask queued before the installer opens.
    // NEW_TASK is added because the installer runs in its own task, and the data is a file Uri
    // typed as a package archive.
    void installApk(String apkPath) {
        updateRunning = false;
        uiHandler.post(noLocalAppTask);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    // Maps the caller's type onto what DownloadManager receives: 0 is a preinstall APK kept as
    // type 0; 2–3 get a ".temp" suffix and become 1; 1 and 4–50 become 2; other values pass
    // unchanged. The directory comes from the original type before remapping. Example: dType 3
    // with URL ".../b.zip" saves to default path + getDownloadDir(3) + "b.zip.temp" as type 1.
    final void downloadFile(String curCtl, String curUrl, int dType) {
        if (Nets.checkNetworkConnected(this)) {
            String spath;
            String fileName;
            if (dType != 0) {
                fileName = curUrl.substring(curUrl.lastIndexOf("/") + 1);
                spath = checkSD.getDefaultSdPath() + SettingsNotifier.getDownloadDir(dType) + fileName;
                if (dType > 1 && dType <= 3) {
                    spath = spath + ".temp";
                    dType = 1;
                } else if (dType == 1 || (dType >= 4 && dType <= 50)) {
                    dType = 2;
                }
            } else {
                // 预置安装包存放地址
                spath = checkSD.getDefaultSdPath() + File.separator + "preinstall" + File.separator + curCtl
                        + SystemTime.formatCurrentTime("yyyyMMddhhmmss") + ".apk";
                fileName = curCtl;
            }
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            try {
                // Failures from addNewDownload are swallowed, and the download list screen still
                // opens, where the queue's real state is visible.
                downloadManager.addNewDownload(curUrl, fileName, spath, dType, true, false, null);
            } catch (Exception e) {
            }
            uiHandler.post(noLocalAppTask);
            startActivity(new Intent(this, DownloadListActivity.class));
        } else {
            // Without a network connection, message 2 is sent to uiHandler and nothing is queued.
            Message msg = new Message();
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }
    }

    // The first installed file manager in the list is chosen. The final else sets a component
    // without checking that it is installed, so that case relies on the catch below.
    private void launchFileExplorer(Intent intent) {
        if (isPackageInstalled("com.estrongs.android.pop")) {
            intent.setClassName("com.estrongs.android.pop", "com.estrongs.android.pop.view.FileExplorerActivity");
        } else if (isPackageInstalled("com.android.fileexplorer")) {
            intent.setClassName("com.android.fileexplorer", "com.android.fileexplorer.FileExplorerTabActivity");
        } else if (isPackageInstalled("com.android.rk")) {
            intent.setClassName("com.android.rk", "com.android.rk.RockExplorer");
        } else if (isPackageInstalled("com.mediatek.filemanager")) {
            intent.setClassName("com.mediatek.filemanager", "com.mediatek.filemanager.FileManagerOperationActivity");
        } else if (isPackageInstalled("com.cyanogenmod.filemanager")) {
            intent.setClassName("com.cyanogenmod.filemanager", "com.cyanogenmod.filemanager.activities.NavigationActivity");
        } else if (isPackageInstalled("com.aliyunos.filemanager")) {
            intent.setClassName("com.aliyunos.filemanager", "com.aliyunos.filemanager.FileManagerAppFrame");
        } else if (isPackageInstalled("com.wmt.filebrowser")) {
            intent.setClassName("com.wmt.filebrowser", "com.wmt.filebrowser.FileBrowser");
        } else if (isPackageInstalled("com.m0narx.fileexplorer")) {
            intent.setClassName("com.m0narx.fileexplorer", "com.m0narx.fileexplorer.main");
        } else if (isPackageInstalled("com.softwinner.TvdFileManager")) {
            intent.setClassName("com.softwinner.TvdFileManager", "com.softwinner.TvdFileManager.MainUI");
        } else if (isPackageInstalled("zte.com.cn.filer")) {
            intent.setClassName("zte.com.cn.filer", "zte.com.cn.filer.FilerActivity");
        } else if (isPackageInstalled("com.sec.android.app.myfiles")) {
            intent.setClassName("com.sec.android.app.myfiles", "com.sec.android.app.myfiles.MainActivity");
        } else if (isPackageInstalled("com.actions.explore")) {
            intent.setClassName("com.actions.explore", "com.actions.explore.Main");
        } else {
            intent.setClassName("com.softwinner.explore", "com.softwinner.explore.Main");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Any failure to start the chosen explorer falls back to launchModule for the first
            // file manager in the list, which can download or install it.
            WindowUtil.showProgressDialog(this, "数据初始化中，请稍候...");
            this.launchModule("com.estrongs.android.pop", "com.estrongs.android.pop.view.FileExplorerActivity");
        }
    }

    boolean isPackageInstalled(String mPackageName) {
        // Every installed-check in this class goes through SystemGetData with this activity as the
        // context.
        return SystemGetData.isPackageInstalled(this, mPackageName);
    }

    /**
     * 启动程序 并且捕获异常
     *
     * @param intent
     */
    private void startActivitySafely(Intent intent) {
        // Only these two exception types become user messages; any other exception still
        // propagates to the caller.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MessageUtil.showMessage(getApplicationContext(), "暂不支持的程序！");
        } catch (IllegalStateException e) {
            MessageUtil.showMessage(getApplicationContext(), "程序数据错误！");
        }
    }

    /**
     * 获取识别编码和注册状态信息的字符串
     *
     * @return
     */
    final String getDevID() {
        // The encrypted device ID is passed through ByteCodec.decode, turned into a String with
        // the platform charset, and every ':' is replaced by '0'; for example "AB:CD" becomes
        // "AB0CD". The result is combined with the license status into two tab-aligned lines.
        byte[] eDeviceId = new DeviceIdentity(getBaseContext()).getEncryptedDeviceId();

        byte[] dData = ByteCodec.decode(eDeviceId);// 解密

        String dValue = new String(dData);

        dValue = dValue.contains(":") ? dValue.replace(":", "0") : dValue;

        return "识别编码:\t" + dValue + "\n注册状态:\t" + LicenseChecker.getLicenseStatus(this);

    }

    // Compares the signature from DeviceIdentity with the decrypted content of raw resource
    // appcodesign. Results go to uiHandler: a mismatch sends 0, and a decryption that yields null
    // (caught as NullPointerException) sends 1.
    private void verifyAppSignature() {

        String eThumbPrint = new DeviceIdentity(this).getSignature();

        InputStream is = getResources().openRawResource(R.raw.appcodesign);

        byte[] cxData = null;
        try {
            // available() is used as the full length here, and a single read is expected to fill
            // the buffer.
            cxData = new byte[is.available()];
            is.read(cxData);
            is.close();
        } catch (IOException e) {
        }
        if (cxData != null) {
            String xValue = new String(cxData);
            // decryptFile works on a path, so the resource text is first written to "xp.temp" next
            // to the files directory.
            String tmpPath = getFilesDir().getParent() + File.separator + "xp.temp";
            try {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpPath)));
                bw.write(xValue, 0, xValue.length());
                bw.close();
            } catch (Exception e) {
            }
            FileEncryptImpal fei = new FileEncryptImpal();
            Key cxKey = fei.createDesKey("KEY_PLACEHOLDER");
            byte[] xpData = null;
            try {
                xpData = fei.decryptFile(tmpPath, cxKey);
                String dValue = new String(xpData);
                if (!eThumbPrint.equals(dValue)) {
                    uiHandler.sendEmptyMessage(0);// 验证失败
                }
                // The temp file is deleted after a successful comparison, whether or not it
                // matched. The NullPointerException path skips this delete.
                checkSD.deleteFile(tmpPath);
            } catch (NullPointerException e) {
                uiHandler.sendEmptyMessage(1);
            }
        }
    }

    // Builds the settings-password dialog. A correct password stores "toset" = true and opens
    // system Settings. The second button opens the password-change screen with the current
    // password attached.
    private void showPasswordDialog() {
        final String pwd = settingsStore.getPassword();
        AlertDialog passwordDialog = new AlertDialog.Builder(HomeLauncherActivity.this).create();
        passwordDialog.show();
        passwordDialog.getWindow().setContentView(R.layout.passwordlogin);
        passwordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText ex_p = (EditText) passwordDialog.getWindow().findViewById(R.id.et_password);
        passwordDialog.getWindow().findViewById(R.id.et_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ex_p.getText().toString().equals(pwd)) {
                    // commit() writes synchronously, so the flag is on disk before Settings opens.
                    prefs.edit().putBoolean("toset", true).commit();
                    startActivitySafely(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    MessageUtil.showMessage(HomeLauncherActivity.this, "设置密码错误");
                }
            }
        });
        passwordDialog.getWindow().findViewById(R.id.et_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    /**
                     * 进行密码修改的时候 提取原来的密码到修改的页面
                     */
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("pwd", pwd);
                    intent.setAction("android.intent.action.resetPass");
                    // setPackage limits the resetPass action to activities in this app.
                    intent.setPackage(getPackageName());// 指定应用程序包名
                    intent.putExtras(bundle);// 设置intent的内容
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    WindowUtil.showProgressDialog(HomeLauncherActivity.this, "数据初始化中，请稍候...");
                    // When the change screen is missing, the login module is launched through
                    // launchModule and this activity stays open. Only a successful start reaches
                    // finish() below.
                    HomeLauncherActivity.this.launchModule("cn.selrezo.login", "cn.selrezo.login.ChangePassword");
                    return;
                }
                HomeLauncherActivity.this.finish();
            }
        });
        CheckBox devBox = (CheckBox) passwordDialog.getWindow().findViewById(R.id.checkbox_login);
        devBox.setChecked(false);
        // A flag of 1 or less is treated as the factory-password state, and the hint appears only
        // when the stored password still ends with the factory digits.
        int tryCount = settingsStore.getPasswordFlag();
        if (tryCount <= 1) {// 出厂密码
            if (pwd.endsWith("666666")) {
                MessageUtil.showMessage(HomeLauncherActivity.this, "出厂密码为666666，您可修改为自定义密码", true);
            }
        }

        // setChecked(false) ran before this listener was attached, so the field keeps its layout's
        // transformation until the first toggle.
        devBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    ex_p.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }else{
                    ex_p.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
            }
        });
    }


    // 拍照的方法
    private void takePhoto() {
        // 1.拼接sd卡的所在位置
        File sdState = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"myCamera");
        // 2.判断该文件夹是否已经被创建,如果没有则创建该文件夹
        if (!sdState.exists()) {
            // If the DCIM subfolder cannot be created, the method returns without opening the
            // camera.
            boolean mkdirs = sdState.mkdirs();
            if (!mkdirs) {
                return;
            }
        }

        // 3.取出照片的名字（以当前时间）
        String currentDateTime = SystemTime.getCurrentDateTime();
        // Photos are named "IMG_" plus the current date-time plus ".jpg". EXTRA_OUTPUT below tells
        // the capture activity to write to that file.
        File file = new File(sdState.getPath() + File.separator + "IMG_" + currentDateTime + ".jpg");
        // 4.启动相机的activity
        Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = Uri.fromFile(file);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivity(mIntent);
    }


    // 选择照片的方法
    private void pickPhoto() {
        // 指定环境或已安装相册模块时启动相册模块，否则跳转到系统相册
        if (deviceMode.contains(LauncherBean.homeEnv)|| isPackageInstalled("com.icox.familyphoto")) {
            WindowUtil.showProgressDialog(HomeLauncherActivity.this, "数据初始化中，请稍候...");
            this.launchModule("com.icox.familyphoto", "com.icox.familyphoto.PhotoActivity");
        }else{
            // Without the photo module or the home environment, the system picker is opened on
            // external image content.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivitySafely(intent);
        }
    }

    // Same target as launchTogicProgram with uid 2, except registration is checked before the
    // intent is built.
    private void launchTogicVideo() {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_UID, 2);
        if (settingsStore.getRegisterState() != 1) {
            uiHandler.post(preinstallCheckTask);
        } else {
            try {
                ComponentName comp = new ComponentName("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(comp);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WindowUtil.showProgressDialog(HomeLauncherActivity.this, "数据初始化中，请稍候...");
                this.launchModule("com.togic.livevideo", "com.togic.livevideo.ProgramListActivity");
            }
        }
    }

    // When none of these packages is installed, the intent has no component or action, so the
    // start attempt fails and the radio module is requested through launchModule.
    private void launchFmRadio() {
        Intent intent = new Intent();
        if (isPackageInstalled("com.broadcom.bt.app.fm")) {
            intent.setClassName("com.broadcom.bt.app.fm", "com.broadcom.bt.app.fm.rx.FmRadio");
        } else if (isPackageInstalled("com.yunos.FMRadio")) {
            intent.setClassName("com.yunos.FMRadio", "com.yunos.FMRadio.FMRadioActivity");
        }else if(isPackageInstalled("cn.anyradio.pad")){
            intent.setClassName("cn.anyradio.pad", "com.itings.myradio.kaolafm.home.FlashActivity");
        }else if(isPackageInstalled("com.itings.myradio")){
            intent.setClassName("cn.anyradio.pad", "cn.anyradio.pad.Welcome");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WindowUtil.showProgressDialog(HomeLauncherActivity.this, "数据初始化中，请稍候...");
            this.launchModule("cn.anyradio.pad", "cn.anyradio.pad.Welcome");

        }
    }

    /**
     * 启动系统Launcher或AOSP Launcher3
     */

    final void launchLauncher() {
        // From API 17 the bundled Launcher activity is started with SINGLE_TOP. Any exception
        // there, and any older API level, falls back to launchSystemLauncher.
        final int sdkVersion = Build.VERSION.SDK_INT;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.setClass(this, Launcher.class);
            try {
                startActivity(intent);
            } catch (Exception e) {
                launchSystemLauncher();
            }
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else {
            launchSystemLauncher();
        }
    }

    // Picks the first installed launcher in this order, defaulting to the last one without a
    // check. It starts it as a MAIN/LAUNCHER component and finishes this activity. super.finish()
    // calls the base class implementation, bypassing any finish override in subclasses.
    void launchSystemLauncher() {
        String launcher = "com.evvitor.launcher2";
        String mainActivity = "com.evvitor.launcher2.Launcher";
        Intent intent = new Intent();
        if (isPackageInstalled("com.evvitor.launcher2")) {
            intent.setClassName(launcher, mainActivity);
        } else if (isPackageInstalled("com.android.launcher")) {
            launcher = "com.android.launcher";
            mainActivity = "com.android.launcher2.Launcher";
        } else if (isPackageInstalled("com.android.launcher3")) {
            launcher = "com.android.launcher3";
            mainActivity = "com.android.launcher3.Launcher";
        } else {
            launcher = "com.cyanogenmod.trebuchet";
            mainActivity = "com.cyanogenmod.trebuchet.Launcher";
        }
        try {
            ComponentName comp = new ComponentName(launcher, mainActivity);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(comp);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            super.finish();
            System.gc();
        } catch (ActivityNotFoundException e) {

            // When the launcher cannot be started, builds whose AppUpdateSign contains proEnv just
            // close. Others send a generic HOME intent, letting the system resolve the default
            // home.
            if (this.getResources().getString(R.string.AppUpdateSign).contains(LauncherBean.proEnv)) {
                super.finish();
                System.gc();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        }
    }


    // Click handler shared by all tiles; it has the public single-View signature that a layout
    // onClick attribute needs. It dispatches on the view ID and falls back to the view's tag.
    public void ItemsClicked(final View v) {
        // Rapid repeat clicks are dropped before the animation, so a double tap neither animates
        // nor launches twice.
        if (WindowUtil.isRapidClick()) {
            return;
        }
        ScaleAnimator mngAnim = new ScaleAnimator();
        mngAnim.setScale(1.07f,1,1.07f,1,100);
        v.startAnimation(mngAnim.getAnimation());
        Intent intent = new Intent();
        // Mode-switch tiles also call finish() so the old home screen does not stay on the back
        // stack. In homeDzPhoneEnv mode, the media tiles read their target from the view tag
        // instead of the built-in players.
        switch (v.getId()) {
            case R.id.launcher_study_mod:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_study.class);
                startActivity(intent);
                break;
            case R.id.launcher_change_to_pri:
                intent.setClass(HomeLauncherActivity.this, icox_global_pri.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.launcher_change_to_mid:
                intent.setClass(HomeLauncherActivity.this, icox_global.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.home_study_to_bas:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_study_bas.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_ext:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_study_ext.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_ejo:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_study_ejo.class);
                startActivity(intent);
                break;
            case R.id.home_study_to_dic:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_study_dic.class);
                startActivity(intent);
                break;
            case R.id.home_ext_plat:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_plat.class);
                startActivity(intent);
                break;
            case R.id.home_ext_plat_03:
            case R.id.home_grand_08:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_game.class);
                startActivity(intent);
                break;
            case R.id.home_grand_06: {
                launchFmRadio();
            }
            break;
            case R.id.launcher_video_player:
            case R.id.home_ext_plat_12: {
                if (deviceMode.equals(LauncherBean.homeDzPhoneEnv)) {
                    String curTag = (String) v.getTag();
                    launchByTag(curTag);
                } else {
                    launchTogicVideo();
                }
            }
            break;
            case R.id.launcher_camera:
                launchCamera(intent);
                break;
            case R.id.launcher_music:
                if (deviceMode.equals(LauncherBean.homeDzPhoneEnv)) {
                    String curTag = (String) v.getTag();
                    launchByTag(curTag);
                } else {
                    launchMusicPlayer(intent);
                }
                break;
            case R.id.launcher_togic_video:
            case R.id.home_ext_plat_13:
                if (deviceMode.equals(LauncherBean.homeDzPhoneEnv)) {
                    String curTag = (String) v.getTag();
                    launchByTag(curTag);
                } else {
                    launchTogicProgram(1);
                }
                break;
            case R.id.home_08:
                intent.setClass(HomeLauncherActivity.this.getBaseContext(), icox_home_grand.class);
                startActivity(intent);
                break;
            case R.id.home_ext_plat_14:
                launchTogicProgram(3);
                break;

            case R.id.launcher_baby_to_main:
                intent.setClass(HomeLauncherActivity.this, icox_baby_main.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_baby_to_pre:
                intent.setClass(HomeLauncherActivity.this, icox_baby_pre.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_baby_to_pri:
                intent.setClass(HomeLauncherActivity.this, icox_baby_pri.class);
                startActivity(intent);
                finish();
                break;
            case R.id.launcher_clock:
                launchAlarmClock(intent);
                break;

            case R.id.launcher_files:
                launchFileExplorer(intent);
                break;
            case R.id.launcher_tools:
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                break;
            case R.id.launcher_android:
                /***
                 * 系统图标，用于和系统Launcher切换
                 */
                if (getPackageName().contains("cn.selrezo.home_no")) {
                    String pkgstr = "com.android.launcher";
                    String act = "com.android.launcher2.Launcher";
                    if (isPackageInstalled(pkgstr)) {
                        intent.setClassName(pkgstr, act);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        uiHandler.post(launcherTask);
                    }
                } else if (getPackageName().contains("home_dz_phone")) {
                    if (isPackageInstalled("com.aliyun.homeshell")) {
                        ComponentName cn = new ComponentName("com.aliyun.homeshell", "com.aliyun.homeshell.Launcher");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setComponent(cn);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        uiHandler.post(launcherTask);
                    }
                    // In the dz_phone variant this activity finishes even when the fallback task
                    // was posted.
                    super.finish();
                } else {
                    uiHandler.post(systemLauncherTask);
                }
                break;
            case R.id.launcher_picture:
                pickPhoto();
                break;
            case R.id.home_00:
                startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                break;
            case R.id.home_ext_plat_10:
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://www.baidu.com");
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.launcher_login:
                uiHandler.post(preinstallCheckTask);
                break;

            // Any unlisted tile is routed by its String tag through launchByTag; a tile without a
            // tag shows the not-yet-open message.
            default:
                String curTag = (String) v.getTag();
                launchByTag(curTag);
        }
    }


    /**
     * 拼接模块更新查询地址
     * @param packageName
     * @param versionName
     * @param versionCode
     */
    public String buildUpdateUrl(String packageName, String versionName, int versionCode) {
        // No separator is added before "pack=", so appInfoUrl must already end with one. For
        // example, ("com.a.b", "sub", 12) appends "pack=com.a.b&tag=sub&vno=12".
        return LauncherBean.appInfoUrl + "pack=" + packageName + "&tag=" + versionName + "&vno=" + versionCode;
    }


    // Starts an activity given as package and activity name. For an installed app it first makes
    // sure the module's preset file exists on storage, querying updates when it is absent. A
    // missing app gets the missing-module dialog, or an unsupported message when no item record
    // exists.
    public void launchModule(String pName, String aName) {

        String pTag = null;

        //开始真正的激活界面操作，首先判断当前程序是否已经安装好了
        if (isPackageInstalled(pName)) {

            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo(pName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // cVer stays 0 when package info cannot be read, and the update query then sends
            // version 0.
            int cVer = 0;
            if (info != null) {
                cVer = info.versionCode;
            }

            // A missing item record makes the getter calls throw; the catch leaves fileCode -1 and
            // pTag null. A null tag skips the preset check and goes straight to the
            // registration-gated launch, so bean is never dereferenced below with a null tag.
            ItemsBean bean = ItemsUtil.findItem(this, pName, aName);

            int fileCode = -1;
            try {
                bean.getAppSign();
                fileCode = bean.getCode();
                pTag = bean.getTag();
            } catch (NullPointerException e) {
            }

            // Only the first path segment of the SD state is searched; "/mnt/sdcard" splits into
            // "", "mnt", "sdcard" and gives "/mnt/". Any search failure, including no match at
            // get(0), leaves curFile without a found path, so the preset counts as missing.
            String curDevice = "/" + checkSD.getSdCardState().split("/")[1] + "/";
            String curFile = "";
            try {
                checkSD.clearFoundFiles();
                curFile = checkSD.findFilesByName(curDevice, pTag).get(0);
            } catch (Exception e) {

            }

            if (!new File(curFile).exists() && pTag != null) {
                if (Nets.checkNetworkConnected(this)) {
                    String pSign;
                    // Packages without "icoxe" are queried with tag "sub" and their installed
                    // version. "icoxe" packages are queried by activity name with version 1. For
                    // example, ("x.icoxe.y", "x.icoxe.y.Main") queries pack "x.icoxe.y.Main" with
                    // tag "icox" and vno 1.
                    if (!pName.contains("icoxe")) {
                        pSign = "sub";
                    } else {
                        pSign = "icox";
                        cVer = 1;
                        pName = aName;
                    }
                    String vName = bean.getAppName();
                    String dUrl = buildUpdateUrl(pName, pSign, cVer);

                    // Set before the thread starts, so a cancel in showUpdateDialog only clears it
                    // instead of posting noLocalAppTask.
                    updatePending = true;
                    UpdateThread thread = new UpdateThread();
                    thread.setAppName(vName);
                    thread.setAppUrl(dUrl);
                    thread.setFileDownCode(fileCode);
                    thread.setHandler(uiHandler);
                    // The query runs off the UI thread and reports back through uiHandler. The
                    // file code travels with it for the later download.
                    new Thread(thread).start();
                } else {
                    WindowUtil.dismissProgressDialog();// 关闭提示框
                    MessageUtil.showMessage(this, "缺少必要预置资料，请连接网络下载或连接电脑拷贝！");
                }
            } else {
                // 本地已有预置文件或无需预置文件，直接启动应用
                if (settingsStore.getRegisterState() == 1) {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName(pName, aName);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(comp);
                    startActivity(intent);

                } else {
                    uiHandler.post(preinstallCheckTask);
                }
            }
        } else {
            // For an app that is not installed, the dialog's sign is the fixed patch name for the
            // applications package and the item record's app sign for all others. The intent
            // carries only a component, so showModuleMissingDialog can parse pName back out of its
            // string form.
            final String xPack = "STUDY-PATCH";

            ItemsBean bean = ItemsUtil.findItem(this, pName, aName);

            if (bean != null) {
                String pSign = xPack;

                if (!pName.equals("cn.selrezo.applications")) {
                    pSign = bean.getAppSign();
                }

                Intent intent = new Intent();

                intent.setClassName(pName, aName);
                showModuleMissingDialog(intent, pSign);
            } else {
                WindowUtil.dismissProgressDialog();// 关闭提示框
                MessageUtil.showMessage(this, "尚未支持的模块！");
            }
        }
    }

    // Shows a dialog describing an available module or app file and offers to download it.
    // Non-empty dInfo gives update wording, with each "#@#" becoming a newline plus four tabs;
    // null or empty dInfo gives download wording. Confirming downloads as TYPE_DOWNAPK.
    protected void showUpdateDialog(final String dName, String dVer, String dInfo, String fSize, final String dURL) {

        final String dInfoStr = "模块名称：" + dName + "\n模块版本：v" + dVer + "\n文件大小：" + fSize;

        String strPro = "更新";
        String strTip = "版本更新";

        String strMain = dInfoStr;

        if (dInfo != null && dInfo.length() > 0) {
            dInfo = dInfo.replace("#@#", "\n\t\t\t\t");// 换行标识符
            strMain = dInfoStr + "\n更新说明：" + dInfo;
        } else {
            strPro = "下载";
            strTip = "下载提示";
        }

        AlertDialog base = new AlertDialog.Builder(this).create();
        try {
            base.show();
        } catch (Exception e) {

        }
        base.setContentView(R.layout.launcher_dialogtheme);
        Button but_get = (Button) base.getWindow().findViewById(R.id.but_get);
        Button but_exit = (Button) base.getWindow().findViewById(R.id.but_exit);
        final StrokeText textViewT = (StrokeText) base.getWindow().findViewById(R.id.textViewT);
        final StrokeText text_main = (StrokeText) base.getWindow().findViewById(R.id.textView_main);

        textViewT.setText(strTip);
        text_main.setText(strMain);

        but_get.setText(strPro);
        but_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
                downloadFile(dName, dURL, DownloadManager.TYPE_DOWNAPK);
            }
        });
        but_exit.setText("取消");
        but_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
                // A cancel after a module query only resets updatePending. Any other cancel posts
                // noLocalAppTask.
                if (updatePending) {
                    updatePending = false;
                } else {
                    uiHandler.post(noLocalAppTask);
                }
            }
        });
    }

    // A failed show() returns early, so no half-built dialog is wired up. file_code is passed
    // unchanged as downloadFile's type and remapped there.
    protected void showDownloadDialog(final String downFileName, final String dURL, int file_code) {

        String strDInfo = "\n是否下载" + downFileName + "?";

        AlertDialog base = new AlertDialog.Builder(this).create();
        try {
            base.show();
        } catch (Exception e) {
            return;
        }
        base.setContentView(R.layout.launcher_dialogtheme);
        Button but_get = (Button) base.getWindow().findViewById(R.id.but_get);
        Button but_exit = (Button) base.getWindow().findViewById(R.id.but_exit);
        final StrokeText textViewT = (StrokeText) base.getWindow().findViewById(R.id.textViewT);
        final StrokeText text_main = (StrokeText) base.getWindow().findViewById(R.id.textView_main);

        textViewT.setText("下载提示");
        text_main.setText(strDInfo);

        but_get.setText("下载");
        final int file_Code = file_code;
        but_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
                downloadFile(downFileName, dURL, file_Code);
            }
        });

        but_exit.setText("取消");
        but_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.dismiss();
            }
        });
    }

    // Queries the update service for this app itself, using its own package, the AppUpdateSign tag
    // and its versionCode. No file code is set, unlike module queries from launchModule.
    public void checkAppUpdate(boolean forcibly) {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            String cName = this.getResources().getString(R.string.ApplicationName);
            String cTok = this.getResources().getString(R.string.AppUpdateSign);
            int cVer = info.versionCode;
            String cPKN = info.packageName;
            String dUrl = buildUpdateUrl(cPKN, cTok, cVer);
            updateForced = forcibly;
            UpdateThread thread = new UpdateThread();
            thread.setAppName(cName);
            thread.setAppUrl(dUrl);
            thread.setHandler(uiHandler);
            new Thread(thread).start();
        }
    }

    /**
     * 初始化配置、设备模式和屏幕参数
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void initSettings() {
        // Must run before settingsStore or deviceMode are read; launch paths would throw
        // NullPointerException on the null settingsStore.
        prefs = getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
        String token = getResources().getString(R.string.AppUpdateSign);
        // Tokens containing "AL" take the device mode stored under "deviceID", defaulting to
        // "NODEV". Any other token becomes the mode itself.
        if (token.contains("AL")) {
            deviceMode = prefs.getString("deviceID", "NODEV");
        } else {
            deviceMode = token;
        }

        settingsStore = new SettingsNotifier(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensityMode = settingsStore.getDensityMode();
    }

    // Builds the login dialog, prefills stored credentials, and binds the register service whose
    // connection LoginClickListener's login flow uses.
    public void showLoginDialog() {
        AlertDialog base = new AlertDialog.Builder(this).create();
        try {
            base.show();
        } catch (Exception e) {
            return;
        }
        base.setContentView(R.layout.icox_login);
        base.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Button but_get = (Button) base.getWindow().findViewById(R.id.but_get);// 获取按钮对象
        exitButton = (Button) base.getWindow().findViewById(R.id.but_exit);// 获取按钮对象
        final EditText edit_name = (EditText) base.getWindow().findViewById(R.id.edit_name);// 编辑框对象
        final EditText edit_pwd = (EditText) base.getWindow().findViewById(R.id.edit_pwd);// 编辑框对象


        prefs = getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);

        byte[] lnData = null;
        byte[] lpData = null;
        String storedName = prefs.getString("USER_NAME", null);
        String storedPassword = prefs.getString("PASSWORD", null);
        // Stored values are decoded only when both name and password exist, so a half-saved pair
        // leaves the fields empty.
        if ((storedName != null) && (storedPassword != null)) {
            lnData = ByteCodec.decode(storedName.getBytes());
            lpData = ByteCodec.decode(storedPassword.getBytes());
        }
        // 提取保存数据
        String dName = null;
        String dPwd = null;

        try {
            if (lnData != null) {
                dName = new String(lnData);
            }
            if (lpData != null) {
                dPwd = new String(lpData);
            }

        } catch (Exception e) {
        }

        if (dName != null && dPwd != null) {
            edit_name.setText(dName);
            edit_pwd.setText(dPwd);
        }

        try {
            Intent intent = new Intent();
            // setPackage makes the service intent explicit to this app, which newer platform
            // versions require for bindService. Binding failures are ignored, and the dialog still
            // opens.
            intent.setAction("SELREZO.Register.5");// action与接收器相同
            intent.setPackage(HomeLauncherActivity.this.getPackageName());
            this.bindService(intent, registerConnection, Context.BIND_AUTO_CREATE); // 绑定服务
        } catch (Exception e) {
        }

        but_get.setOnClickListener(new LoginClickListener(this, edit_name, edit_pwd));

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes only the dialog; the service binding stays until onDestroy.
                base.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws IllegalArgumentException, which
        // happens when the login dialog was never shown; the catch absorbs it.
        try {
            unbindService(registerConnection);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Scroll-wheel events from pointer devices are consumed here and only logged with their
        // direction, so they never reach the default handling.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    // Process the scroll wheel movement...
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        Log.w("", "1");
                    } else {
                        Log.w("", "2");
                    }
                    return true;
            }
        }
        // Process other motion events...
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the key is never tracked and cannot close
        // this home screen. Other keys keep their default handling.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A progress dialog shown just before a launch is closed when this screen leaves the
        // foreground.
        WindowUtil.dismissProgressDialog();// 关闭提示框
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also closed on return, in case the launch it announced never reached startActivity.
        WindowUtil.dismissProgressDialog();// 关闭提示框
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch in this class, including startActivitySafely, comes through here. The
        // progress dialog is closed before super runs, so a failing launch whose catch shows the
        // dialog again leaves the new one open.
        System.gc();
        WindowUtil.dismissProgressDialog();
        super.startActivity(intent);
    }
}
