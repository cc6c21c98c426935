/*
 * Cancels the change-password dialog on click; it keeps the parent ChangePasswordListener but does
 * nothing else.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;

class PasswordDialogCancelListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final ChangePasswordListener parent;

    PasswordDialogCancelListener(ChangePasswordListener parent, AlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
