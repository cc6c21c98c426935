/*
 * Adds nothing to HomeLauncherActivity; it is the type icox_baby_pri extends.
 */
package cn.selrezo.launcher4.module.basic;

public class BabyModule extends HomeLauncherActivity {

}
