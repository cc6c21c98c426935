package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final String message;
    final HomeLauncherActivity module;
    final String title;

    DialogConfirmListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog, String s, String s1)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
        message = s;
        title = s1;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.downloadFile(message, title, 0);
    }
}
