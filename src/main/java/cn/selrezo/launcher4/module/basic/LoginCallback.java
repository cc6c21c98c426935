/*
 * Forwards each login service result to the module's uiHandler as message what 5. The message
 * carries the result code plus the service's last result and last message, so the handler thread
 * can act on them.
 */
package cn.selrezo.launcher4.module.basic;

class LoginCallback implements cn.selrezo.login.LoginCallback {

    final LoginServiceConnection connection;

    LoginCallback(LoginServiceConnection loginserviceconnection) {
        connection = loginserviceconnection;
    }

    public void onResult(int i) {
        android.os.Message message = new android.os.Message();
        message.getData().putInt("LOGINCODE", i);
        message.getData().putString("LOGIN_ID_MESSAGE", connection.module.registerService.getLastResult());
        message.getData().putString("LOGINMESSAGE", connection.module.registerService.getLastMessage());
        message.what = 5;
        connection.module.uiHandler.sendMessage(message);
    }
}
