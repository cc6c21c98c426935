/*
 * Turns on the test-environment flag and then posts the service's timeoutTask on the service
 * handler. When these preferences are the "LauncherPrefsFile" ones, this flag makes LicenseChecker
 * return a trial "OK" without reading a license file. apply writes to disk in the background, but
 * readers of the same preferences see the new value at once.
 */
package cn.selrezo.login;

import android.content.SharedPreferences;

import com.jalleza.bean.LauncherBean;

class SaveStatusRunnable implements Runnable {
    private final RegisterService service;
    private final SharedPreferences preferences;
    SaveStatusRunnable(RegisterService service, SharedPreferences preferences) {
        this.service = service;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(LauncherBean.testEnv, true);
        editor.apply();
        service.handler.post(service.timeoutTask);
    }
}
