package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;

    DialogCancelListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
