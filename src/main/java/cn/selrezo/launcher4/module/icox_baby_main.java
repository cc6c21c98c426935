/*
 * Concrete activity that takes all its behaviour from HomeLauncherActivity; Launcher starts it for
 * baby5Env.
 */
package cn.selrezo.launcher4.module;

import cn.selrezo.launcher4.module.basic.HomeLauncherActivity;

public class icox_baby_main extends HomeLauncherActivity {
}
