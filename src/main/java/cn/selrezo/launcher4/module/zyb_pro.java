/*
 * Declares no members of its own, so it behaves exactly as GlobalModule under its own class name.
 */
package cn.selrezo.launcher4.module;

import cn.selrezo.launcher4.module.basic.GlobalModule;

public class zyb_pro extends GlobalModule {
}
