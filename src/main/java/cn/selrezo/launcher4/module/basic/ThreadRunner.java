/*
 * Body of the thread ThreadLauncher starts; it calls launchSystemLauncher on the module held by
 * that ThreadLauncher.
 */
package cn.selrezo.launcher4.module.basic;

class ThreadRunner implements Runnable
{

    final ThreadLauncher starter;

    ThreadRunner(ThreadLauncher threadLauncher)
    {
        starter = threadLauncher;
    }

    public void run()
    {
        starter.module.launchSystemLauncher();
    }
}
