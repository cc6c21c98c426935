/*
 * Cancels the dialog it was built with when the attached view is clicked; nothing else happens.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;

    DialogCancelListener(HomeLauncherActivity activity, AlertDialog dialog)
    {
        module = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
