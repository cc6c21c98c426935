/*
 * Binder returned to local clients so they can reach the RegisterService instance directly.
 */
package cn.selrezo.login;

import android.os.Binder;

public class LocalBinder extends Binder {
	final RegisterService service;

	public LocalBinder(RegisterService service) {
		this.service = service;
	}

	public RegisterService getService() {
		return service;
	}
}
