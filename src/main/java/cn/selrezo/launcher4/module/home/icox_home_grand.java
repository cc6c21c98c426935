/*
 * Shows the grand page of twelve tiles that scale up on focus, and closes it on the back key.
 * onCreate loads settings, goes full screen, inflates the layout, wires focus listeners and then
 * registers with LauncherAppState. finish undoes that registration after super.finish.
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
import com.jalleza.bean.LauncherBean;

public class icox_home_grand extends HomeLauncherActivity implements OnFocusChangeListener {

	@Override
	public void finish() {
		super.finish();
		// Undoes the addActivity call made at the end of onCreate.
		LauncherAppState.getInstance().removeActivity(this);
	}

	// 设置焦点监听，部分设备跳过 home_grand_06
	private void initListeners() {
		findViewById(R.id.home_grand_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_04).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_05).setOnFocusChangeListener(this);
		// deviceMode must be non-null here, since equals is called on it. When it equals
		// LauncherBean.homeDzPhoneEnv, home_grand_06 gets no focus listener and so no scale
		// effect.
		if(!deviceMode.equals(LauncherBean.homeDzPhoneEnv))
			findViewById(R.id.home_grand_06).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_07).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_08).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_09).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_10).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_11).setOnFocusChangeListener(this);
		findViewById(R.id.home_grand_12).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载布局文件
		setContentView(R.layout.icox_home_grand);

		// initListeners reads deviceMode, so whatever sets that field must have run before this
		// point.
		initListeners();
		// This page calls LauncherAppState.getInstance().addActivity(this) after its views are bound.
		// The other pages call it before setContentView.
		LauncherAppState.getInstance().addActivity(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// Raising the view draws the enlarged tile above its neighbours. Focus gain plays a 1.0 to
		// 1.06 scale on both axes, and focus loss plays createAnimation(1.0f, 1.0f, 100, 0).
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
		// finish runs and true is returned, consuming the back key; every other key falls through
		// to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
