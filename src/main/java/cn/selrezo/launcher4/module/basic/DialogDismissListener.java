/*
 * Cancels its dialog on click and does nothing more, behaving like DialogCancelListener.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;

    DialogDismissListener(HomeLauncherActivity activity, AlertDialog dialog)
    {
        module = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
