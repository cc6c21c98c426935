/*
 * Runs setup with the service's mode and code. On success it registers the service's timer
 * receiver and sends no message. On failure it sends the handler a message that depends on device
 * mode: homeDzEnv treats it as success (what 2), and every other mode reports a failure that
 * limits the user to professional features (what 1).
 */
package cn.selrezo.login;

import android.os.Message;

import com.jalleza.bean.LauncherBean;

class VerifyRunnable implements Runnable {
    private final RegisterService service;
    VerifyRunnable(RegisterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final boolean setupOK = service.startSetup(service.mode, service.code);
        if (setupOK) {
            //设置成功
            service.registerTimerReceiver();
        } else {
            //设置失败，按设备模式返回结果
            final Message sendMsg = new Message();
            if (service.deviceMode.equals(LauncherBean.homeDzEnv)) {
                sendMsg.getData().putString("HandleGetMessage",
                        "注册成功");
                sendMsg.what = 2;
            } else {
                sendMsg.getData().putString("HandleGetMessage",
                        "注册模块缺失，仅可使用专业版功能！");
                sendMsg.what = 1;
            }
            service.handler.sendMessage(sendMsg);
        }
    }
}
