/*
 * Default module that Launcher starts when AppUpdateSign matches no other case; its behaviour
 * comes from GlobalModule.
 */
package cn.selrezo.launcher4.module;

import cn.selrezo.launcher4.module.basic.GlobalModule;

public class icox_global extends GlobalModule {
}
