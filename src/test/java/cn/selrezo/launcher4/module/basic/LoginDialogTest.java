/*
 * Drives the login dialog of the icox_global screen under Robolectric and checks what each typed
 * entry leads to. openDialog arranges the bind answer, opens the dialog and keeps its two text
 * fields. enter types a user and password, clicks the get button and idles the main looper.
 * toastAfter does the same and then waits for a toast newer than the ones counted before the
 * click, returning its text. The dialog, name and password fields are shared by all helpers and
 * stay null until openDialog runs, so every test calls it first.
 */
package cn.selrezo.launcher4.module.basic;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import cn.selrezo.home_st.R;
import cn.selrezo.launcher4.Host;
import cn.selrezo.launcher4.module.icox_global;
import cn.selrezo.login.LicenseChecker;
import cn.selrezo.login.RegisterService;

import com.evvitor.launcher.codec.ByteCodec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * A rule field, so JUnit applies Host.Servers around every test of this class.
     */
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;
    /**
     * Set by openDialog and read by enter and the asserts; a test that skips openDialog would fail
     * on a null dialog.
     */
    private AlertDialog dialog;
    private EditText name;
    private EditText password;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** RegisterService answers the dialog's bind; then a screen opens the dialog. */
    private void openDialog() {
        Host.answerRegisterBind();
        Robolectric.buildActivity(icox_global.class).setup().get().showLoginDialog();
        // Idling runs the posted work that shows the dialog, so getLatestAlertDialog below returns
        // this dialog and not an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        name = (EditText) dialog.findViewById(R.id.edit_name);
        password = (EditText) dialog.findViewById(R.id.edit_pwd);
    }

    private void enter(String user, String pwd) {
        name.setText(user);
        password.setText(pwd);
        dialog.findViewById(R.id.but_get).performClick();
        // Without this idle, the work the click posts would not have run when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toastAfter(String user, String pwd) throws Exception {
        // Counted before the click: the wait below ends only on a toast beyond this count, so a
        // toast left over from an earlier step cannot satisfy it.
        final int before = ShadowToast.shownToastCount();
        enter(user, pwd);
        Host.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        // Since the count has grown, the latest toast is the one caused by this entry.
        return ShadowToast.getTextOfLatestToast();
    }

    private static CharSequence shownMessage() {
        // Reads the most recent alert dialog, which may be a message dialog shown over the login
        // dialog rather than the login dialog itself.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void demoStartsTheTrial() throws Exception {
        openDialog();
        assertEquals("申请体验成功", toastAfter("demo", ""));
        // A granted trial also closes the login dialog.
        assertFalse(dialog.isShowing());
        assertEquals("OK当前为体验套餐，如需完整功能请购买正式版！", LicenseChecker.getLicenseStatus(app));
    }

    @Test
    public void serviceCommandsShowDeviceInfoSavedAccountAndJoinTheServiceWifi() throws Exception {
        // The saved account is stored through ByteCodec.convert, yet the name field then shows the
        // plain icoxabc, so the dialog reverses that form when it fills in the saved name.
        app.getSharedPreferences("LauncherPrefsFile", 0).edit()
                .putString("USER_NAME", new String(ByteCodec.convert("icoxabc".getBytes())))
                .putString("PASSWORD", new String(ByteCodec.convert("pw".getBytes()))).commit();
        openDialog();
        assertEquals("icoxabc", name.getText().toString());

        // DevInfo as user name is a command, not a login: it opens a device info dialog whose
        // message holds a fifteen-digit upper-case hex code and the unregistered status.
        enter("DevInfo", "");
        assertEquals("设备信息:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shownMessage().toString().matches("(?s)识别编码:\t[0-9A-F]{15}\n注册状态:\t软件未注册！\n设备型号:.*"));
        // JlfUser shows the saved account and password in plain text, here icoxabc and pw.
        enter("JlfUser", "");
        assertEquals("帐号：icoxabc\n密码：pw", shownMessage());
        // icoxwifi answers with a toast and leaves the name field empty afterwards.
        assertEquals("Acme Wifi已连接成功！", toastAfter("icoxwifi", ""));
        assertEquals("", name.getText().toString());
    }

    @Test
    public void accountsAreRefusedWithTheReason() throws Exception {
        openDialog();
        // Each refusal has its own toast: empty fields, an unknown account, a nine-digit numeric
        // account the platform refuses, then an empty password.
        assertEquals("设备未注册，请使用套餐帐号注册！", toastAfter("", ""));
        assertEquals("该帐号不存在！", toastAfter("icoxabc", "pw"));
        assertEquals("该帐号无法激活当前平台！", toastAfter("123456789", "pw"));
        assertEquals("密码不能为空！", toastAfter("icoxabc", ""));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refusal comes as a dialog message rather than a toast, so
        // plain enter is used instead of toastAfter, which would wait for a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        enter("icoxabc", "pw");
        assertEquals("网络未连接，请先设置网络！", shownMessage());
    }
}
