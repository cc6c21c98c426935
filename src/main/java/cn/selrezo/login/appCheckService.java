/*
 * Android service that, in onCreate, passes two relative source paths under system/res_selrezo to
 * CopyMode.copyFile, targeting the app's shared_prefs and files directories, and returns an
 * AppStatusCheck binder to binding clients.
 */
package cn.selrezo.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;

import java.io.File;

public class appCheckService extends Service {
	private AppStatusCheck statusCheck = new AppStatusCheck(this);
	public IBinder onBind(Intent arg0) { return statusCheck; }

	public void onCreate() {
		super.onCreate();
		String middle = "system"+File.separator+"res_selrezo"+File.separator;
		// String.replace swaps every "files" in the path, so a files directory such as
		// /data/data/pkg/files becomes /data/data/pkg/shared_prefs.
		CopyMode.copyFile(middle+"LauncherPrefsFile.xml", getFilesDir().toString().replace("files", "shared_prefs")+
				File.separator+"LauncherPrefsFile.xml");
		CopyMode.copyFile(middle+LauncherBean.keystoreName, getFilesDir().toString() + File.separator + LauncherBean.keystoreName);
	}
}
