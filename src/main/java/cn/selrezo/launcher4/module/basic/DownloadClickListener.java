/*
 * On click, cancels the dialog, posts the searching progress task to the module's uiHandler, and
 * runs an UpdateThread for the package on a new thread. The thread reports back to that same
 * handler.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

import cn.selrezo.network.utils.UpdateThread;

class DownloadClickListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;
    final String packageName;
    final String versionKey;

    DownloadClickListener(HomeLauncherActivity activity, AlertDialog dialog, String packageName, String versionKey)
    {
        module = activity;
        this.dialog = dialog;
        this.packageName = packageName;
        this.versionKey = versionKey;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.uiHandler.post(module.searchingTask);
        // The app name is the last dot-separated segment, e.g. com.example.reader gives reader. A
        // name with no dot yields the whole name, since lastIndexOf returns -1.
        int i = packageName.lastIndexOf(".");
        String appName = packageName.substring(i + 1, packageName.length());
        // Version 0 is passed here, whereas PreinstallChecker passes the installed versionCode.
        String updateUrl = module.buildUpdateUrl(packageName, versionKey, 0);
        UpdateThread updatethread = new UpdateThread();
        updatethread.setAppName(appName);
        updatethread.setAppUrl(updateUrl);
        updatethread.setHandler(module.uiHandler);
        (new Thread(updatethread)).start();
    }
}
