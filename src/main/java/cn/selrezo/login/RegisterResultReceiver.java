/*
 * Listens for broadcasts with the service's registerAction and turns their integer TAG extra into
 * a handler message. TAG 0, 1 or 2 stores the converted mode and code as saved login credentials
 * with both check flags, signals a settings change and sends code 2. Any other value, including -1
 * for a missing TAG, sends code 1 with the value in its text.
 */
package cn.selrezo.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import cn.selrezo.common.SettingsNotifier;
import com.evvitor.launcher.codec.ByteCodec;

class RegisterResultReceiver extends BroadcastReceiver {
	final RegisterService service;

	RegisterResultReceiver(RegisterService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(service.registerAction)) {
			int code = intent.getExtras().getInt("TAG", -1);
			switch(code) {
				case 0: 
				case 1: 
				case 2:
					SharedPreferences share = service.getSharedPreferences("LauncherPrefsFile", 0);
					// mode and code are passed through ByteCodec.convert before being stored as
					// user name and password.
					String username = new String(ByteCodec.convert(service.mode.getBytes()));
					String password = new String(ByteCodec.convert(service.code.getBytes()));
					
					Message m = new Message();
					m.getData().putString("HandleGetMessage", "注册成功！");
					SharedPreferences.Editor editor = share.edit();
					editor.putString("USER_NAME", username);
					editor.putString("PASSWORD", password);
					editor.putBoolean("ISCHECK", true);
					editor.putBoolean("AUTO_ISCHECK", true);
					// apply() writes asynchronously, so the preferences may not yet be on disk
					// when message 2 is handled.
					editor.apply();
					Context context1 = service.getBaseContext();
					new SettingsNotifier(context1).notifyChanged();
					m.what = 2;
					service.handler.sendMessage(m);
					break;
				default: 
					// m is declared in the case above but is not assigned on this path, so it must
					// be created here.
					m = new Message();
					m.getData().putString("HandleGetMessage", "部分功能激活失败！ Code:" + code);
					m.what = 1;
					service.handler.sendMessage(m);
			}
		}
	}
}
