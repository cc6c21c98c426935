/*
 * Wraps Toast so callers can pick a duration by boolean or by Toast constant. Every overload ends
 * in the int version, which creates and shows the toast at once, so calls belong on a thread with
 * a Looper, normally the main thread.
 */
package cn.selrezo.message;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息（Toast）
 */
public class MessageUtil {

	public static void showMessage(Context context, String text) {
		showMessage(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * @param longTime true 时长显示
	 */
	public static void showMessage(Context context, String text, boolean longTime) {
		showMessage(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
