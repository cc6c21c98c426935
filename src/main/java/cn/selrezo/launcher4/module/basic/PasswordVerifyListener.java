/*
 * Compares the trimmed entry with orgPasswd. A match posts the module's launcherTask to its
 * uiHandler and then cancels the dialog. A mismatch shows an error and leaves the dialog open.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.message.MessageUtil;

class PasswordVerifyListener implements android.view.View.OnClickListener
{

    final AlertDialog dialog;
    final HomeLauncherActivity module;
    final String orgPasswd;
    final EditText pwd_text;

    PasswordVerifyListener(HomeLauncherActivity activity, EditText pwd_text, String orgPasswd, AlertDialog dialog)
    {
        module = activity;
        this.pwd_text = pwd_text;
        this.orgPasswd = orgPasswd;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // Trimming means an entry such as " 1234 " still matches a stored 1234.
        String s = pwd_text.getText().toString().trim();
        if(s.equals(orgPasswd))
        {
            module.uiHandler.post(module.launcherTask);
            dialog.cancel();
        } else
        {
            MessageUtil.showMessage(module, "\u5BC6\u7801\u9519\u8BEF,\u8BF7\u91CD\u65B0\u8F93\u5165\uFF01");
        }
    }
}
