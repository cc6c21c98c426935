/*
 * Timer task that posts code 4 to the service's handler, which treats it as a network timeout.
 */
package cn.selrezo.login;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask{
	final RegisterService service;

	TimeoutTask(RegisterService service) {
		super();
		this.service = service;
	}

	public void run() {
		Message m = new Message();
		m.what = 4;
		service.handler.sendMessage(m);
	}
}
