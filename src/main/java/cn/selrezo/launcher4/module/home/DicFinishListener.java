/*
 * Click listener that closes the given study activity by calling its finish, with no other action.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class DicFinishListener implements View.OnClickListener {
	final icox_home_study_dic activity;
	
	DicFinishListener(icox_home_study_dic act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
