/*
 * Handles registration outcome messages on this handler's thread, updates the RegisterService
 * fields and reports the new status through its callback. Code 0 sets status -2 and stores the
 * text in lastResult. Codes 1 and 4 set -1, code 2 (success) sets 1, and codes 3 (trial start) and
 * 5 (device info) set 2. TimeoutTask, TrialTask and RegisterResultReceiver post these codes.
 */
package cn.selrezo.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.selrezo.common.SettingsNotifier;
import com.icox.util.SystemTime;
import com.jalleza.bean.LauncherBean;

import java.lang.ref.WeakReference;

class RegisterHandler2 extends Handler{
	  /**
	   * A weak reference keeps queued messages from holding the service alive. Messages that
	   * arrive after it is collected are ignored.
	   */
	  private final WeakReference serviceRef;
	  
	  public RegisterHandler2(RegisterService service) { 
		  serviceRef = new WeakReference(service);
	  }
	  
	  public void handleMessage(Message msg) {
		  if(this.serviceRef.get() != null) {
			  RegisterService service = (RegisterService)serviceRef.get();
			  
			  SettingsNotifier notifier = new SettingsNotifier(service);
			  switch(msg.what){
				  //注册失败
				  case 0:
					  try{
						  service.timer.cancel();
					  }catch(Exception e){}
					  service.status = -2;
					  // Only this path keeps the incoming text in lastResult; lastMessage gets the
					  // fixed failure text.
					  service.lastResult = msg.getData().getString("HandleGetMessage");
					  service.lastMessage = "注册失败";
					  service.callback.onResult(service.status);
					  break;
				  //注册失败
				  case 1: 
					  try{
						  service.timer.cancel();
					  }catch(Exception e){}
					  service.status = -1;
					  service.lastMessage = msg.getData().getString("HandleGetMessage");
					  service.callback.onResult(service.status);
					  break;
				  //注册成功
				  case 2: 
					  try{
						  service.timer.cancel();
					  }catch(Exception e){}
					  // Drops any pending timeoutTask posted to this handler, so a later timeout
					  // cannot override the success.
					  service.handler.removeCallbacks(service.timeoutTask);
					  
					  String d = service.deviceMode;
					  // The license is saved only when deviceMode matches proEnv or promEnv.
					  if(d.equals(LauncherBean.proEnv) || d.equals(LauncherBean.promEnv))
						  service.saveLicense();
					  notifier.notifyActivated();
					  
					  service.lastMessage = msg.getData().getString("HandleGetMessage");
					  service.status = 1;
					  try {
						  // Any exception here is ignored, such as the one unregisterReceiver
						  // throws when the receiver is already unregistered, so the callback
						  // below still runs.
						  service.unregisterReceiver(service.receiver);
						  Intent intent = new Intent(service.setupAction);
						  intent.setPackage(service.setupPackage);
						  service.stopService(intent);
					  } catch(Exception e) {}
					  service.callback.onResult(service.status);
					  break;
				  //体验开始
				  case 3: 
					  try{
						  service.timer.cancel();
					  }catch(Exception e){}
					  notifier.notifyActivated();
					  service.lastMessage = msg.getData().getString("HandleGetMessage");
					  service.status = 2;
					  try {
						  service.unregisterReceiver(service.receiver);
						  Intent intent = new Intent(service.setupAction);
						  intent.setPackage(service.setupPackage);
						  service.stopService(intent);
					  } catch(Exception e) {}
					  service.callback.onResult(service.status);
					  break;
				  //超时
				  case 4:
					  // 停止注册服务，终止注册连接
					  try {
						  // Unlike the other cases, the timer is not cancelled here.
						  service.unregisterReceiver(service.receiver);
						  Intent intent = new Intent(service.setupAction);
						  intent.setPackage(service.setupPackage);
						  service.stopService(intent);
					  } catch(Exception e) {}
					  service.status = -1;
					  service.lastMessage = "网络连接超时，请检查设备是否正常联网！";
					  service.callback.onResult(service.status);
					  break;
				
				 case 5:
					 String model = Build.MODEL;
					 String vender = Build.MANUFACTURER;
					 String date = SystemTime.getCurrentDate();
					 service.status = 2;
					 // Builds a multi-line report with the service's device info, model,
					 // manufacturer and current device time.
					 service.lastMessage = service.getDeviceInfo() + "\n设备型号:\t"+model+"\n生产厂商:\t"+vender+"\n设备时间:\t"+date;
					 service.callback.onResult(service.status);
					 break;
			  }
		  }
	  }
  }
