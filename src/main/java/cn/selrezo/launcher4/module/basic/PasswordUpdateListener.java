/*
 * Confirm handler for the change-password dialog. The old entry must equal the parent's orgPasswd
 * and the two new entries must match. Only then is the new value written to shared preferences,
 * other parts are told through SettingsNotifier, and the dialog closes. On either mismatch a
 * message is shown and the dialog stays open for another try.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.message.MessageUtil;
import cn.selrezo.common.SettingsNotifier;

class PasswordUpdateListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final EditText newPwdView;
    final EditText oldPwdView;
    final ChangePasswordListener parent;
    final EditText repPwdView;

    PasswordUpdateListener(ChangePasswordListener parent, EditText oldPwdView, EditText newPwdView, EditText repPwdView, AlertDialog dialog)
    {
        this.parent = parent;
        this.oldPwdView = oldPwdView;
        this.newPwdView = newPwdView;
        this.repPwdView = repPwdView;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Trimming means leading or trailing spaces never become part of a stored password.
        String oldPwd = oldPwdView.getText().toString().trim();
        String newPwd = newPwdView.getText().toString().trim();
        String repPwd = repPwdView.getText().toString().trim();
        if(oldPwd.equals(parent.orgPasswd))
        {
            // Only equality is checked, so two empty new fields pass and store an empty password.
            if(newPwd.equals(repPwd))
            {
                // The static prefs is reassigned here, so later readers of
                // HomeLauncherActivity.prefs get this MODE_MULTI_PROCESS handle on
                // LauncherPrefsFile.
                HomeLauncherActivity.prefs = parent.module.getSharedPreferences("LauncherPrefsFile", Context.MODE_MULTI_PROCESS);
                android.content.SharedPreferences.Editor editor = HomeLauncherActivity.prefs.edit();
                editor.putString("passwd", repPwd);
                // apply updates the in-memory copy at once and writes to disk in the background.
                editor.apply();
                (new SettingsNotifier(parent.module.getBaseContext())).notifyChanged();
                MessageUtil.showMessage(parent.module, "\u5BC6\u7801\u8BBE\u7F6E\u6210\u529F\uFF01", true);
                dialog.cancel();
                return;
            } else
            {
                MessageUtil.showMessage(parent.module, "\u4E24\u6B21\u65B0\u5BC6\u7801\u8F93\u5165\u4E0D\u4E00\u81F4\uFF01\u8BF7\u91CD\u65B0\u8F93\u5165\uFF01");
                return;
            }
        } else
        {
            MessageUtil.showMessage(parent.module, "\u65E7\u5BC6\u7801\u9519\u8BEF,\u8BF7\u91CD\u65B0\u8F93\u5165\uFF01");
            return;
        }
    }
}
