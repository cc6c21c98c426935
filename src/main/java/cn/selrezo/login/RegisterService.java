/*
 * Bound registration service driven by start2. start2 picks the device mode and then takes one of
 * three paths: a demo trial tracked by the APPMODLE count in LauncherPrefsFile, a device-info
 * message, or a background ServerResponseRunnable that talks to the server. The network helpers
 * build URL-encoded queries, then either fetch a one-character result code with an optional
 * keystore download or fetch a text reply. On socket timeouts they fall back to a second endpoint.
 * Results reach clients through handler messages, the LoginCallback, lastResult and lastMessage,
 * and the registerAction receiver guarded by a 15-second timer.
 */
package cn.selrezo.login;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.selrezo.home_st.R;

import com.icox.util.SystemGetData;
import com.jalleza.bean.LauncherBean;
import com.evvitor.launcher.codec.ByteCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;

public class RegisterService extends Service {
	/**
	 * This is the mode that isValidCode compares accounts against. It holds NOMOD until start2
	 * sets it.
	 */
	public String deviceMode = "NOMOD";
	ByteCodec codec = new ByteCodec();
	LoginCallback callback;
	Timer timer;
	/**
	 * Filled from APPMODLE by start2; 72000 or more is treated as a used-up trial.
	 */
	int trialTime = 0;
	int status = 0;
	String lastResult = null;
	String lastMessage = null;
	String mode, code;
	String registerAction = "com.icox.register.Service";
	String setupAction = "mb.setup.setup";
	String setupPackage = "mb.setup";
	public Handler handler = new RegisterHandler2(this);
	/**
	 * The retry task, trial task, handler and receiver are each given this service so they can use
	 * its fields.
	 */
	Runnable retryTask = new VerifyRunnable(this);
	Runnable timeoutTask = new TrialTask(this);
	BroadcastReceiver receiver = new RegisterResultReceiver(this);
	
	private final IBinder binder = new LocalBinder(this);
	public IBinder onBind(Intent intent) { return binder; }

