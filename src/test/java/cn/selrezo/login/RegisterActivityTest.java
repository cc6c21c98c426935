/*
 * Exercises the registration dialog that RegisterActivity opens when it starts. setUp has Host
 * answer the register and bind calls, builds the activity and idles the main looper, then takes
 * the latest dialog for the tests to use. enter fills the name and password fields, clicks the get
 * button and idles again, so that work posted by the click runs. One test follows a remote refusal
 * to a closed screen with the dialog gone. The other walks the local branches in turn: the DevInfo
 * name, an empty password, no active network, then the exit button.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Activity activity;
    private AlertDialog dialog;

    @Before
    public void setUp() throws Exception {
        Host.answerRegisterBind();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Runs whatever the activity's setup posted to the main looper before the latest dialog is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void enter(String user, String pwd) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(user);
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(pwd);
        dialog.findViewById(R.id.but_get).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeringAnAccountIsRefusedAndTheScreenCloses() throws Exception {
        enter("icoxabc", "pw");
        // The refusal comes back from the server, so the test waits through Host.await for the
        // activity to finish instead of checking once.
        assertTrue(Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals("该帐号不存在！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceInfoPasswordCheckNoNetworkAndCancel() {
        enter("DevInfo", "");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设备信息:", shadowOf(info).getTitle());
        assertTrue(shadowOf(info).getMessage().toString().startsWith("识别编码:\t"));
        enter("icoxabc", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request is answered by an alert instead of a call to the
        // server, and the activity stays open until exit is clicked.
        shadowOf(network).setActiveNetworkInfo(null);
        enter("icoxabc", "pw");
        assertEquals("网络未连接，请先设置网络！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.but_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
