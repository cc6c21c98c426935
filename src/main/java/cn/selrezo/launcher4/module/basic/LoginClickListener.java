/*
 * Handles the login button. It trims the name and password, treats a few reserved names as
 * commands, and otherwise sends the pair to the module's registration service. Outcomes reach the
 * module's uiHandler as codes: 2 when offline, 3 for DevInfo, and 4 with the saved credentials for
 * JlfUser. Service replies arrive later through LoginCallback as code 5. registerService is used
 * directly, so LoginServiceConnection must have bound it before a normal login.
 */
package cn.selrezo.launcher4.module.basic;

import android.view.View;
import android.widget.EditText;

import com.icox.util.Nets;
import com.icox.util.WindowUtil;
import com.evvitor.launcher.codec.ByteCodec;

import cn.selrezo.message.MessageUtil;

class LoginClickListener implements android.view.View.OnClickListener {

    final EditText passwordInput;
    final HomeLauncherActivity module;
    final EditText userInput;

    LoginClickListener(HomeLauncherActivity activity, EditText userInput, EditText passwordInput) {
        module = activity;
        this.userInput = userInput;
        this.passwordInput = passwordInput;
    }

    public void onClick(View view) {
        String name = userInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Some user names are service commands rather than accounts
        if (name.equals("DevInfo")) {
            android.os.Message message = new android.os.Message();
            message.what = 3;
            module.uiHandler.sendMessage(message);
            return;
        }
        if (name.equals("JlfUser")) {
            String savedName = "";
            String savedPassword = "";
            try {
                // Stored values are encoded, and both must be present to be decoded; otherwise
                // empty strings are sent.
                String storedName = HomeLauncherActivity.prefs.getString("USER_NAME", null);
                String storedPassword = HomeLauncherActivity.prefs.getString("PASSWORD", null);
                if (storedName != null && storedPassword != null) {
                    byte[] userBytes = ByteCodec.decode(storedName.getBytes());
                    byte[] pwdBytes = ByteCodec.decode(storedPassword.getBytes());
                    savedName = new String(userBytes);
                    savedPassword = new String(pwdBytes);
                }

            } catch (Exception ex) {
                // A decode failure leaves both values empty, because they are assigned only after
                // both decodes succeed.
                savedPassword = "";
            }
            android.os.Message message = new android.os.Message();
            message.what = 4;
            message.getData().putString("username", savedName);
            message.getData().putString("pwd", savedPassword);
            module.uiHandler.sendMessage(message);
            return;
        }
        if (name.equals("icoxwifi")) {
            boolean connected = false;
            try {
                // Any exception while connecting counts as not connected.
                connected = Nets.connectTestWifi(module.getBaseContext());
            } catch (Exception ex) {
                connected = false;
            }
            try {
                // The three-second pause happens before the outcome message, whichever way the
                // connect attempt went.
                Thread.sleep(3000L);
            } catch (InterruptedException exception) {
            }


            if (connected) {
                // Clearing the name means the next press no longer matches this command.
                userInput.setText(null);
                MessageUtil.showMessage(module.getBaseContext(), "Acme Wifi\u5DF2\u8FDE\u63A5\u6210\u529F\uFF01");
                return;
            } else {
                MessageUtil.showMessage(module.getBaseContext(), "Acme Wifi\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01");
                return;
            }
        }
        // Connectivity is checked before any service call; when offline, code 2 goes to the
        // handler instead.
        if (Nets.checkNetworkConnected(module.getBaseContext())) {
        	// An empty password is accepted only with the name demo or an empty name, and the
        	// progress text differs by name. For example, demo with an empty password takes this
        	// branch, while tom with an empty password falls through to the empty-password
        	// message.
        	if((name.equals("demo")||name.length()==0)&&password.length()==0){
        		if(name.equals("demo")){
        			WindowUtil.showProgressDialog(module, "\u7533\u8BF7\u4F53\u9A8C...");
        		}else {
        			WindowUtil.showProgressDialog(module, "\u6B63\u5728\u9A8C\u8BC1...");
				}
        		module.registerService.start2(name, password);
        	}else {
        		// Every other combination needs both fields filled. For example, tom with 1234
        		// goes to start2, and so does demo with 1234, since its password is not empty.
        		if (name.length()!=0&&password.length()!=0) {
        			WindowUtil.showProgressDialog(module, "\u6B63\u5728\u6CE8\u518C...");
        			module.registerService.start2(name, password);
        		} else {
        			MessageUtil.showMessage(module.getBaseContext(), "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
				}
			}
        	

        } else {
            android.os.Message message = new android.os.Message();
            message.what = 2;
            module.uiHandler.sendMessage(message);
        }
    }
}