	// A trial that was running when the service last went keeps counting from its stored ticks.
	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences st = getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
		if(st.getBoolean(LauncherBean.testEnv, false) && st.getInt("APPMODLE", 0) < 72000)
			handler.post(timeoutTask);
	}

	/**
	 * Sends a GET and maps the reply to a code. Replies 0, 2, 3 and 4 pass through unchanged.
	 * Otherwise the code is 6 if external storage is removed and 7 if it is read-only. If storage
	 * is writable, the keystore is downloaded and the code is 1 when the license then contains OK,
	 * 8 when it does not, and 10 when the download or check throws.
	 */
	private int checkAndDownload(String urlString, String fileName, int timeout) throws IOException {
		int returnCode = 0;
		URL url = new URL(urlString);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		urlConn.setUseCaches(false);
		urlConn.setConnectTimeout(timeout);
		urlConn.setRequestMethod("GET");
		InputStream is = urlConn.getInputStream();
		byte[] readData = new byte[1];
		while(is.read(readData)!=-1);
		String code = new String(readData);
		if (code.equals("0") || code.equals("2") || code.equals("3") || code.equals("4")) {
			returnCode = Integer.parseInt(code);
		} else {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
				returnCode = 6;
			} else {
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					returnCode = 7;
				} else {
					returnCode = 10;
					try { 
						// downloadFile opens a second GET to the same URL and writes its body to
						// fileName.
						downloadFile(urlString, fileName);
						String devRs = LicenseChecker.getLicenseStatus(this);
						returnCode  = (devRs.contains("OK"))?1:8; 
					} catch(Exception ee){}
				}
			}
		}
		return returnCode;
	}
	
	/**
	 * Reads the reply line by line and joins the lines with no separator, so a multi-line body
	 * comes back as one string. The return type is Object so queryServer can mix it with integer
	 * codes.
	 */
	private Object requestText(String url, int timeout) throws IOException {
		URL remoteUrl = new URL(url);
		HttpURLConnection urlConn = (HttpURLConnection)remoteUrl.openConnection();
		urlConn.setConnectTimeout(timeout);
		urlConn.setRequestMethod("GET");
		urlConn.setUseCaches(false);
		InputStreamReader inputReader = new InputStreamReader(urlConn.getInputStream());
		BufferedReader bufferedReader = new BufferedReader(inputReader);
		String str = "";
		String line;
		while((line = bufferedReader.readLine())!=null) {
			str =str + line;
		}
		inputReader.close();
		urlConn.disconnect();
		return str;
	}
	
	/**
	 * lead adds the joining '&', so paramPrefix("upwd", true) gives "&upwd=" and
	 * paramPrefix("sign", false) gives "sign=".
	 */
	private String paramPrefix(String key, boolean lead) {
		return (lead)?"&"+key+"=":key+"=";
	}

	private String paramValue(String value) {
		// String.valueOf turns null into the text "null" before encoding. The catch can only
		// return the raw text if UTF-8 were unsupported.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	
	// true means the account does not fit the current device mode
	boolean isValidCode(String userAcc){
		// Starts at true and is cleared only when the account's pattern matches an allowed mode.
		// Any account matching no pattern stays true. For example, "123456789" gives false only
		// when deviceMode is proEnv or promEnv, and any account containing RECREAT returns false
		// at once.
		boolean invCond = true;
		if(userAcc.contains("RECREAT")) return false;
		if(userAcc.matches("^[0-9]*$")&&userAcc.length()==9){
			invCond = (deviceMode.equals(LauncherBean.proEnv)||deviceMode.equals(LauncherBean.promEnv))?false:true;
		} else {
			if(userAcc.matches("jtb[a-z]*$")&&userAcc.length()==5){
				invCond = deviceMode.equals(LauncherBean.homeDzEnv)?false:true;
			} else {
				if(userAcc.matches("zyb[0-9]*$")&&userAcc.length()==5){
					invCond = deviceMode.equals(LauncherBean.zybProEnv)?false:true;
				} else {
					if(userAcc.matches("jc[0-9]*$")&&userAcc.length()==6){
						invCond = (deviceMode.equals(LauncherBean.presEnv)||deviceMode.equals(LauncherBean.baby5Env))?false:true;
					} else {
						if(userAcc.matches("dz[0-9]*$")&&userAcc.length()==6){
							invCond = (deviceMode.equals(LauncherBean.pubEnv1)||deviceMode.equals(LauncherBean.pubEnv2)
										||deviceMode.equals(LauncherBean.zybProEnv))?false:true;
						} else {
							if(userAcc.matches("zy[0-9]*$")&&userAcc.length()==6){
								invCond = (deviceMode.equals(LauncherBean.proEnv)||deviceMode.equals(LauncherBean.promEnv))?false:true;
							} else {
								if(userAcc.matches("zh[0-9]*$")&&userAcc.length()==6){
									// This branch checks the AppUpdateSign resource for AL or COMP
									// instead of checking deviceMode.
									String are = getResources().getString(R.string.AppUpdateSign);
									invCond = (are.contains("AL")||are.contains("COMP"))?false:true;
								} else {
									// Here "icox" plus six digits always fits. A five-character
									// account of two digits then letters fits only in pubEnv1 or
									// pubEnv2. Any other account fits only when it is "icox"
									// followed by lowercase letters.
									if((userAcc.matches("icox[0-9]*$")&&userAcc.length()==10)||
										(userAcc.matches("[0-9][0-9][a-z]*$")&&userAcc.length()==5?
												(deviceMode.equals(LauncherBean.pubEnv1)||deviceMode.equals(LauncherBean.pubEnv2)):
												userAcc.matches("icox[a-z]*$"))) {
										invCond = false;
									}
								}
							}
						}
					}
				}
			}
		}
		return invCond;
	}

	/**
	 * Writes the encrypted device id to signKeyFile in private app storage, replacing earlier
	 * content. Any write error is ignored.
	 */
	final void saveLicense() {
		byte[] licenseSign = new DeviceIdentity(getBaseContext()).getEncryptedDeviceId();
		try {
			FileOutputStream fout = openFileOutput(LauncherBean.signKeyFile, 0);
			fout.write(licenseSign);
			fout.close();
		} catch(Exception ee) {}
	}

	/**
	 * Splits fileName at its last '/' into a directory and a name, so fileName must contain a '/'.
	 * It creates missing directories and copies the body in 1 KB chunks. A non-200 response writes
	 * nothing.
	 */
	private void downloadFile(String fullPathUrl, String fileName) throws IOException {
		URL url = new URL(fullPathUrl);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		urlConn.setConnectTimeout(10 * 1000);
		urlConn.setRequestMethod("GET");
		InputStream is = urlConn.getInputStream();
		if (urlConn.getResponseCode() == 200) {
			String filePath = fileName.substring(0, fileName.lastIndexOf("/"));
			String fileName1 = fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());
			File filePath1 = new File(filePath);
			if(!filePath1.exists())
				filePath1.mkdirs();
			File file = new File(filePath1, fileName1);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			while((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();
		}
	}

	/**
	 * Builds the same text as the activity's getDeviceInfo: the decoded id with ':' turned into
	 * '0', then the license status.
	 */
	final String getDeviceInfo() {
		byte[] idBtys = new DeviceIdentity(getBaseContext()).getEncryptedDeviceId();
		byte[] codeBtys = ByteCodec.decode(idBtys);
		String codeStr = new String(codeBtys);
		if (codeStr.contains(":")) {
			codeStr = codeStr.replace(":", "0");
		}
		String status = "识别编码:\t"+codeStr+"\n注册状态:\t"+LicenseChecker.getLicenseStatus(this);
		return status;
	}

	/**
	 * Builds the query with sign, upwd and imei. For example, user a, password b and IMEI c give
	 * "sign=a&upwd=b&imei=c". The request downloads into the keystore file in the files directory.
	 */
	protected int sendRegister(String loginUser, String loginPass, String imeiAddr) {
		int resbtyCode = 10;
		String mdm = paramPrefix("sign", false)+paramValue(loginUser) + 
				 	 paramPrefix("upwd", true)+paramValue(loginPass) + 
					 paramPrefix("imei", true)+paramValue(imeiAddr);
		// A 32-character password gets enpwd=0 appended.
		if (loginPass.length() == 32) { mdm = mdm + "&enpwd=0"; }
		String requestUrl = LauncherBean.checkDownloadUrl+mdm;
		String fileUrl = this.getFilesDir().toString() + File.separator + LauncherBean.keystoreName;
		try {
			resbtyCode = checkAndDownload(requestUrl, fileUrl, 10000);
		} catch (Exception urlError) {
			// Only a socket timeout is retried, once. A retry that fails again keeps 10.
			if (urlError.toString().contains("SocketTimeoutException")) {
				// The URL only changes if it contains CheckDL.ashx; otherwise the same URL is
				// tried again.
				requestUrl = requestUrl.replace("CheckDL.ashx", "CheckDL_new.ashx");
				try { 
					resbtyCode = checkAndDownload(requestUrl, fileUrl, 10000);
				} catch (Exception bakUrlError) {
					bakUrlError.printStackTrace();
				}
			} else {
				if (urlError.toString().contains("IOException")) {
					// Other failures whose text contains IOException give 5. Anything else keeps
					// the starting 10.
					resbtyCode = 5;
				}
			}
		}
		return resbtyCode;
	}

	public String getLastResult() {
		return lastResult;
	}

	protected void saveUserId(int applicationId) {
		SharedPreferences st = getSharedPreferences("LauncherPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = st.edit();
		editor.putInt("USERID",applicationId);
		// apply writes asynchronously. CheckBinder and Login read this USERID back.
		editor.apply();
	}
	
	public void setCallback(LoginCallback callback) { 
		this.callback = callback; 
	}
	
	public void start2(final String Mode, final String Code) {
		// When AppUpdateSign contains AL, the mode comes from the stored deviceID, defaulting to
		// NOMOD. Otherwise the mode is AppUpdateSign itself.
		String isRsrc = getResources().getString(R.string.AppUpdateSign);
		if(isRsrc.contains("AL")) {
			deviceMode = getSharedPreferences("LauncherPrefsFile", 0).getString("deviceID", "NOMOD");
		} else {
			deviceMode = isRsrc;
		}
		this.mode = Mode;
		this.code = Code;
		// When both arguments are null or both are empty, the code becomes the decoded device id
		// and the mode becomes RECREAT.
		if((this.mode==null&&this.code==null)||("".equals(this.mode)&&"".equals(this.code))){
			Context appContext = this.getBaseContext();
			byte[] idBtys = new DeviceIdentity(appContext).getEncryptedDeviceId();
			byte[] codeBtys = codec.decode(idBtys);
			this.code = new String(codeBtys);
			this.mode = "RECREAT";
		}
		if(this.mode.equals("demo")){
			SharedPreferences st = getSharedPreferences("LauncherPrefsFile", MODE_PRIVATE);
			trialTime = st.getInt("APPMODLE", 0);
			// A count of 0 means no trial yet, so SaveStatusRunnable starts on a new thread with
			// the open preferences.
			if(trialTime==0) {
				new Thread(new SaveStatusRunnable(this, st)).start();
			} else {
				// At 72000 or more the handler gets message 0; below that it gets message 3. Each
				// message carries its text under HandleGetMessage.
				if(trialTime>=72000) {
					Message e = new Message();
					e.getData().putString("HandleGetMessage", "当前设备体验时间已用完，\n如需继续使用请购买套餐！");
					e.what=0;
					handler.sendMessage(e);
				} else {
					Message e = new Message();
					e.getData().putString("HandleGetMessage", "当前已是体验模式，无须重复申请！");
					e.what=3;
					handler.sendMessage(e);
				}
			}
		} else {
			// DevInfo sends message 5 with no text. Every other mode goes to the server on a
			// background thread, keeping network work off the caller's thread.
			if(this.mode.equals("DevInfo")){
				Message e = new Message();
				e.what=5;
				handler.sendMessage(e);
			} else {
				new Thread(new ServerResponseRunnable(this)).start();
			}
		}
	}

	public String getLastMessage() {
		return lastMessage;
	}

	/**
	 * Acts only when the setup package is installed. It stops any running instance of the setup
	 * service, then starts it again with the username and password extras and returns true.
	 */
	protected boolean startSetup(String loginName, String loginPasswd) {	
		boolean stsCde = false;
		if(SystemGetData.isPackageInstalled(this, setupPackage)) {
			Intent intent = new Intent(setupAction);
			intent.setPackage(setupPackage);
			stopService(intent);
			Bundle b = new Bundle(); 
			b.putString("username", loginName);
			b.putString("password", loginPasswd);
			intent.putExtras(b);
			startService(intent);
			stsCde = true;
		}
		return stsCde;
	}

	protected Object queryServer(String loginUser, String loginPass) {
		// The result is one of four things: 1 by default, the string "9" when isValidCode reports
		// a mismatch, the joined text reply on success, or 8 when the error text mentions
		// NumberFormatException. Callers must therefore check the type.
		Object resObject = 1;
		if(!isValidCode(loginUser)) {
			String mdm = "s=" + paramValue(loginUser) + 
						  "&p=" + paramValue(loginPass);
			if (loginPass.length() == 32) {
				mdm = mdm + "&enpwd=0";
			}
			String requestUrl = LauncherBean.checkLoginUrl+mdm;
			try { 
				resObject = requestText(requestUrl, 15000);
			} catch (Exception urlError) {
				// A socket timeout retries once, with a 5-second limit on mainHost, and only when
				// the URL used eduHost. Other failures keep 1.
				if (urlError.toString().contains("SocketTimeoutException")) {
					if (requestUrl.contains(LauncherBean.eduHost)) {
						requestUrl = requestUrl.replace(LauncherBean.eduHost, LauncherBean.mainHost);
						try { 
							resObject = requestText(requestUrl, 5000); 
						} catch (Exception bakUrlError) {
							bakUrlError.printStackTrace();
						}
					}
				} else {
					if (urlError.toString().contains("NumberFormatException")) {
						resObject = 8;
					}
				}
			}
		} else {
			resObject = "9";
		}
		return resObject;
	}

	protected void registerTimerReceiver() {
		IntentFilter dynamicReceiver = new IntentFilter();
		dynamicReceiver.addAction(registerAction);
		// Each call makes a new Timer that runs TimeoutTask once after 15 seconds, replacing the
		// timer field. It also registers the receiver for registerAction.
		timer = new Timer();
		timer.schedule(new TimeoutTask(this), 15000);
		registerReceiver(receiver, dynamicReceiver);
	}
}
