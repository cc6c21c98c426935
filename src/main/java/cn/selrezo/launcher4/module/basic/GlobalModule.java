/*
 * Adds nothing to HomeLauncherActivity; the default module icox_global extends it.
 */
package cn.selrezo.launcher4.module.basic;

import android.annotation.SuppressLint;

@SuppressLint({"ValidFragment", "InlinedApi", "ClickableViewAccessibility"})
public class GlobalModule extends HomeLauncherActivity {

}
