/*
 * Runnable that runs once a second on the service's handler and counts trial ticks in the APPMODLE
 * preference. The first tick marks the trial as active with an end time two hours ahead, starts
 * setup and sends code 3. At 72000 ticks it sends code 0, clears the trial flag and stops
 * rescheduling.
 */
package cn.selrezo.login;

import android.content.SharedPreferences;
import android.os.Message;

import cn.selrezo.common.SettingsNotifier;
import com.jalleza.bean.LauncherBean;

import java.util.Date;

class TrialTask implements Runnable {
	final RegisterService service;

	TrialTask(RegisterService service) {
		this.service = service;
	}

	@Override
	public void run() {
		SharedPreferences share = service.getSharedPreferences("LauncherPrefsFile", 0);
		// The count is read from preferences on each tick, so it carries over across restarts.
		service.trialTime = share.getInt("APPMODLE", 0);
		service.trialTime++;
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("APPMODLE", service.trialTime);
		editor.apply();
		
		// At one tick per second, 72000 ticks is 20 hours of running.
		if(service.trialTime >= 72000) {
			Message m = new Message();
			m.getData().putString("HandleGetMessage", "当前体验已结束！\n如需继续使用请购买套餐帐号激活。");
			m.what = 0;
			service.handler.sendMessage(m);
			
			SharedPreferences.Editor localEditor2 = service.getSharedPreferences("cn.selrezo", 0).edit();
			localEditor2.putInt("JLF", 0);
			localEditor2.apply();
			
			SharedPreferences.Editor editor2 = share.edit();
			editor2.putBoolean(LauncherBean.testEnv, false);
				localEditor2.putInt("APPMODLE", 72000);
                localEditor2.putLong("TEST_END", 0L);
			editor2.apply();
			new SettingsNotifier(service.getBaseContext()).notifyChanged();
			// Removes any pending post of this runnable. Nothing is reposted on this path, so
			// ticking stops.
			service.handler.removeCallbacks(this);
		} else {
			if(service.trialTime == 1) {
				long duration = 60 * 60 * 2; // 模拟2小时时长
				// Epoch seconds plus 7200, for example 1000000 becomes 1007200.
				long time = (new Date()).getTime() / 1000 + duration;
				SharedPreferences.Editor localEditor = share.edit();
				localEditor.putBoolean(LauncherBean.testEnv, true);
                localEditor.putLong("TEST_END", time);
				localEditor.apply();
				
				service.startSetup("DEMO", "5670023");
				Message m = new Message();
				m.getData().putString("HandleGetMessage", "申请体验成功");
				m.what = 3;
				service.handler.sendMessage(m);
			}
			service.handler.postDelayed(this, 1000);
		}
	}
}
