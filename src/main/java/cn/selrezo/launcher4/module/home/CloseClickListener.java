/*
 * Click listener that finishes the icox_home_game activity it was built with, closing that screen.
 */
package cn.selrezo.launcher4.module.home;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final icox_home_game game;

	CloseClickListener(icox_home_game activity) {
		this.game = activity;
	}

	@Override
	public void onClick(View view) {
		this.game.finish();
	}
}
