/*
 * Shows the plat page of fifteen tiles that scale up on focus, and closes it on the back key.
 * onCreate loads settings, registers with LauncherAppState, goes full screen, inflates the layout
 * and then wires focus listeners. finish removes the registration after super.finish.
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

public class icox_home_plat extends HomeLauncherActivity implements OnFocusChangeListener {

	@Override
	public void finish() {
		// super.finish comes first; the LauncherAppState registration from onCreate is removed
		// afterwards.
		super.finish();
		LauncherAppState.getInstance().removeActivity(this);
	}

	// 设置焦点监听
	private void initListeners() {
		// The ids run from 01 to 16 with 07 left out, so home_ext_plat_07 gets no focus scale;
		// every lookup needs the layout set first.
		findViewById(R.id.home_ext_plat_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_04).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_05).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_06).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_08).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_09).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_10).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_11).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_12).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_13).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_14).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_15).setOnFocusChangeListener(this);
		findViewById(R.id.home_ext_plat_16).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Here initSettings runs before LauncherAppState.getInstance().addActivity(this), matching
		// the game page.
		initSettings();
		
		//注册单例对象状态接口
		LauncherAppState.getInstance().addActivity(this);
		
		// The fullscreen flag is set before setContentView inflates the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.icox_home_plat);
		initListeners();
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// Raising the view keeps the enlarged tile drawn over its neighbours. Focus gain plays a
		// 1.0 to 1.06 scale, and focus loss plays createAnimation(1.0f, 1.0f, 100, 0).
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
		// The back key closes the page and is consumed by returning true; other keys get the base
		// class behaviour.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
