/*
 * When run, starts a new thread with a ThreadRunner, so launchSystemLauncher runs off the calling
 * thread.
 */
package cn.selrezo.launcher4.module.basic;

class ThreadLauncher implements Runnable
{

    final HomeLauncherActivity module;

    ThreadLauncher(HomeLauncherActivity activity)
    {
        module = activity;
    }

    public void run()
    {
        (new Thread(new ThreadRunner(this))).start();
    }
}
