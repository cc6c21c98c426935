package cn.selrezo.launcher4.module.basic;

import cn.selrezo.login.LoginListener;

class LoginCallback implements LoginListener {

    final LoginServiceConnection connection;

    LoginCallback(LoginServiceConnection loginserviceconnection) {
        connection = loginserviceconnection;
    }

    public void onResult(int i) {
        android.os.Message message = new android.os.Message();
        message.getData().putInt("LOGINCODE", i);
        message.getData().putString("LOGIN_ID_MESSAGE", ((HomeLauncherActivity) connection.module).registerService.getLoginId());
        message.getData().putString("LOGINMESSAGE", ((HomeLauncherActivity) connection.module).registerService.getLoginMessage());
        message.what = 5;
        connection.module.uiHandler.sendMessage(message);
    }
}
