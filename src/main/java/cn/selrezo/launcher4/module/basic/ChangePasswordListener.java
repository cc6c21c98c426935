/*
 * Closes the current dialog and opens a change-password dialog built from the updatepasswd layout.
 * Its confirm button goes to PasswordUpdateListener and its cancel button to
 * PasswordDialogCancelListener. Those listeners read orgPasswd and module back through this
 * object.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.selrezo.home_st.R;

class ChangePasswordListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    /**
     * The current password, which the old-password field must match in PasswordUpdateListener.
     */
    final String orgPasswd;
    final HomeLauncherActivity module;

    ChangePasswordListener(HomeLauncherActivity activity, AlertDialog dialog, String orgPasswd)
    {
        module = activity;
        this.dialog = dialog;
        this.orgPasswd = orgPasswd;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(module);
        AlertDialog updateDialog = builder.create();
        // show comes before setContentView so the custom layout replaces the dialog's default
        // content instead of being overwritten when the dialog is first shown.
        updateDialog.show();
        updateDialog.getWindow().setContentView(R.layout.updatepasswd);
        // Clearing ALT_FOCUSABLE_IM lets the soft keyboard appear for the three password fields in
        // this custom content.
        updateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        EditText oldPwdView = (EditText)updateDialog.getWindow().findViewById(R.id.et_passwd_1);
        EditText newPwdView = (EditText)updateDialog.getWindow().findViewById(R.id.et_passwd_2);
        EditText repPwdView = (EditText)updateDialog.getWindow().findViewById(R.id.et_passwd_3);
        updateDialog.getWindow().findViewById(R.id.bt_button_1).setOnClickListener(new PasswordUpdateListener(this, oldPwdView, newPwdView, repPwdView, updateDialog));
        updateDialog.getWindow().findViewById(R.id.bt_button_2).setOnClickListener(new PasswordDialogCancelListener(this, updateDialog));
    }
}
