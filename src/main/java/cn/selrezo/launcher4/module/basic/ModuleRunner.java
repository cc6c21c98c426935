package cn.selrezo.launcher4.module.basic;

class ModuleRunner implements Runnable
{

    final HomeLauncherActivity module;

    ModuleRunner(HomeLauncherActivity globalLauncherFragment)
    {
        module = globalLauncherFragment;
    }

    public void run()
    {
        module.launchLauncher();
    }
}
