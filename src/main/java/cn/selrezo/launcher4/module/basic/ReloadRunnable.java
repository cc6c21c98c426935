/*
 * Runnable that re-runs the module's initSettings when a handler or thread executes it.
 */
package cn.selrezo.launcher4.module.basic;

class ReloadRunnable implements Runnable
{

    final HomeLauncherActivity module;

    ReloadRunnable(HomeLauncherActivity activity)
    {
        module = activity;
    }

    public void run()
    {
        module.initSettings();
    }
}
