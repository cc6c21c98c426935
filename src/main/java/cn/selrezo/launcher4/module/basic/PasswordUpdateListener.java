package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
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

    PasswordUpdateListener(ChangePasswordListener changepasswordlistener, EditText edittext, EditText edittext1, EditText edittext2, AlertDialog alertdialog)
    {
        parent = changepasswordlistener;
        oldPwdView = edittext;
        newPwdView = edittext1;
        repPwdView = edittext2;
        dialog = alertdialog;
    }

    public void onClick(View view)
    {
        String s = oldPwdView.getText().toString();
        String s1 = newPwdView.getText().toString();
        String s2 = repPwdView.getText().toString();
        String s3 = s.trim();
        String s4 = s1.trim();
        String s5 = s2.trim();
        if(s3.equals(parent.orgPasswd))
        {
            if(s4.equals(s5))
            {
                HomeLauncherActivity.prefs = parent.module.getSharedPreferences("LauncherPrefsFile", 4);
                android.content.SharedPreferences.Editor editor = HomeLauncherActivity.prefs.edit();
                editor.putString("passwd", s5);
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
