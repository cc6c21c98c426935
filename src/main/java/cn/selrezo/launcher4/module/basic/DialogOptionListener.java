package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogOptionListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final String message;
    final int mode;
    final HomeLauncherActivity module;
    final String title;

    DialogOptionListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog, String s, String s1, int i)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
        message = s;
        title = s1;
        mode = i;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.downloadFile(message, title, mode);
    }
}
