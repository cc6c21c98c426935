/*
 * Shows the game page: eight game tiles and a title back button, each scaled up on focus. The back
 * key or the back button closes the page. onCreate loads settings, registers with
 * LauncherAppState, goes full screen and inflates the layout before wiring listeners. finish
 * removes the registration again.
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

public class icox_home_game extends HomeLauncherActivity implements OnFocusChangeListener {

	@Override
	public void finish() {
		super.finish();
		// super.finish runs first, then the registration made in onCreate is undone.
		LauncherAppState.getInstance().removeActivity(this);
	}

	// 设置焦点与点击监听
	private void initListeners() {
		// The back title gets both the shared focus scale and a CloseClickListener for clicks; all
		// lookups need the layout already set.
		findViewById(R.id.home_home_title_back).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_title_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.home_home_game_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_04).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_05).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_06).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_07).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_game_08).setOnFocusChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		//注册单例对象状态接口
		LauncherAppState.getInstance().addActivity(this);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 加载布局文件
		setContentView(R.layout.icox_home_games);

		initListeners();
	}

	@Override
	public void onFocusChange(View view, boolean hasfocus) {
		// Raising the view draws the enlarged tile over its neighbours. Focus gain plays a 1.0 to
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
		// Returning true after finish consumes the back key, so the base class never handles it;
		// every other key goes to the base handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
