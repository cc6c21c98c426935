/*
 * Dispatches result messages for HomeLauncherActivity on the handler's thread, choosing an action
 * by message.what. The activity is held through a weak reference, so once it is collected each
 * message is dropped; otherwise the progress dialog is dismissed before any case runs. Codes 0 and
 * 1 report a failed check and finish the activity, 5 reports a login result, and 2000 to 2002
 * handle update checks, app launches and preset-data downloads. The update cases read and clear
 * the activity's updateForced, updatePending and loginShown flags, which decide whether the login
 * dialog is shown again.
 */
package cn.selrezo.launcher4.module.basic;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.selrezo.common.SettingsNotifier;
import cn.selrezo.message.MessageUtil;

import com.icox.util.SystemTime;
import com.icox.util.WindowUtil;
import com.jalleza.bean.LauncherBean;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
	/**
	 * Weak so that a queued message does not keep a finished activity in memory.
	 */
	private final WeakReference activityRef;

	public MessageHandler(HomeLauncherActivity activity) {
		this.activityRef = new WeakReference<HomeLauncherActivity>(activity);
	}

	@Override
	public void handleMessage(Message message) {
		if(this.activityRef.get() != null) {
			HomeLauncherActivity home = (HomeLauncherActivity) this.activityRef.get();
			WindowUtil.dismissProgressDialog();
			switch(message.what) {
				case 0:
					MessageUtil.showMessage(home, "您可能是盗版软件受害者！\n请联系经销商获取正版拷贝！", Toast.LENGTH_SHORT);
					home.finish();
					break;
				case 1:
					MessageUtil.showMessage(home, "APP检验出现异常，您可能需要重启程序！", Toast.LENGTH_SHORT);
					home.finish();
					break;
				case 2:
					(new SettingsNotifier(home)).notifySettings();
					break;
				case 3:
					String model = Build.MODEL;
					String manufacturer = Build.MANUFACTURER;
					String deviceTime = SystemTime.getCurrentDate();
					WindowUtil.showAlertDialog(home, "设备信息:", home.getDevID() + "\n设备型号:\t" + model + "\n生产厂商:\t" + manufacturer + "\n设备时间:\t" + deviceTime, "f");
					break;
				case 4:
					String accountNumber = message.getData().getString("username");
					String accountCode = message.getData().getString("pwd");
					// The dialog says there is no record only when both values are missing.
					if(accountNumber == null && accountCode == null) {
						WindowUtil.showAlertDialog(home, "帐号信息:", "当前无相关记录！", "f");
					} else {
						WindowUtil.showAlertDialog(home, "帐号信息:", "帐号：" + accountNumber + "\n密码：" + accountCode, "f");
					}
					break;
				case 5:
					// getInt yields 0 when LOGINCODE is absent, and 0 matches none of the branches
					// below, so only the exit click runs.
					int loginCode = message.getData().getInt("LOGINCODE");
					String loginId = message.getData().getString("LOGIN_ID_MESSAGE");
					String loginMessage = message.getData().getString("LOGINMESSAGE");
					if(loginCode == -2) {
						MessageUtil.showMessage(home, loginId);
					} else if(loginCode == -1) {
						MessageUtil.showMessage(home, loginMessage);
					} else if(loginCode == 1) {
						MessageUtil.showMessage(home, loginMessage, true);
						// Assigns the static prefs shared with other classes; mode 0 is
						// MODE_PRIVATE.
						HomeLauncherActivity.prefs = home.getSharedPreferences("LauncherPrefsFile", 0);
						SharedPreferences.Editor editor = HomeLauncherActivity.prefs.edit();
						editor.putInt("APPMODLE", 72000);
						editor.putBoolean(LauncherBean.testEnv, false);
						editor.apply();
					} else if(loginCode == 2) {
						MessageUtil.showMessage(home, loginMessage, true);
					}
					// Runs for every login code; an exception from the click is swallowed and ends
					// the case just as break does.
					try {
						home.exitButton.performClick();
					} catch(Exception exp) {
						break;
					}

					break;
				case 2000:
					int errorCode = message.getData().getInt("ERROR_CODE");
					// While an update is forced or pending, the error code is ignored and the
					// message's component decides what follows the update check.
					if(home.updateForced || home.updatePending) {
						String appPackage = message.getData().getString("send_app_package");
						String appClass = message.getData().getString("send_app_class");
						if(appPackage != null && appClass != null) {
							// Register state 1 opens the named activity; any other state posts the
							// preinstall check instead.
							if((new SettingsNotifier(home)).getRegisterState() == 1) {
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.setClassName(appPackage, appClass);
								home.startActivity(intent);
							} else {
								home.uiHandler.post(home.preinstallCheckTask);
							}
						} else {
							// Only updateForced is cleared here, while case 2001 clears both
							// flags.
							home.updateForced = false;
							if(home.loginShown) {
								home.loginShown = false;
								home.showLoginDialog();
							}
						}
					} else {
						// Error codes other than -4 to -1 show nothing.
						switch(errorCode) {
							case -4:
								MessageUtil.showMessage(home, "连接服务器超时，请重试！");
								break;
							case -3:
								MessageUtil.showMessage(home, "请连接网络后重试！");
								break;
							case -2:
								MessageUtil.showMessage(home, "暂无此模块数据！");
								break;
							case -1:
								MessageUtil.showMessage(home, "已是最新版本！", true);
						}
					}
					break;
				case 2001:
					String appPackage = message.getData().getString("send_app_package");
					String appClass = message.getData().getString("send_app_class");
					if(appPackage != null && appClass != null) {
						Intent intent;
						// Classes whose name contains Icox_specification launch even when the
						// register state is not 1.
						if((new SettingsNotifier(home)).getRegisterState() != 1 && !appClass.contains("Icox_specification")) {
							home.uiHandler.post(home.preinstallCheckTask);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName(appPackage, appClass);
							intent.setAction("android.intent.action.MAIN");
							intent.addCategory("android.intent.category.LAUNCHER");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(component);
							home.startActivity(intent);
						}
					} else {
						// With no component to launch, a null SOURCE_URL means there is no update;
						// a URL opens a download of the named app's preset data, and FILECODE
						// reads as 0 if absent.
						String sourceUrl = message.getData().getString("SOURCE_URL");
						if(sourceUrl == null) {
							if(home.updateForced || home.updatePending) {
								home.updateForced = false;
								home.updatePending = false;
								if(home.loginShown) {
									home.loginShown = false;
									home.showLoginDialog();
								}
							} else {
								MessageUtil.showMessage(home, "暂无更新版本！", true);
							}
						} else {
							String appName = message.getData().getString("APPNAME");
							int fileCode = message.getData().getInt("FILECODE");
							home.showDownloadDialog(appName + "预置资料", sourceUrl, fileCode);
						}
					}
					break;
				case 2002:
					// Clears updateForced before showing the dialog built from five bundle
					// strings, any of which may be null.
					home.updateForced = false;
					home.showUpdateDialog(message.getData().getString("appName"), message.getData().getString("versionName"), message.getData().getString("versionLog"), message.getData().getString("apkSize"), message.getData().getString("apkUrl"));
			}

		}
	}
}
