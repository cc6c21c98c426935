/*
 * Transparent activity that hosts a registration dialog with account and password fields. onCreate
 * shows the dialog, binds to the registration service by action within this package, and hands
 * both fields to the register click listener. The service field and handler are given this
 * activity through RegisterServiceConnection and RegisterHandler. finish unbinds and cancels the
 * dialog, and the activity also finishes whenever it regains window focus while the dialog is no
 * longer showing.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.selrezo.home_st.R;

import com.evvitor.launcher.codec.ByteCodec;

public class RegisterActivity extends Activity {
	private AlertDialog dialog;
	RegisterService service;
	protected ServiceConnection serviceConnection = new RegisterServiceConnection(this);
	protected Handler handler = new RegisterHandler(this);

	/**
	 * Decodes the encrypted device id into the identification code, replaces every ':' with '0',
	 * and appends the current license status on a second line.
	 */
	final String getDeviceInfo() {
		byte[] idBtys = new DeviceIdentity(getBaseContext()).getEncryptedDeviceId();
		byte[] codeBtys = ByteCodec.decode(idBtys);
		String codeStr = new String(codeBtys);
		if (codeStr.contains(":")) {
			codeStr = codeStr.replace(":", "0");
		}
		String status = "识别编码:\t"+codeStr+"\n注册状态:\t"+LicenseChecker.getLicenseStatus(this);
		return status;
	}

	public void finish() {
		super.finish();
		try { unbindService(serviceConnection); 
		} catch(Exception err) {}
		dialog.cancel();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.mTransparent);
		// The layout is set on the dialog window after show, and all four views are looked up from
		// that window, not from the activity.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.icox_login);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the text fields inside
		// the AlertDialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		Button registerButton = (Button)dialog.getWindow().findViewById(R.id.but_get);
		Button cancelButton = (Button)dialog.getWindow().findViewById(R.id.but_exit);
		EditText accountInput = (EditText)dialog.getWindow().findViewById(R.id.edit_name);
		EditText passwordInput = (EditText)dialog.getWindow().findViewById(R.id.edit_pwd);
		try { 
			Intent msIntent = new Intent();
			msIntent.setAction("SELREZO.Register.5");
			msIntent.setPackage(this.getPackageName());
			// A failed bind is swallowed, so the dialog still appears; finish likewise ignores a
			// failed unbind.
			bindService(msIntent, this.serviceConnection, Context.BIND_AUTO_CREATE); 
		} catch(Exception err) {}

		registerButton.setOnClickListener(new RegisterClickListener(this, accountInput, passwordInput));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		setFinishOnTouchOutside(true);
	}	

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Once the dialog has been dismissed, the returning window focus is the signal to close
		// the activity as well.
		if (!dialog.isShowing()) {
			finish();
		}
	} 
}
