package cn.selrezo.launcher4.module.basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.selrezo.login.LoginBinder;

class LoginServiceConnection implements ServiceConnection {

    final HomeLauncherActivity module;

    LoginServiceConnection(HomeLauncherActivity globalLauncherFragment) {
        module = globalLauncherFragment;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        ((HomeLauncherActivity) module).registerService = ((LoginBinder) ibinder).getService();
        ((HomeLauncherActivity) module).registerService.setLoginListener(new LoginCallback(this));
    }

    public void onServiceDisconnected(ComponentName componentname) {
    }
}
