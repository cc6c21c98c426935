package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

import com.icox.util.checkSD;

import java.io.File;

class InstallClickListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;
    final String pkgname;

    InstallClickListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog, String s)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
        pkgname = s;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.uiHandler.post(module.settingsLaunchTask);
        File file = new File(checkSD.sdCardPath);
        module.updateRunning = true;
        module.installMatchingApks(file, pkgname);
        module.uiHandler.postDelayed(module.refreshTask, 8000L);
    }
}
