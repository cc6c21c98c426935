/*
 * Checks that LicenseChecker reports the unregistered status in two cases: with no key file, and
 * with a Usr.keystore file whose bytes are no key. Once Host.startTrial has run, it must report
 * the trial status instead. The steps must stay in this order, because each assertion reads the
 * state the earlier steps left in the files directory and the trial.
 */
package cn.selrezo.login;

import android.app.Application;

import cn.selrezo.launcher4.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    @Test
    public void unregisteredWithoutAKeyUntilTheTrialStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("软件未注册！", LicenseChecker.getLicenseStatus(app));
        FileOutputStream notAKey = new FileOutputStream(new File(app.getFilesDir(), "Usr.keystore"));
        notAKey.write("not a key".getBytes());
        notAKey.close();
        assertEquals("软件未注册！", LicenseChecker.getLicenseStatus(app));
        Host.startTrial();
        assertEquals("OK当前为体验套餐，如需完整功能请购买正式版！", LicenseChecker.getLicenseStatus(app));
    }
}
