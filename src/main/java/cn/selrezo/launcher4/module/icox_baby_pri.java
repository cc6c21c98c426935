/*
 * Concrete activity that inherits everything through BabyModule and adds nothing.
 */
package cn.selrezo.launcher4.module;

import cn.selrezo.launcher4.module.basic.BabyModule;

public class icox_baby_pri extends BabyModule {
}
