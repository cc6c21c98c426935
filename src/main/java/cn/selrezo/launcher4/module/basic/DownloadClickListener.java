package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

import cn.selrezo.network.utils.UpdateThread;

class DownloadClickListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;
    final String url;
    final String versionKey;

    DownloadClickListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog, String s, String s1)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
        url = s;
        versionKey = s1;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.uiHandler.post(module.settingsLaunchTask);
        int i = url.lastIndexOf(".");
        String s = url.substring(i + 1, url.length());
        String s1 = module.buildUpdateUrl(url, versionKey, 0);
        UpdateThread updatethread = new UpdateThread();
        updatethread.setAppName(s);
        updatethread.setAppUrl(s1);
        updatethread.setHandler(module.uiHandler);
        (new Thread(updatethread)).start();
    }
}
