/*
 * On connect, stores the service from the LocalBinder on the module and registers a LoginCallback,
 * so results flow back to the module's uiHandler. Disconnect leaves registerService as it was.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.selrezo.login.LocalBinder;

class LoginServiceConnection implements ServiceConnection {

    final HomeLauncherActivity module;

    LoginServiceConnection(HomeLauncherActivity activity) {
        module = activity;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        module.registerService = ((LocalBinder) ibinder).getService();
        module.registerService.setCallback(new LoginCallback(this));
    }

    public void onServiceDisconnected(ComponentName componentname) {
    }
}
