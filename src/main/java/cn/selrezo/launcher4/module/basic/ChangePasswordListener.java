package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.home_st.R;

class ChangePasswordListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final String orgPasswd;
    final HomeLauncherActivity module;

    ChangePasswordListener(HomeLauncherActivity globalLauncherFragment, AlertDialog alertdialog, String s)
    {
        module = globalLauncherFragment;
        dialog = alertdialog;
        orgPasswd = s;
    }

    public void onClick(View view)
    {
        dialog.cancel();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(module);
        AlertDialog alertdialog = builder.create();
        alertdialog.show();
        alertdialog.getWindow().setContentView(R.layout.updatepasswd);
        alertdialog.getWindow().clearFlags(0x20000);
        EditText edittext = (EditText)alertdialog.getWindow().findViewById(R.id.et_passwd_1);
        EditText edittext1 = (EditText)alertdialog.getWindow().findViewById(R.id.et_passwd_2);
        EditText edittext2 = (EditText)alertdialog.getWindow().findViewById(R.id.et_passwd_3);
        alertdialog.getWindow().findViewById(R.id.bt_button_1).setOnClickListener(new PasswordUpdateListener(this, edittext, edittext1, edittext2, alertdialog));
        alertdialog.getWindow().findViewById(R.id.bt_button_2).setOnClickListener(new PasswordDialogCancelListener(this, alertdialog));
    }
}
