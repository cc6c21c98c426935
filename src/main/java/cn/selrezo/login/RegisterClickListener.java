/*
 * Register-button handler that reads the trimmed account and password. It then either asks the
 * activity's handler to show device info, reports a missing network, rejects a half-filled form,
 * or shows a progress dialog and starts the service's login through start2. The result comes back
 * later through RegisterHandler, which dismisses the dialog.
 */
package cn.selrezo.login;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.selrezo.message.MessageUtil;

import com.icox.util.Nets;
import com.icox.util.WindowUtil;

class RegisterClickListener implements View.OnClickListener {
    private final RegisterActivity activity;
    private final EditText accountInput;
    private final EditText passwordInput;

    RegisterClickListener(RegisterActivity activity, EditText account, EditText password) {
        this.activity = activity;
        this.accountInput = account;
        this.passwordInput = password;
    }

    @Override
    public void onClick(View v) {
        final String account = accountInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        // The literal account "DevInfo" opens the device-info dialog (what 1) and is checked
        // before the network, so it works offline.
        if (account.equals("DevInfo")) {
            final Message sendmsg = new Message();
            sendmsg.what = 1;
            activity.handler.sendMessage(sendmsg);
        } else {
            if (!Nets.checkNetworkConnected(activity.getBaseContext())) {
                final Message sendmsg = new Message();
                sendmsg.what = 0;
                activity.handler.sendMessage(sendmsg);
            } else {
                // Two empty fields are still sent on, with a verifying label instead of a
                // registering one. Only a form with exactly one empty field is refused locally.
                if (account.length() == 0 && password.length() == 0) {
                    WindowUtil.showProgressDialog(activity,"正在验证...");

                    // start2 relies on activity.service, which RegisterServiceConnection assigns
                    // once the service binds.
                    activity.service.start2(account, password);
                } else if (account.length() == 0 || password.length() == 0) {
                    MessageUtil.showMessage(activity.getBaseContext(),"密码不能为空！");
                } else {
                    WindowUtil.showProgressDialog(activity,"正在注册...");

                    activity.service.start2(account, password);
                }

            }
        }
    }
}
