/*
 * Shows the bas study page of thirteen tiles and a title back button, each scaled up on focus. The
 * back key closes the page, and clicks on the title back button go to a BasFinishListener.
 * onCreate loads settings, registers with LauncherAppState, goes full screen and inflates the
 * layout before wiring listeners. finish removes the registration.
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

public class icox_home_study_bas extends HomeLauncherActivity implements OnFocusChangeListener {

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish and undoes the addActivity call in onCreate.
		LauncherAppState.getInstance().removeActivity(this);
	}

	private void initListeners() {
		// The title back view gets both the shared focus scale and a BasFinishListener bound to
		// this activity for clicks.
		findViewById(R.id.home_home_title_back).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_title_back).setOnClickListener(new BasFinishListener(this));
		findViewById(R.id.home_study_bas_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_04).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_05).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_06).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_07).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_08).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_09).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_10).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_11).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_12).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_bas_13).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView must run before initListeners, which looks up views by id
		// and gets null otherwise.
		super.onCreate(savedInstanceState);
		// Settings load before the LauncherAppState registration here, the same order as the dic
		// and ejo pages.
		initSettings();
		LauncherAppState.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.icox_home_study_bas);
		initListeners();
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// Raising the view keeps the enlarged tile drawn over its neighbours. Focus gain plays a
		// 1.0 to 1.06 scale on both axes, and focus loss plays createAnimation(1.0f, 1.0f, 100,
		// 0).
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
		// Back is consumed after finish by returning true; other keys fall through to the base
		// class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
