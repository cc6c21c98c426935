/*
 * Click listener that closes the given study activity by calling its finish, so its own finish
 * logic runs.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class ExtFinishListener implements View.OnClickListener {
	final icox_home_study_ext activity;
	
	ExtFinishListener(icox_home_study_ext act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
