package cn.selrezo.launcher4.module.home;

import android.view.View;

import cn.selrezo.util.ScaleAnimator;

import com.icox.util.WindowUtil;

class ScaleClickListener implements View.OnClickListener {
	final icox_home_dz activity;

	ScaleClickListener(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat clicks are ignored. Otherwise the view animates and the weather is
		// refreshed.
		if(!WindowUtil.isRapidClick()) {
			ScaleAnimator sa = new ScaleAnimator();
			sa.setScale(1.07F, 1.0F, 1.07F, 1.0F, 100L);
			view.startAnimation(sa.getAnimation());
			this.activity.refreshWeather();
		}
	}
}
