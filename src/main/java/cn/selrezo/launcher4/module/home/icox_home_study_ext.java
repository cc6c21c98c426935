/*
 * Full-screen study screen inside the launcher. onCreate registers the activity with
 * LauncherAppState, inflates the layout and wires a back title and nine tiles to this focus
 * handler. A focus change brings the tile to the front and plays a short scale animation, growing
 * when focused and returning to normal size when not. The back title, the Back key and direct
 * calls all go through finish, which removes the activity from LauncherAppState, so every add in
 * onCreate is paired with a removal.
 */
package cn.selrezo.launcher4.module.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import cn.selrezo.util.ScaleAnimator;
import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.module.basic.HomeLauncherActivity;

import com.android.launcher3.LauncherAppState;

public class icox_home_study_ext extends HomeLauncherActivity implements View.OnFocusChangeListener {
	
	private void initListeners() {
		findViewById(R.id.home_home_title_back).setOnFocusChangeListener(this);
		findViewById(R.id.home_home_title_back).setOnClickListener(new ExtFinishListener(this));
		findViewById(R.id.home_study_ext_01).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_02).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_03).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_04).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_05).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_06).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_07).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_08).setOnFocusChangeListener(this);
		findViewById(R.id.home_study_ext_09).setOnFocusChangeListener(this);
	}

	/**
	 * Removal happens after super.finish, so the activity leaves LauncherAppState on every close
	 * path.
	 */
	public void finish() {
		super.finish();
		LauncherAppState.getInstance().removeActivity(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		LauncherAppState.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// initListeners must come after setContentView, because findViewById only finds views in
		// the inflated layout.
		setContentView(R.layout.icox_home_study_ext);
        initListeners();
	}

    public void onFocusChange(View v, boolean hasFocus) {
        // bringToFront keeps the enlarged tile drawn above its neighbours in the parent.
        v.bringToFront();
        ScaleAnimator animator = new ScaleAnimator();
        animator.setScale(1f, 1.06f, 1f, 1.06f, 100);
        Animation animation = animator.getAnimation();
        // Losing focus plays a separate animation built with createAnimation rather than reversing
        // the focus animation.
        if (hasFocus) { v.startAnimation(animation); }
        else { v.startAnimation(animator.createAnimation(1.0f, 1.0f, 100, 0)); }
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean HandleKeyCode = true;
		// Back is consumed and returns true, so closing goes through this finish instead of the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish(); 
		} else { 
			HandleKeyCode = super.onKeyDown(keyCode, event); 
		}
		return HandleKeyCode;
	}
}
