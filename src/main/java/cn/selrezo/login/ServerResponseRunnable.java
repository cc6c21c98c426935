/*
 * Handles one login query on a worker thread. It asks the server with the service's mode and code,
 * turns the reply into a status, and maps that status to a text in service.lastResult. On success
 * it registers this device through sendRegister. The outcome goes to service.handler as what 0 for
 * a query failure, 1 for a registration failure or 2 for success, except where retryTask is posted
 * instead. It reads and writes the shared service fields mode, code and lastResult.
 */
package cn.selrezo.login;

import android.content.Context;
import android.os.Message;

import com.jalleza.bean.LauncherBean;

class ServerResponseRunnable implements Runnable {
    private final RegisterService service;
    ServerResponseRunnable(RegisterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // A plain integer reply becomes the status directly. Any exception, including a reply that
        // is not numeric, leaves status 1, the timeout text, and a non-numeric reply stays in
        // resultValue for the checks below.
        int status = 1;
        String resultValue = "";
        try {
            resultValue = (String) service.queryServer(service.mode, service.code);
            status = Integer.parseInt(resultValue);
        } catch (Exception e) {
            status = 1;
        }
        //确认资源列表，或者为code(-1，0，-2，-3)
        if (resultValue.contains("#@#")) {
            final String[] source = resultValue.split("#@#");
            if (source.length == 1) {
                //value为code
                switch (Integer.parseInt(source[0])) {
                    case -3:
                        status = 13;
                        break;
                    case -2:
                        status = 12;
                        break;
                    case 0:
                        status = 11;
                        break;
                    default:
                        break;
                }
            } else if (source.length == 4) {
                status = 10;
            } else {
                //value为有效ID
                service.mode = source[0];
                // With any field count other than one or four, the first field replaces
                // service.mode. If isValidCode accepts it, the result is status 10. Otherwise the
                // second field replaces service.code, and a third field, if present, becomes the
                // status. For example, "A#@#B#@#5" gives mode "A", code "B" and status 5, which
                // counts as success.
                final boolean valid = service.isValidCode(service.mode);
                if (valid) {
                    service.lastResult = "无法验证当前设备，请使用对应套餐帐号注册！";
                    status = 10;
                } else {
                    service.code = source[1];
                    if (source.length > 2)
                        status = Integer.parseInt(source[2]);
                }
            }
        } else if (resultValue.contains("http://www.w3.org/")) {
            //结果含 w3.org 地址，表明服务器出问题
            status = 8;
        }

        // Known codes get fixed texts. Any other status, such as 5 above, counts as success and is
        // passed to saveUserId. Status -2 also counts as success on pubEnv1 or pubEnv2 devices,
        // but that path skips saveUserId.
        switch (status) {
            case -1:
                service.lastResult = "密码不正确！";
                break;
            case 0:
                service.lastResult = "该帐号不存在！";
                break;
            case -2:
                service.lastResult = "该帐号尚未购买套餐！";
                if (service.deviceMode.equals(LauncherBean.pubEnv2)
                        || service.deviceMode.equals(LauncherBean.pubEnv1))
                    service.lastResult = "LOGINSUCCESS";
                break;
            case -3:
                service.lastResult = "该帐号套餐已过期！";
                break;
            case 1:
                service.lastResult = "服务器连接超时，请尝试更换或重启网络！";
                break;
            case 8:
                service.lastResult = "服务器错误，请稍候重试！";
                break;
            case 9:
                service.lastResult = "该帐号无法激活当前平台！";
                break;
            case 10:
                service.lastResult = "无法验证当前设备，请重新注册！";
                break;
            case 11:
                service.lastResult = "验证帐号不存在！";
                break;
            case 12:
                service.lastResult = "设备未注册，请使用套餐帐号注册！";
                break;
            case 13:
                service.lastResult = "当前设备超过授权期，请使用套餐帐号重新注册！";
                break;
            default:
                service.lastResult = "LOGINSUCCESS";
                service.saveUserId(status);
                break;
        }

        // On success, the device ID decoded from DeviceIdentity is sent with the current mode and
        // code, and sendRegister's result picks the message.
        final Message sendMsg = new Message();
        boolean exitAll = false;
        if (service.lastResult.equals("LOGINSUCCESS")) {
            final Context ctx = service.getBaseContext();
            final byte[] send = new DeviceIdentity(ctx).getEncryptedDeviceId();
            final String deviceId = new String(service.codec.decode(send));
            final int result = service.sendRegister(service.mode, service.code, deviceId);
            switch (result) {
                // Result 1 ends the flow with what 2 only on proEnv, promEnv and homeDzEnv
                // devices; every other device mode posts retryTask and sends nothing here.
                case 1:
                    if (service.deviceMode.equals(LauncherBean.proEnv)
                            || service.deviceMode.equals(LauncherBean.promEnv)
                            || service.deviceMode.equals(LauncherBean.homeDzEnv)) {
                        sendMsg.getData().putString("HandleGetMessage",
                                "注册成功");
                        sendMsg.what = 2;
                        exitAll = true;
                    } else {
                        service.handler.post(service.retryTask);
                    }
                    break;
                case 2:
                    sendMsg.getData().putString("HandleGetMessage",
                            "密码不正确！");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                case 3:
                    sendMsg.getData().putString("HandleGetMessage",
                            "该帐号已被注册！");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                // Result 4 posts retryTask on pubEnv1 or pubEnv2 devices and is a failure on all
                // others.
                case 4:
                    if (service.deviceMode.equals(LauncherBean.pubEnv2)
                            || service.deviceMode.equals(LauncherBean.pubEnv1)) {
                        service.handler.post(service.retryTask);
                        break;
                    } else sendMsg.getData().putString("HandleGetMessage",
                            "该帐号尚未购买套餐！");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                case 0:
                    sendMsg.getData().putString("HandleGetMessage",
                            "该帐号不存在！");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                case 6:
                    sendMsg.getData().putString("HandleGetMessage",
                            "SD卡已被移除，请插入SD卡或断开USB连接后重试.");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                case 7:
                    sendMsg.getData().putString("HandleGetMessage",
                            "SD卡处于只读状态，请重启设备后重试.");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                case 8:
                    sendMsg.getData().putString("HandleGetMessage",
                            "服务器错误,请稍候尝试!");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
                default:
                    sendMsg.getData().putString("HandleGetMessage",
                            "服务器连接超时，请尝试更换或重启网络设备，或稍后重试！");
                    sendMsg.what = 1;
                    exitAll = true;
                    break;
            }
        } else {
            sendMsg.getData().putString("HandleGetMessage",
                    service.lastResult);
            sendMsg.what = 0;
            exitAll = true;
        }
        // exitAll is false only where retryTask was posted, so exactly one follow-up, a message or
        // a retry, happens for each run.
        if (exitAll)
            service.handler.sendMessage(sendMsg);
    }
}
