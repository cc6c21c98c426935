/*
 * Cancels its dialog on click, then calls the module's downloadFile with the stored appName, url
 * and mode. Unlike DialogConfirmListener, the mode comes from the constructor rather than being
 * fixed at 0.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogOptionListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final String appName;
    final int mode;
    final HomeLauncherActivity module;
    final String url;

    DialogOptionListener(HomeLauncherActivity activity, AlertDialog dialog, String appName, String url, int mode)
    {
        module = activity;
        this.dialog = dialog;
        this.appName = appName;
        this.url = url;
        this.mode = mode;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.downloadFile(appName, url, mode);
    }
}
