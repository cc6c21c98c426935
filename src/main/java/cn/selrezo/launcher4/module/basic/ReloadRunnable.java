package cn.selrezo.launcher4.module.basic;

class ReloadRunnable implements Runnable
{

    final HomeLauncherActivity module;

    ReloadRunnable(HomeLauncherActivity globalLauncherFragment)
    {
        module = globalLauncherFragment;
    }

    public void run()
    {
        module.initSettings();
    }
}
