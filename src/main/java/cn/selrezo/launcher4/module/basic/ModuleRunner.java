/*
 * Runnable that calls the module's launchLauncher, so that call can be posted to a handler.
 */
package cn.selrezo.launcher4.module.basic;

class ModuleRunner implements Runnable
{

    final HomeLauncherActivity module;

    ModuleRunner(HomeLauncherActivity activity)
    {
        module = activity;
    }

    public void run()
    {
        module.launchLauncher();
    }
}
