/*
 * Invisible activity that checks the license once in onCreate and finishes straight away. If the
 * status contains OK and the ULOGIN extra is true, it returns UID_CODE, which is 168 in the test
 * environment and otherwise the stored USERID. With OK but no ULOGIN, it returns LOGIN_CODE built
 * from the status, the separator and the device signature. Any other status is shown as a message,
 * and the activity closes without a result.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.selrezo.message.MessageUtil;

import com.jalleza.bean.LauncherBean;

public class Login extends Activity {
	private String verifyInfo = "返回验证信息";
	
	private void finishWithUid(int uid) { 
		Intent data = new Intent();
		data.putExtra("UID_CODE", uid);
		setResult(RESULT_OK, data);
		finish();
	}
	
	private void finishWithLogin(String reVal, String signVal) {
		Intent data = new Intent();
		data.putExtra("LOGIN_CODE", reVal);
		data.putExtra("LOGIN_CHECK_SIGN", signVal);
		setResult(RESULT_OK, data);
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String licenseState = LicenseChecker.getLicenseStatus(this);
		if (licenseState.contains("OK")) {
			if (getIntent().getBooleanExtra("ULOGIN", false)) {
				SharedPreferences st = getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
				boolean env = st.getBoolean(LauncherBean.testEnv, false);
				int code = (env)?168:st.getInt("USERID", 0);		
				finishWithUid(code);
			} else {
				DeviceIdentity devIden = new DeviceIdentity(getApplicationContext());
				// The signature must have at least 36 characters. For example, status "OK" gives
				// "OK", then the separator, then the first 36 signature characters.
				verifyInfo = licenseState + "@ICOX@" + devIden.getSignature().substring(0, 36);
				// The same separator is sent as LOGIN_CHECK_SIGN so the receiver can split
				// LOGIN_CODE.
				finishWithLogin(verifyInfo, "@ICOX@");
			}
		} else {
			MessageUtil.showMessage(getApplicationContext(), licenseState);
			finish();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean HandleKeyCode = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish(); 
		} else { 
			HandleKeyCode = super.onKeyDown(keyCode, event); 
		}
		return HandleKeyCode;
	}
}
