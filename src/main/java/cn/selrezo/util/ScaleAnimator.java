/*
 * Builds ScaleAnimations pivoted on the view's centre that keep their end scale once done.
 * setScale records its target scale, and the public createAnimation starts from that target, so a
 * follow-up continues where the first one ended. Before any setScale the start is 1.0.
 */
package cn.selrezo.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 以控件中心缩放的动画
 */
public class ScaleAnimator {
	private float toX = 1.0f;
	private float toY = 1.0f;
	private Animation animation;

	public void setScale(float fromX, float toX, float fromY, float toY, long duration) {
		this.toX = toX;
		this.toY = toY;
		animation = createAnimation(fromX, toX, fromY, toY, duration, 0);
	}

	public Animation getAnimation() {
		return animation;
	}

	/**
	 * 从 setScale 的目标比例缩放到 (x, y)
	 */
	public Animation createAnimation(float x, float y, long duration, long startOffset) {
		// Example: after setScale(1, 1.2f, 1, 1.2f, d), createAnimation(1, 1, d, 0) shrinks from
		// 1.2 back to 1. toX and toY are not changed here.
		return createAnimation(toX, x, toY, y, duration, startOffset);
	}

	private Animation createAnimation(float fromX, float toX, float fromY, float toY, long duration, long startOffset) {
		ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(duration);
		scale.setStartOffset(startOffset);
		scale.setFillAfter(true);
		return scale;
	}
}
