/*
 * Click listener that closes the given study activity by calling its finish, with no other action.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class BasFinishListener implements View.OnClickListener {
	final icox_home_study_bas activity;
	
	BasFinishListener(icox_home_study_bas act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
