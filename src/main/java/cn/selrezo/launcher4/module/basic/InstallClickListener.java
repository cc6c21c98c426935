/*
 * On click, shows the searching progress, looks for APKs matching pkgname under the SD card path,
 * and schedules noLocalAppTask to run eight seconds later.
 */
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

    InstallClickListener(HomeLauncherActivity activity, AlertDialog dialog, String pkgname)
    {
        module = activity;
        this.dialog = dialog;
        this.pkgname = pkgname;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        module.uiHandler.post(module.searchingTask);
        File file = new File(checkSD.sdCardPath);
        // Set before the search so that noLocalAppTask shows its not-found message unless the flag
        // has been cleared within the 8000 ms delay.
        module.updateRunning = true;
        module.installMatchingApks(file, pkgname);
        module.uiHandler.postDelayed(module.noLocalAppTask, 8000L);
    }
}
