/*
 * Shows the study page: eight study entries plus global_viewFlipper and launcher_android, all
 * scaled up on focus. The back key closes the page. onCreate registers with LauncherAppState,
 * loads settings, goes full screen, inflates the layout and wires listeners. finish removes the
 * registration after super.finish.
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

public class icox_home_study extends HomeLauncherActivity implements OnFocusChangeListener {
	@Override
	public void finish() {
		super.finish();
		// Undoes the addActivity call at the start of onCreate.
		LauncherAppState.getInstance().removeActivity(this);
	}
	
	//设置焦点监听
	 private void initListeners() {
		// Only focus listeners are wired here, with no click listener; the back key handling below
		// is what closes this page.
		findViewById(R.id.home_study_to_dic).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_ext).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_bas).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_ejo).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_video).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_dy).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_download).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_to_kcb).setOnFocusChangeListener(this);
		findViewById(R.id.global_viewFlipper).setOnFocusChangeListener(this);
		findViewById(R.id.launcher_android).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On this page LauncherAppState.getInstance().addActivity(this) runs before initSettings, the
		// reverse of the bas, dic and ejo pages.
		LauncherAppState.getInstance().addActivity(this);
		initSettings();
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置显示布局
		setContentView(R.layout.icox_home_study);
		//设置按钮
		initListeners();
	}
	
	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// bringToFront keeps the enlarged view drawn over its neighbours. Focus gain plays a 1.0
		// to 1.06 scale, and focus loss plays createAnimation(1.0f, 1.0f, 100, 0).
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
		// Back calls finish and returns true, so the key stops here; other keys go to the base
		// class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
