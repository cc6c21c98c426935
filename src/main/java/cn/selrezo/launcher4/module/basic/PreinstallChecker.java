/*
 * Decides how to proceed with the mb.setup registration package. For homeDzEnv and homeDzPhoneEnv
 * it goes straight to the login dialog. Otherwise, if mb.setup is installed, it starts an
 * UpdateThread with the installed versionCode and marks the module as in a forced update with
 * login shown. If mb.setup is missing, it copies a bundled Setup.apk into a preinstall folder on
 * the SD card when needed and installs it. Any exception ends the run silently.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import cn.selrezo.network.utils.UpdateThread;

import com.icox.util.WindowUtil;
import com.icox.util.checkSD;
import com.jalleza.bean.LauncherBean;

import java.io.File;

class PreinstallChecker implements Runnable
{

    final HomeLauncherActivity module;

    PreinstallChecker(HomeLauncherActivity activity)
    {
        module = activity;
    }

    public void run()
    {
        try
        {
            // deviceMode must be set before this runs; a null value throws here and the outer
            // catch swallows it.
            if(!HomeLauncherActivity.deviceMode.equals(LauncherBean.homeDzEnv) && !HomeLauncherActivity.deviceMode.equals(LauncherBean.homeDzPhoneEnv))
            {
                if(module.isPackageInstalled("mb.setup"))
                {
                    // Installed: fetch an update for the registration app
                    PackageInfo packageinfo = null;
                    try
                    {
                        // If the package is gone by the time of this lookup, packageinfo stays
                        // null and the else branch shows the login dialog.
                        packageinfo = module.getPackageManager().getPackageInfo("mb.setup", 0);
                    }
                    catch(PackageManager.NameNotFoundException namenotfoundexception)
                    {
                    }
                    if(packageinfo != null)
                    {
                        int i = packageinfo.versionCode;
                        // Passes the installed versionCode into the update URL, whereas
                        // DownloadClickListener passes 0.
                        String s = module.buildUpdateUrl("mb.setup", "sub", i);
                        // Both flags are set before the thread starts, so they are already in
                        // place when update messages reach the handler.
                        module.updateForced = true;
                        module.loginShown = true;
                        UpdateThread updatethread = new UpdateThread();
                        updatethread.setAppName("\u6B63\u7248\u6CE8\u518C");
                        updatethread.setAppUrl(s);
                        updatethread.setHandler(module.uiHandler);
                        (new Thread(updatethread)).start();
                    } else
                    {
                        WindowUtil.dismissProgressDialog();
                        module.showLoginDialog();
                    }
                } else
                {
                    // Not installed: copy the bundled Setup.apk to the SD card and install it
                    String s1 = checkSD.getDefaultSdPath() + "/preinstall/";
                    File file = new File(s1);
                    // Continues if the folder exists or was just created; otherwise an empty
                    // message with what 0 goes to the uiHandler.
                    if(file.exists() || file.mkdirs())
                    {
                        String s2 = s1 + "Setup.apk";
                        File file1 = new File(s2);
                        // An existing Setup.apk is installed as found, without copying again.
                        if(!file1.exists())
                            module.copySetupApk(file1);
                        module.installApk(s2);
                    } else
                    {
                        module.uiHandler.sendMessage(new Message());
                    }
                }
            } else
            {
                WindowUtil.dismissProgressDialog();
                module.showLoginDialog();
            }
        }
        catch(Exception exception)
        {
        }
    }
}
