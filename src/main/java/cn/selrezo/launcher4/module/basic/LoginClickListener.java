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

    LoginClickListener(HomeLauncherActivity globalLauncherFragment, EditText edittext, EditText edittext1) {
        module = globalLauncherFragment;
        userInput = edittext;
        passwordInput = edittext1;
    }

    public void onClick(View view) {
        String s = userInput.getText().toString().trim();
        String s1 = passwordInput.getText().toString().trim();
        // Some user names are service commands rather than accounts
        if (s.equals("DevInfo")) {
            android.os.Message message2 = new android.os.Message();
            message2.what = 3;
            module.uiHandler.sendMessage(message2);
            return;
        }
        if (s.equals("JlfUser")) {
            String s2 = "";
            String s3 = "";
            try {
                String s4 = HomeLauncherActivity.prefs.getString("USER_NAME", null);
                String s5 = HomeLauncherActivity.prefs.getString("PASSWORD", null);
                if (s4 != null && s5 != null) {
                    ByteCodec byteCodec = module.byteCodec;
                    byte[] userBytes = byteCodec.decode(s4.getBytes());
                    ByteCodec byteCodec1 = module.byteCodec;
                    byte[] pwdBytes = byteCodec1.decode(s5.getBytes());
                    s2 = new String(userBytes);
                    s3 = new String(pwdBytes);


                }

            } catch (Exception ex) {
                s3 = "";
            }
            android.os.Message message1 = new android.os.Message();
            message1.what = 4;
            message1.getData().putString("username", s2);
            message1.getData().putString("pwd", s3);
            module.uiHandler.sendMessage(message1);
            return;
        }
        if (s.equals("icoxwifi")) {
            boolean flag = false;
            try {
                flag = Nets.connectTestWifi(module.getBaseContext());
            } catch (Exception ex) {
                flag = false;
            }
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException exception) {
            }


            if (flag) {
                userInput.setText(null);
                MessageUtil.showMessage(module.getBaseContext(), "Acme Wifi\u5DF2\u8FDE\u63A5\u6210\u529F\uFF01");
                return;
            } else {
                MessageUtil.showMessage(module.getBaseContext(), "Acme Wifi\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01");
                return;
            }
        }
        if (Nets.checkNetworkConnected(module.getBaseContext())) {
        	if((s.equals("demo")||s.length()==0)&&s1.length()==0){
        		if(s.equals("demo")){
        			WindowUtil.showProgressDialog(module, "\u7533\u8BF7\u4F53\u9A8C...");
        		}else {
        			WindowUtil.showProgressDialog(module, "\u6B63\u5728\u9A8C\u8BC1...");
				}
        		((HomeLauncherActivity) module).registerService.start2(s, s1);
        	}else {
        		if (s.length()!=0&&s1.length()!=0) {
        			WindowUtil.showProgressDialog(module, "\u6B63\u5728\u6CE8\u518C...");
        			((HomeLauncherActivity) module).registerService.start2(s, s1);
        		} else {
        			MessageUtil.showMessage(module.getBaseContext(), "\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A\uFF01");
				}
			}
        	

        } else {
            android.os.Message message3 = new android.os.Message();
            message3.what = 2;
            module.uiHandler.sendMessage(message3);
        }
    }
}
