/*
 * Creates LearningProcess, binds it and reaches its binder in two ways. First, the local interface
 * is cast to LearningProcessListener. Second, raw transactions are built as an AIDL proxy would
 * build them, each parcel starting with the interface token.
 */
package cn.selrezo.study_log;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearningProcessTest {
    private static final String DESCRIPTOR = "cn.selrezo.study_log.LearningProcessAidlInterface";

    @Test
    public void studyModuleReportsItsStatusAndEndThroughTheBinder() throws Exception {
        LearningProcess service = Robolectric.buildService(LearningProcess.class).create().get();
        IBinder binder = service.onBind(new Intent());

        LearningProcessListener local = (LearningProcessListener) binder.queryLocalInterface(DESCRIPTOR);
        local.setStatusText("第一课");
        assertEquals("第一课", service.statusText);
        assertFalse(service.finished);

        // Transaction code FIRST_CALL_TRANSACTION carries the status text as a single string.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString("第二课");
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, Parcel.obtain(), 0));
        data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The next code, FIRST_CALL_TRANSACTION + 1, carries an int; 1 here must set finished to
        // true.
        data.writeInt(1);
        Parcel reply = Parcel.obtain();
        binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
        // Throws if the service wrote an exception into the reply, so a failed call cannot pass
        // unnoticed.
        reply.readException();
        assertEquals("第二课", service.statusText);
        assertTrue(service.finished);
    }
}
