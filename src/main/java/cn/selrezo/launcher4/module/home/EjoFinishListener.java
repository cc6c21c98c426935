/*
 * Click listener that closes the given study activity by calling its finish, with no other action.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class EjoFinishListener implements View.OnClickListener {
	final icox_home_study_ejo activity;
	
	EjoFinishListener(icox_home_study_ejo act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
