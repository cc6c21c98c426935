/*
 * Main-thread handler that turns RegisterActivity messages into UI: what 1 shows a device-info
 * dialog, what 0 sends the user to settings through SettingsNotifier, and what 2 delivers a login
 * result and closes the activity. It holds the activity only through a weak reference, so pending
 * messages don't keep a finished activity alive, and it drops every message once the activity is
 * gone.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.selrezo.message.MessageUtil;
import cn.selrezo.common.SettingsNotifier;

import com.icox.util.SystemTime;
import com.icox.util.WindowUtil;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {
    private final WeakReference activityRef;

    public RegisterHandler(RegisterActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message msg) {
        if (this.activityRef.get() != null) {
            final RegisterActivity activity = (RegisterActivity) this.activityRef
                    .get();

            // Dismissed for every message, including codes that no case handles, so a progress
            // dialog from RegisterClickListener never stays open.
            WindowUtil.dismissProgressDialog();

            switch (msg.what) {
                case 1: {
                    // The dialog joins the activity's own device info with the model, the
                    // manufacturer and the current device time.
                    final String model = Build.MODEL;
                    final String make = Build.MANUFACTURER;
                    final String date = SystemTime.getCurrentDate();
                    WindowUtil.showAlertDialog(activity,
                            "设备信息:",
                            activity.getDeviceInfo() + "\n设备型号:\t" + model + "\n"
                                    + "生产厂商:\t" + make + "\n设备时间:\t" + date, "f");
                    break;
                }
                case 0: {
                    final SettingsNotifier notifier = new SettingsNotifier(
                            activity);
                    notifier.notifySettings();
                    break;
                }
                case 2:
                    final int loginStatus = msg.getData().getInt("LOGINCODE");
                    final String loginId = msg.getData().getString(
                            "LOGIN_ID_MESSAGE");

                    final String loginMsg = msg.getData().getString("LOGINMESSAGE");

                    // Status 1 sets RESULT_OK with ICOX_SETUP set to true. Status -2 shows the
                    // login ID text and -1 shows the message text. Every status, including
                    // unlisted ones, then finishes the activity.
                    if (loginStatus == 1) {
                        final Intent data = new Intent();
                        data.putExtra("ICOX_SETUP", true);
                        activity.setResult(Activity.RESULT_OK, data);
                    } else if (loginStatus == -2)
                        MessageUtil.showMessage(activity, loginId);
                    else if (loginStatus == -1)
                        MessageUtil.showMessage(activity, loginMsg);
                    activity.finish();
                    break;
            }
        }
    }
}
