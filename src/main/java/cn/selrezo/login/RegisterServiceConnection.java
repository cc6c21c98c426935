/*
 * Links RegisterActivity to its bound service. On connection it stores the service instance in the
 * activity and installs a LoginResultCallback, which routes login results to the activity's
 * handler.
 */
package cn.selrezo.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class RegisterServiceConnection implements ServiceConnection {
    final RegisterActivity activity;
    RegisterServiceConnection(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service returns a LocalBinder, which holds only when it runs in the
        // same process.
        activity.service = ((LocalBinder) service).getService();
        activity.service.setCallback(new LoginResultCallback(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
