/*
 * Drives the Login activity as a calling app would. The ULOGIN extra picks the kind of request:
 * true asks only for the UID code, false for the full login code. The trial test first gives the
 * package a signing certificate and starts the trial, then reads both result intents. The
 * unlicensed test does neither, so the activity must close with no result and show the status as a
 * toast.
 */
package cn.selrezo.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import cn.selrezo.launcher4.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Hex text of the signature set on the package; the expected login code ends with this
     * string's first 36 characters.
     */
    private static final String CERT = "308201a2a00302010202044f2b3c4d300d06092a864886f70d0101050500";

    private static Activity login(boolean uidOnly) {
        Intent call = new Intent(RuntimeEnvironment.getApplication(), Login.class).putExtra("ULOGIN", uidOnly);
        return Robolectric.buildActivity(Login.class, call).create().get();
    }

    @Test
    public void callingAppGetsItsCodesInATrial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the signature that Login reads for the app's own package, so the expected login
        // code can be built from CERT.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(CERT)};
        Host.startTrial();

        Activity uid = login(true);
        assertTrue(uid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(uid).getResultCode());
        assertEquals(168, shadowOf(uid).getResultIntent().getIntExtra("UID_CODE", 0));

        Intent result = shadowOf(login(false)).getResultIntent();
        // The expected code is the status text, then the @ICOX@ marker, then the first 36
        // characters of CERT, joined with no separators.
        assertEquals("OK当前为体验套餐，如需完整功能请购买正式版！@ICOX@" + CERT.substring(0, 36),
                result.getStringExtra("LOGIN_CODE"));
        assertEquals("@ICOX@", result.getStringExtra("LOGIN_CHECK_SIGN"));
    }

    @Test
    public void unlicensedCallerGetsTheStatusAndTheScreenCloses() {
        Activity refused = login(false);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getResultIntent());
        assertEquals("软件未注册！", ShadowToast.getTextOfLatestToast());
    }
}
