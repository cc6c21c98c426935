/*
 * Binder handed out by CheckService. It returns the login result the service computed in onCreate,
 * a user code read from the LauncherPrefsFile preferences, and the AppUpdateSign resource string
 * as the message.
 */
package cn.selrezo.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selrezo.home_st.R;

import com.jalleza.bean.LauncherBean;

class CheckBinder extends LoginAidlStub {
	final CheckService service;
	
	CheckBinder(CheckService service) {
		this.service = service;
	}
	
	@Override
	public String getLoginId() {
		return this.service.loginResult;
	}
	
	@Override
	public int getStatusCode() {
		SharedPreferences st = this.service.getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
		boolean env = st.getBoolean(LauncherBean.testEnv, false);
		// With the test-environment flag set, the code is always 168. Otherwise it is the stored
		// USERID, or 0 when none was saved.
		return (env)?168:st.getInt("USERID", 0);
	}
	
	@Override
	public String getLoginMessage() {
		return this.service.getResources().getString(R.string.AppUpdateSign);
	}
}
