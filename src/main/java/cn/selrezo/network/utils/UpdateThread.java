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
		ArrayList<UpdateFileInfo> result = (ArrayList<UpdateFileInfo>)new UpdateNetUtil().readFileInfo(AppUrl);
		Message ErrorMsg = new Message();
		ErrorMsg.getData().putString("send_app_package", AppPackageName);
		ErrorMsg.getData().putString("send_app_class", AppClass);
		if(result != null) {
			
			//status == 0 no error; other status have error
			int status = result.get(0).getErrCode();
			
			if(status != 0) {
				ErrorMsg.getData().putInt("ERROR_CODE", status);
				ErrorMsg.what = 2000;
				handler.sendMessage(ErrorMsg);
			}
			else {
				//check the NetUrl
				String getUrl = result.get(0).getSourceUrl();
				if(getUrl != null) {
					ErrorMsg.getData().putString("SOURCE_URL", getUrl);
					ErrorMsg.getData().putString("APPNAME", AppName);
					ErrorMsg.getData().putInt("FILECODE", FileCode);
					ErrorMsg.what = 2001;
					handler.sendMessage(ErrorMsg);
				}
				else {
					String getPackageName = result.get(0).getPackageName();
					int getVersionCode = result.get(0).getVersionCode();
					String getVersionName = result.get(0).getVersionName();
					String getVersionLog = result.get(0).getUpdateLog();
					String getapkSize = result.get(0).getApkSize();
					String getapkUrl = result.get(0).getApkUrl();

					Message msgVersion = ErrorMsg;
					msgVersion.getData().putString("appName", AppName);
					msgVersion.getData().putString("packageName", getPackageName);
					msgVersion.getData().putInt("versionCode", getVersionCode);
					msgVersion.getData().putString("versionName", getVersionName);
					msgVersion.getData().putString("versionLog", getVersionLog);
					msgVersion.getData().putString("apkSize", getapkSize);
					msgVersion.getData().putString("apkUrl", getapkUrl);

					msgVersion.what = 2002;
					handler.sendMessage(msgVersion);
				}
			}
		}
		else {
			ErrorMsg.getData().putString("SOURCE_URL", null);
			ErrorMsg.what = 2001;
			handler.sendMessage(ErrorMsg);
		}
	}

}
