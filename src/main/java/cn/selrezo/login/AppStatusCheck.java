/*
 * Turns the license status text for the service's base context into a code: 1 if it contains "OK",
 * -1 if it contains "过期", otherwise 0.
 */
package cn.selrezo.login;

import cn.selrezo.check.StatusChecker;

class AppStatusCheck extends StatusChecker {
	final appCheckService service;

	AppStatusCheck(appCheckService service) {
		this.service = service;
	}

	@Override
	public int check() {
		String registerResult = LicenseChecker.getLicenseStatus(service.getBaseContext());
		int ret = -1;
		if(registerResult.contains("OK"))
			ret = 1;
		else if (registerResult.contains("过期"))
			ret = -1;
		else
		ret = 0;
		return ret;
	}
}
