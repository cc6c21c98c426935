/*
 * Entry activity that registers itself with the app state, may copy a keystore file from the SD
 * card into the app's private files, then starts one home module and finishes. The module is
 * chosen by the AppUpdateSign string resource. Finishing goes through LauncherHandler:
 * startTargetActivity sends message 0, and the handler calls finish on the static instance. That
 * is why onCreate sets instance before it calls startTargetActivity.
 */
package cn.selrezo.launcher4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.selrezo.home_st.R;

import com.android.launcher3.LauncherAppState;
import com.icox.util.WindowUtil;
import com.icox.util.checkSD;
import com.jalleza.LoadData.CopyMode;
import com.jalleza.bean.LauncherBean;

import java.io.File;

@SuppressLint({ "DefaultLocale", "HandlerLeak"})
public class Launcher extends Activity {

	// Receives message 0 once the target activity has been started; it holds this activity only
	// weakly.
	protected Handler handler = new LauncherHandler(this);

	// Set in onCreate and read by LauncherHandler to finish this activity; it is null until then.
	static Launcher instance = null;

	@SuppressLint("SdCardPath")
	private void copyUpdateFile(){

		String path;
		String sdpath = checkSD.getDefaultSdPath();
		String thisDir = this.getResources().getString(R.string.AppUpdateSign);
		if(thisDir.contains(LauncherBean.testEnv)||thisDir.equals(LauncherBean.homeDzEnv)||thisDir.equals(LauncherBean.homeDzPhoneEnv)){

			path = LauncherBean.keystoreName;
			try{
				checkSD.clearFoundFiles();
				path = checkSD.findFilesByName(sdpath, path).get(0);
			}catch (Exception e) {
				e.printStackTrace();
			}
			File myFile = new File(path);
			if(myFile.exists()){
				CopyMode.copyFile(path, this.getFilesDir().toString()+File.separator+LauncherBean.keystoreName);
			}
		}
	}

	// Copy failures are swallowed so a module still starts. Branch order matters: any sign
	// containing homeEnv goes to icox_home_dz unless it equals homeAllEnv, which must be excluded
	// there to reach its own branch. Any sign matching no branch falls back to icox_global.
	protected void startTargetActivity(){
		try{
			copyUpdateFile();
		}catch (Exception e) {}
		Intent mainIntent = new Intent();
		// NEW_TASK starts the module as its own task, separate from this activity, which finishes
		// right after.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String thisDir = this.getResources().getString(R.string.AppUpdateSign);
		if(thisDir.contains(LauncherBean.homeEnv)&&!thisDir.equals(LauncherBean.homeAllEnv)){
			mainIntent.setClass(getBaseContext(), cn.selrezo.launcher4.module.home.icox_home_dz.class);
		}else if(thisDir.equals(LauncherBean.zybProEnv)){
			mainIntent.setClass(getBaseContext(), cn.selrezo.launcher4.module.zyb_pro.class);
		}else if(thisDir.equals(LauncherBean.baby5Env)){
			mainIntent.setClass(getBaseContext(), cn.selrezo.launcher4.module.icox_baby_main.class);
		}
		else if(thisDir.equals(LauncherBean.homeAllEnv)){
			mainIntent.setClass(getBaseContext(), cn.selrezo.launcher4.module.home_all.home_all.class);
		}
		else{
			mainIntent.setClass(getBaseContext(), cn.selrezo.launcher4.module.icox_global.class);

		}
		startActivity(mainIntent);
		WindowUtil.dismissProgressDialog();
		// Finish is sent through the handler rather than called here, so it runs after this call
		// returns.
		handler.obtainMessage(0).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherAppState.getInstance().addActivity(this);
		instance=this;
		startTargetActivity();
	}

}
