/*
 * On click, cancels the dialog and asks the module to download appName from url with mode fixed at
 * 0. DialogOptionListener does the same with a mode chosen by the caller.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final String appName;
    final HomeLauncherActivity module;
    final String url;

    DialogConfirmListener(HomeLauncherActivity activity, AlertDialog dialog, String appName, String url)
    {
        module = activity;
        this.dialog = dialog;
        this.appName = appName;
        this.url = url;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.downloadFile(appName, url, 0);
    }
}
