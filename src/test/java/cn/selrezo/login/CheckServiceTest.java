/*
 * Binds CheckService and appCheckService directly and calls them as an app in another process
 * would, by transact with an interface token, reading the reply parcel. Method numbers count up
 * from FIRST_CALL_TRANSACTION. Host.startTrial changes the answers, so each test reads the
 * unlicensed values first and the trial values after.
 */
package cn.selrezo.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import cn.selrezo.launcher4.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckServiceTest {
    private static final String LOGIN = "cn.selrezo.login.ICOX_AidlInterface";
    private static final String CHECK = "cn.selrezo.check.StatusChecker";

    private static IBinder bind(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        // onBind is called with an empty Intent; each call creates a new service.
        return service.onBind(new Intent());
    }

    /** What a calling app in another process does: a transaction with the interface token. */
    private static Parcel call(IBinder binder, String descriptor, int method) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the binder's descriptor, or the stub turns the call down.
        data.writeInterfaceToken(descriptor);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION + method, data, reply, 0);
        // readException rethrows an exception the service wrote and moves past it, so the caller
        // reads the result next.
        reply.readException();
        return reply;
    }

    @Test
    public void checkServiceGivesLicenceTextStatusCodeAndFlavour() throws Exception {
        IBinder binder = bind(CheckService.class);
        // Methods 0, 1 and 2 give the licence text, the status code 0 and the flavour name.
        assertEquals("软件未注册！", call(binder, LOGIN, 0).readString());
        assertEquals(0, call(binder, LOGIN, 1).readInt());
        assertEquals("HOME_ST", call(binder, LOGIN, 2).readString());

        Host.startTrial();
        // queryLocalInterface returns the in-process object, so getStatusCode is called without a
        // parcel; in a trial it gives 168.
        assertEquals(168, ((LoginAidlInterface) binder.queryLocalInterface(LOGIN)).getStatusCode());
    }

    @Test
    public void appCheckServiceGivesOneInATrialElseZero() throws Exception {
        IBinder binder = bind(appCheckService.class);
        // Method 0 gives 0 without a licence and 1 once a trial has started.
        assertEquals(0, call(binder, CHECK, 0).readInt());
        Host.startTrial();
        assertEquals(1, call(binder, CHECK, 0).readInt());
    }
}
