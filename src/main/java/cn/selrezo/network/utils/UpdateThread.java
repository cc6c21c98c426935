/*
 * Runs an update check on the calling thread and reports the outcome to a Handler as one Message
 * carrying the app package and class. The what code names the case: 2000 for an error code, 2001
 * for a source URL (null when the fetch gave nothing) and 2002 for version details. All setters,
 * and the handler above all, must be called before run, since every branch sends through it.
 */
package cn.selrezo.network.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class UpdateThread implements Runnable {

	private String AppName = null;
	private String AppPackageName = null;
	private String AppClass = null;
	
	private int FileCode = 0;
	
	private String AppUrl = null;
	
	private Handler handler = null;
	
	public void setAppPackage(String appPackage) {
		this.AppPackageName = appPackage;
	}
	
	public void setAppClass(String appClass) {
		this.AppClass = appClass;
	}
	
	public void setAppName(String AppName) {
		this.AppName = AppName;
	}
	
	public void setAppUrl(String AppUrl) {
		this.AppUrl = AppUrl;
	}
	
	public void setFileDownCode(int FileCode) {
		this.FileCode = FileCode;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// readFileInfo returns either null or a list whose first element holds the result, and the
		// cast and get(0) below rely on that.
		ArrayList<UpdateFileInfo> result = (ArrayList<UpdateFileInfo>)new UpdateNetUtil().readFileInfo(AppUrl);
		Message msg = new Message();
		msg.getData().putString("send_app_package", AppPackageName);
		msg.getData().putString("send_app_class", AppClass);
		if(result != null) {
			
			//status == 0 no error; other status have error
			int status = result.get(0).getErrCode();
			
			if(status != 0) {
				msg.getData().putInt("ERROR_CODE", status);
				msg.what = 2000;
				handler.sendMessage(msg);
			}
			else {
				//check the NetUrl
				String sourceUrl = result.get(0).getSourceUrl();
				if(sourceUrl != null) {
					msg.getData().putString("SOURCE_URL", sourceUrl);
					msg.getData().putString("APPNAME", AppName);
					msg.getData().putInt("FILECODE", FileCode);
					msg.what = 2001;
					handler.sendMessage(msg);
				}
				else {
					// Only the APK fields are forwarded; the patch fields of the info are not put
					// in the message.
					String packageName = result.get(0).getPackageName();
					int versionCode = result.get(0).getVersionCode();
					String versionName = result.get(0).getVersionName();
					String versionLog = result.get(0).getUpdateLog();
					String apkSize = result.get(0).getApkSize();
					String apkUrl = result.get(0).getApkUrl();

					msg.getData().putString("appName", AppName);
					msg.getData().putString("packageName", packageName);
					msg.getData().putInt("versionCode", versionCode);
					msg.getData().putString("versionName", versionName);
					msg.getData().putString("versionLog", versionLog);
					msg.getData().putString("apkSize", apkSize);
					msg.getData().putString("apkUrl", apkUrl);

					msg.what = 2002;
					handler.sendMessage(msg);
				}
			}
		}
		else {
			// A null result, such as a non-200 reply or a failed request, is reported as case 2001
			// with no URL, so a null SOURCE_URL is what sets it apart.
			msg.getData().putString("SOURCE_URL", null);
			msg.what = 2001;
			handler.sendMessage(msg);
		}
	}

}
