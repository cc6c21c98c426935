package cn.selrezo.login;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
    /** Not a device id (those are hex), so no key built here can ever pass. */
    static final String FOREIGN_DEVICE = "ANOTHER-DEVICE!";

    /**
     * Writes filesDir/Usr.keystore as readKeyFromFile reads it: DES key from bytes 59..66 (all
     * zero here, so 1,2,3,0,5,6,7,8 after its masks), length at 128, sealed text from 129. The
     * text is yyy (year less its leading 2), a month letter, a day letter, then the device id.
     */
    static File placeKey(Context context, String text) throws Exception {
        byte[] key = {1, 2, 3, 0, 5, 6, 7, 8};
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        byte[] sealed = cipher.doFinal(text.getBytes("US-ASCII"));
        byte[] content = new byte[129 + sealed.length];
        content[128] = (byte) sealed.length;
        System.arraycopy(sealed, 0, content, 129, sealed.length);
        File file = new File(context.getFilesDir(), "Usr.keystore");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    static void startTrial(Context context) {
        context.getSharedPreferences("LauncherPrefsFile", 0).edit().putBoolean("TEST", true).commit();
    }

    @Test
    public void unregisteredUntilTheTrialStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("软件未注册！", LicenseChecker.getLicenseStatus(app));
        startTrial(app);
        assertEquals("OK当前为体验套餐，如需完整功能请购买正式版！", LicenseChecker.getLicenseStatus(app));
    }

    @Test
    public void refusesAnExpiredKeyAndAnotherDevicesKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File key = placeKey(app, "020AA" + FOREIGN_DEVICE);
        assertEquals("套餐已过期，请购买新套餐并重新激活！", LicenseChecker.getLicenseStatus(app));
        assertFalse(key.exists());
        placeKey(app, "099AA" + FOREIGN_DEVICE);
        assertEquals("您的密钥校验失败,请重新注册！", LicenseChecker.getLicenseStatus(app));
    }
}
