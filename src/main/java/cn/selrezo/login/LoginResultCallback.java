/*
 * Turns a login status into a message for the activity's handler. It packs the status together
 * with the service's last result and last message under the keys RegisterHandler reads for what 2,
 * so the key strings here and there must stay identical.
 */
package cn.selrezo.login;

import android.os.Message;

class LoginResultCallback implements LoginCallback {
    private final RegisterServiceConnection conn;
    LoginResultCallback(RegisterServiceConnection conn) {
        this.conn = conn;
    }

    @Override
    public void onResult(int result) {
        final Message sendMsg = new Message();
        sendMsg.getData().putInt("LOGINCODE", result);
        sendMsg.getData().putString("LOGIN_ID_MESSAGE",
                conn.activity.service.getLastResult());
        sendMsg.getData().putString("LOGINMESSAGE",
                conn.activity.service.getLastMessage());
        sendMsg.what = 2;
        conn.activity.handler.sendMessage(sendMsg);
    }
}
