/*
 * Delayed task that always dismisses the progress dialog. If updateRunning is still true, it shows
 * a no-local-install message once and clears the flag, so a repeat run stays silent.
 */
package cn.selrezo.launcher4.module.basic;

import com.icox.util.WindowUtil;

import cn.selrezo.message.MessageUtil;

class NoLocalAppRunnable implements Runnable
{

    final HomeLauncherActivity module;

    NoLocalAppRunnable(HomeLauncherActivity activity)
    {
        module = activity;
    }

    public void run()
    {
        WindowUtil.dismissProgressDialog();
        if(module.updateRunning)
        {
            MessageUtil.showMessage(module.getBaseContext(), "\u672C\u5730\u6682\u65E0\u5B89\u88C5\u7A0B\u5E8F\uFF0C\u8BF7\u8054\u7F51\u641C\u7D22\u3002");
            module.updateRunning = false;
        }
    }
}
