/*
 * Shows the searching progress dialog on the module; the download and install listeners post it to
 * uiHandler.
 */
package cn.selrezo.launcher4.module.basic;

import com.icox.util.WindowUtil;

class SearchingRunnable implements Runnable {

    final HomeLauncherActivity module;

    SearchingRunnable(HomeLauncherActivity activity) {
        module = activity;
    }

    public void run() {
        WindowUtil.showProgressDialog(module, "\u6B63\u5728\u641C\u7D22,\u8BF7\u7A0D\u5019...");
    }
}
