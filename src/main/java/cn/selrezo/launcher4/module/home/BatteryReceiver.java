/*
 * Redraws the battery icon of icox_home_dz from each battery broadcast: while charging below full
 * it plays a looping frame animation, otherwise it shows a level-list drawable at the current
 * level.
 */
package cn.selrezo.launcher4.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import cn.selrezo.home_st.R;

class BatteryReceiver extends BroadcastReceiver {
	final icox_home_dz activity;

	BatteryReceiver(icox_home_dz dz) {
		this.activity = dz;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing level reads as 0, and Math.abs keeps it non-negative.
		int level = Math.abs(intent.getIntExtra("level", 0));
		int status = intent.getIntExtra("status", -1);
		// A FULL status counts as charging, but level 100 still takes the static branch.
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

		if(charging && level < 100) {
			this.activity.animDrawable = new AnimationDrawable();
			// The animation starts at the frame for the current tens, e.g. level 47 gives
			// battery_4 to battery_10, seven frames of 500 ms each.
			int firstFrame = level / 10;

			for(int frame = firstFrame; frame <= 10; ++frame) {
				int resId = this.activity.getResources().getIdentifier("battery_" + frame, "mipmap", this.activity.getPackageName());
				Drawable frameDrawable = this.activity.getResources().getDrawable(resId);
				if(frameDrawable != null) {
					this.activity.animDrawable.addFrame(frameDrawable, 500);
				}
			}

			this.activity.animDrawable.setOneShot(false);
			this.activity.batteryImage.setImageDrawable(this.activity.animDrawable);
			this.activity.animDrawable.stop();
			this.activity.animDrawable.start();
		} else {
			this.activity.batteryImage.setImageResource(R.drawable.battery_sel);
			this.activity.batteryImage.setImageLevel(level);
		}

		this.activity.batteryImage.invalidate();
		this.activity.batteryImage.refreshDrawableState();
	}
}
