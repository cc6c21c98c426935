/*
 * Empty activity with no behaviour of its own beyond the platform Activity defaults.
 */
package cn.selrezo.launcher4.module.home_all;

import android.app.Activity;

public class home_all extends Activity {
	
}
