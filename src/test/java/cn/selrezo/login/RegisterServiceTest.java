/*
 * Tests RegisterService through a callback that collects the status codes it reports. register
 * clears the list, calls start2, then idles the main looper in 100 ms steps until a status
 * arrives; it gives 0 if none comes. The trial test treats the APPMODLE preference as a count of
 * trial seconds, which the service's ticker advances on the main looper. Its steps must therefore
 * stay in order. Another test serves a reply with no status field from a local HttpServer. A third
 * checks which account names isValidCode accepts for each deviceMode.
 */
package cn.selrezo.login;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.selrezo.launcher4.Host;

import com.jalleza.bean.LauncherBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterServiceTest {
    @Rule
    public final Host.Servers servers = new Host.Servers();
    private Application app;
    private SharedPreferences prefs;
    private RegisterService service;
    private final List<Integer> results = new ArrayList<Integer>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("LauncherPrefsFile", 0);
        createService();
    }

    private void createService() {
        service = Robolectric.buildService(RegisterService.class).create().get();
        service.setCallback(new LoginCallback() {
            public void onResult(int status) {
                results.add(status);
            }
        });
    }

    private int register(String name, String password) throws Exception {
        results.clear();
        service.start2(name, password);
        // At most 150 rounds of idle plus a 100 ms sleep, about 15 seconds. A reply that never
        // comes gives 0, which no assertion expects, so the test fails.
        for (int i = 0; i < 150 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return results.isEmpty() ? 0 : results.get(0);
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void trialTicksThroughAccountQueriesAndRestartsUntil72000() throws Exception {
        assertEquals(2, register("demo", ""));
        assertEquals("申请体验成功", service.getLastMessage());
        assertEquals(1, prefs.getInt("APPMODLE", 0));
        assertEquals(-2, register("icoxbob", "b0b"));
        assertEquals("该帐号不存在！", service.getLastResult());
        // Three seconds of looper time move the counter from 1 to 4, one step per second of trial
        // use.
        idleFor(3);
        assertEquals(4, prefs.getInt("APPMODLE", 0));
        assertEquals(2, register("demo", ""));
        assertEquals("当前已是体验模式，无须重复申请！", service.getLastMessage());

        // The process dies with its ticker; the service created anew goes on counting.
        service.handler.removeCallbacks(service.timeoutTask);
        // These 3 seconds pass with the ticker removed. The newly created service must then pick
        // up counting from the value stored in the preferences.
        idleFor(3);
        createService();
        idleFor(71994); // 20 hours of use in all
        assertEquals(71999, prefs.getInt("APPMODLE", 0));
        // No register call runs here, so results is cleared by hand before the tick that ends the
        // trial.
        results.clear();
        // The next second reaches the limit. The callback gets -2 with the ended-trial message,
        // TEST becomes false, and LicenseChecker reports unregistered again.
        idleFor(1);
        assertEquals(-2, (int) results.get(0));
        assertEquals("当前体验已结束！\n如需继续使用请购买套餐帐号激活。", service.getLastResult());
        assertFalse(prefs.getBoolean("TEST", true));
        assertEquals("软件未注册！", LicenseChecker.getLicenseStatus(app));
        idleFor(3);
        assertEquals(72000, prefs.getInt("APPMODLE", 0));
        // Once the counter holds 72000, a new trial request is refused with -2, because the
        // device's trial time is spent.
        assertEquals(-2, register("demo", ""));
        assertEquals("当前设备体验时间已用完，\n如需继续使用请购买套餐！", service.getLastResult());
    }

    @Test
    public void aReplyOfModeAndCodeWithoutStatusIsAnError() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A reply of two #@#-separated fields with no status field. The service must
                // report it as -2 with the same message it gives for a timeout.
                byte[] reply = "icox123456#@#0".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        // LauncherBean.checkLoginUrl is a static field, so this address is what the service's
        // login check calls during this test.
        LauncherBean.checkLoginUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/?";
        try {
            assertEquals(-2, register("icoxbob", "b0b"));
            assertEquals("服务器连接超时，请尝试更换或重启网络！", service.getLastResult());
        } finally {
            // Stops at once inside finally, so a failed assertion still leaves no server bound.
            server.stop(0);
        }
    }

    @Test
    public void accountsFitOnlyTheirDeviceModes() {
        // In each row, the second column is the deviceMode under which isValidCode must give
        // false, and the third the one under which it must give true; null skips that half. So
        // false goes with the mode the row comment calls fitting.
        String[][] accounts = { // account, a mode it fits, a mode it does not fit
            {"RECREAT", "NOMOD", null},
            {"123456789", "PRO", "HOME_ST"},
            {"jtbab", "HOME_DZ", "PRO"},
            {"zyb12", "ZYB_PRO", "HOME_DZ"},
            {"jc1234", "BABY5", "PRO"},
            {"dz1234", "PUB1", "PRO"},
            {"zy1234", "PROM", "PUB1"},
            {"12abc", "PUB2", "PRO"},
            {"icox123456", "HOME_ST", null},
            {"icoxab", "NOMOD", null},
            {"zh1234", null, "HOME_ST"},
            {"someone", null, "HOME_ST"},
        };
        for (String[] account : accounts) {
            if (account[1] != null) {
                service.deviceMode = account[1];
                // The account name is the assertion message, so a failure names its row.
                assertFalse(account[0], service.isValidCode(account[0]));
            }
            if (account[2] != null) {
                service.deviceMode = account[2];
                assertTrue(account[0], service.isValidCode(account[0]));
            }
        }
    }
}
