/*
 * Shows the ejo study page of four tiles and a title back button, each scaled up on focus. The
 * back key closes the page. onCreate loads settings, registers with LauncherAppState, goes full
 * screen and inflates the layout before wiring listeners. finish removes the registration
 * afterwards.
 */
package cn.selrezo.launcher4.module.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;

import cn.selrezo.util.ScaleAnimator;
import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.module.basic.HomeLauncherActivity;

import com.android.launcher3.LauncherAppState;

public class icox_home_study_ejo extends HomeLauncherActivity implements OnFocusChangeListener {

	@Override
	public void finish() {
		super.finish();
		// Undoes the addActivity call from onCreate once super.finish has run.
		LauncherAppState.getInstance().removeActivity(this);
	}
	private void initListeners() {
		findViewById(R.id.home_home_title_back).setOnFocusChangeListener(this);
		// Clicks on the title back view go to an EjoFinishListener bound to this activity,
		// alongside the shared focus scale.
		findViewById(R.id.home_home_title_back).setOnClickListener(new EjoFinishListener(this));
		findViewById(R.id.home_study_ejo_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ejo_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ejo_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ejo_04).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		LauncherAppState.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.icox_home_study_ejo);
		// Must follow setContentView, because the listener setup looks up views from this layout.
		initListeners();
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// bringToFront keeps the enlarged tile above its neighbours. Focus gain plays a 1.0 to
		// 1.06 scale, and focus loss plays createAnimation(1.0f, 1.0f, 100, 0).
		view.bringToFront();
		ScaleAnimator sa = new ScaleAnimator();
		sa.setScale(1.0f, 1.06f, 1.0f, 1.06f, 100);
		Animation animation = sa.getAnimation();
		if (hasfocus) {
			view.startAnimation(animation);
		} else {
			view.startAnimation(sa.createAnimation(1.0f, 1.0f, 100, 0));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish and returns true so no other handler sees it; every other key is
		// passed to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
