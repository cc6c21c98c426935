/* Stand-in for AOSP Launcher3's home activity (a whole program): a plain activity to switch to. */
package com.android.launcher3;

import android.app.Activity;

/**
 * An empty activity here, unlike Launcher3's Launcher, which builds the home screen.
 */
public class Launcher extends Activity {
}
