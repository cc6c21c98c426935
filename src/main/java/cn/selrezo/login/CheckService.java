/*
 * Bound service that prepares license data when it is created. Only when the AppUpdateSign
 * resource equals LauncherBean.tbEnv, it copies the keystore and the preference XML from a system
 * resource folder into this app's files and shared_prefs directories. It then caches the license
 * status for CheckBinder.getLoginId to return.
 */
package cn.selrezo.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.selrezo.home_st.R;

import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;

import java.io.File;

public class CheckService extends Service {
	String loginResult;
	private CheckBinder binder = new CheckBinder(this);
	public IBinder onBind(Intent arg0) { return binder; }

	public void onCreate() {
		super.onCreate();
		if(getResources().getString(R.string.AppUpdateSign).equals(LauncherBean.tbEnv)) {
			String middle = "system"+File.separator+"res_selrezo"+File.separator;
			CopyMode.copyFile(middle+LauncherBean.keystoreName, getFilesDir().toString() + File.separator + LauncherBean.keystoreName);
			// The shared_prefs path is made by replacing "files" in the files-directory path, so
			// the copied XML becomes the LauncherPrefsFile preferences.
			CopyMode.copyFile(middle+"LauncherPrefsFile.xml", getFilesDir().toString().replace("files", "shared_prefs")+
					File.separator+"LauncherPrefsFile.xml");
		}
		// The status is evaluated after the copies, so any files they placed already exist.
		loginResult = LicenseChecker.getLicenseStatus(this);
	}
}
