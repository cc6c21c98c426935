/*
 * Handles messages for Launcher on the thread that created it. Every message first dismisses the
 * progress dialog. Then what 0 finishes the launcher activity, and what 1 shows an alert with a
 * fixed title and the HandleGetMessage text from the message data.
 */
package cn.selrezo.launcher4;

import android.os.Handler;
import android.os.Message;

import com.icox.util.WindowUtil;

import java.lang.ref.WeakReference;

class LauncherHandler extends Handler {

	/**
	 * Weak, so a pending message does not keep the activity alive; messages arriving after it is
	 * collected do nothing.
	 */
	private final WeakReference launcherRef;

	public LauncherHandler(Launcher launcher) {
		this.launcherRef = new WeakReference(launcher);
	}

	public void handleMessage(Message msg) {
		if(launcherRef.get()!=null){
			Launcher launcher = (Launcher)this.launcherRef.get();
			try {
				WindowUtil.dismissProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what){
				case 0:
					Launcher.instance.finish();
					break;
				case 1:
					WindowUtil.showAlertDialog(launcher, "温馨提示", msg.getData().getString("HandleGetMessage"), "finish");
					break;
			}
		}
	}
}
