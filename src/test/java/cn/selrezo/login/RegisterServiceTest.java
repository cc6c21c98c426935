package cn.selrezo.login;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import cn.selrezo.launcher4.Host;

import com.evvitor.launcher.codec.ByteCodec;
import com.jalleza.bean.LauncherBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterServiceTest {
    private StandInServer standIn;
    private HttpServer server;
    private volatile String loginAnswer = "0";
    private volatile String keyAnswer = "0";
    private Application app;
    private SharedPreferences prefs;
    private RegisterService service;
    private final List<Integer> results = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        standIn = Host.startServers();
        // The licence server, answering what each test sets.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                boolean key = exchange.getRequestURI().getPath().contains("CheckDL");
                byte[] body = (key ? keyAnswer : loginAnswer).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        LauncherBean.checkLoginUrl = host + "/Tools/checklogin.ashx?";
        LauncherBean.checkDownloadUrl = host + "/Tools/CheckDL.ashx?";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("LauncherPrefsFile", 0);
        service = Robolectric.buildService(RegisterService.class).create().get();
        service.setCallback(new LoginCallback() {
            public void onResult(int status) {
                results.add(status);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        standIn.stop();
    }

    private int awaitResult(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return results.isEmpty() ? 0 : results.get(0);
    }

    private int register(String name, String password) throws Exception {
        results.clear();
        service.start2(name, password);
        return awaitResult(15);
    }

    /** The setup program is started with the account; it answers by broadcast with a TAG. */
    private int setupAnswers(int tag) throws Exception {
        results.clear();
        service.start2("icoxabc", "pw");
        for (int i = 0; i < 150 && shadowOf(app).peekNextStartedService() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("mb.setup.setup", started.getAction());
        assertEquals("icoxabc", started.getStringExtra("username"));
        assertEquals("pw", started.getStringExtra("password"));
        app.sendBroadcast(new Intent("com.icox.register.Service").putExtra("TAG", tag));
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(0);
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void trialTicksEachSecondAndEndsAt72000() throws Exception {
        assertEquals(2, register("demo", ""));
        assertEquals("申请体验成功", service.getLastMessage());
        assertEquals(1, prefs.getInt("APPMODLE", 0));
        idleFor(3);
        assertEquals(4, prefs.getInt("APPMODLE", 0));
        assertEquals(2, register("demo", ""));
        assertEquals("当前已是体验模式，无须重复申请！", service.getLastMessage());

        prefs.edit().putInt("APPMODLE", 71998).commit(); // 20 hours of use later
        results.clear();
        idleFor(2);
        assertEquals(-2, (int) results.get(0));
        assertEquals("当前体验已结束！\n如需继续使用请购买套餐帐号激活。", service.getLastResult());
        assertFalse(prefs.getBoolean("TEST", true));
        assertEquals("软件未注册！", LicenseChecker.getLicenseStatus(app));
        idleFor(3);
        assertEquals(72000, prefs.getInt("APPMODLE", 0));
        assertEquals(-2, register("demo", ""));
        assertEquals("当前设备体验时间已用完，\n如需继续使用请购买套餐！", service.getLastResult());
    }

    @Test
    public void setupProgramAnswersByBroadcastElseTimesOut() throws Exception {
        LicenseCheckerTest.startTrial(app); // the licence reads OK, so a downloaded key is taken
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAnswer = "5";
        keyAnswer = "K";
        assertEquals(-1, register("icoxabc", "pw"));
        assertEquals("注册模块缺失，仅可使用专业版功能！", service.getLastMessage());
        assertEquals(5, prefs.getInt("USERID", 0));

        Host.install("mb.setup", 1);
        assertEquals(1, setupAnswers(1));
        assertEquals("注册成功！", service.getLastMessage());
        assertEquals(new String(ByteCodec.convert("icoxabc".getBytes())), prefs.getString("USER_NAME", null));
        assertEquals(new String(ByteCodec.convert("pw".getBytes())), prefs.getString("PASSWORD", null));
        assertEquals(-1, setupAnswers(7));
        assertEquals("部分功能激活失败！ Code:7", service.getLastMessage());

        results.clear();
        service.start2("icoxabc", "pw");
        assertEquals(-1, awaitResult(25));
        assertEquals("网络连接超时，请检查设备是否正常联网！", service.getLastMessage());
    }

    @Test
    public void serverAnswersBecomeMessages() throws Exception {
        String[][] answers = {
            {"-1", "密码不正确！"},
            {"0", "该帐号不存在！"},
            {"-2", "该帐号尚未购买套餐！"},
            {"-3", "该帐号套餐已过期！"},
            {"-3#@#", "当前设备超过授权期，请使用套餐帐号重新注册！"},
            {"-2#@#", "设备未注册，请使用套餐帐号注册！"},
            {"0#@#", "验证帐号不存在！"},
            {"a#@#b#@#c#@#d", "无法验证当前设备，请重新注册！"},
            {"123456789#@#pw#@#5", "无法验证当前设备，请重新注册！"},
            {"<html xmlns=\"http://www.w3.org/1999/xhtml\">", "服务器错误，请稍候重试！"},
            {"busy", "服务器连接超时，请尝试更换或重启网络！"},
        };
        for (String[] answer : answers) {
            loginAnswer = answer[0];
            assertEquals(answer[0], -2, register("icoxabc", "pw"));
            assertEquals(answer[0], answer[1], service.getLastResult());
        }
        assertEquals(-2, register("123456789", "pw")); // a PRO account is refused before the server
        assertEquals("该帐号无法激活当前平台！", service.getLastResult());

        // Accepted: the key server is asked next, with the account the answer names.
        String[][] keys = { // key server answer, the SD card, what the user is told
            {"3", Environment.MEDIA_MOUNTED, "该帐号已被注册！"},
            {"K", Environment.MEDIA_REMOVED, "SD卡已被移除，请插入SD卡或断开USB连接后重试."},
            {"K", Environment.MEDIA_MOUNTED, "服务器错误,请稍候尝试!"},
        };
        loginAnswer = "icoxabc#@#pw2#@#7";
        for (String[] key : keys) {
            keyAnswer = key[0];
            ShadowEnvironment.setExternalStorageState(key[1]);
            assertEquals(-1, register("icoxabc", "pw"));
            assertEquals(key[2], service.getLastMessage());
        }
        assertEquals(7, prefs.getInt("USERID", 0));
    }

    @Test
    public void accountsFitOnlyTheirDeviceModes() {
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
                assertFalse(account[0], service.isValidCode(account[0]));
            }
            if (account[2] != null) {
                service.deviceMode = account[2];
                assertTrue(account[0], service.isValidCode(account[0]));
            }
        }
    }
}
