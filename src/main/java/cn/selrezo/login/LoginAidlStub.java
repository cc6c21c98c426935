/*
 * Server-side Binder base that routes each incoming transaction code to the matching
 * LoginAidlInterface getter and writes that getter's result into the reply parcel; subclasses
 * supply the three getters. The constructor registers this object under DESCRIPTOR, so a caller in
 * the same process gets it back directly from queryLocalInterface.
 */
package cn.selrezo.login;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LoginAidlStub extends android.os.Binder implements LoginAidlInterface {

    /**
     * The client proxy must write this same descriptor, or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "cn.selrezo.login.ICOX_AidlInterface";

    /**
     * The codes follow declaration order from FIRST_CALL_TRANSACTION, and callers must use the
     * same numbering.
     */
    static final int TRANSACTION_getLoginId = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getStatusCode = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getLoginMessage = (IBinder.FIRST_CALL_TRANSACTION + 2);

    public LoginAidlStub() {
        this.attachInterface(this, DESCRIPTOR);
    }


    public android.os.IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        // Each call checks the interface token, calls the getter, then writes the no-exception
        // header before the value, which is the order a proxy reads them back. Unknown codes go to
        // Binder's default handling.
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_getLoginId: {
                data.enforceInterface(DESCRIPTOR);
                String b = LoginAidlStub.this.getLoginId();
                reply.writeNoException();
                reply.writeString(b);
                return true;
            }
            case TRANSACTION_getStatusCode: {
                data.enforceInterface(DESCRIPTOR);
                int b = LoginAidlStub.this.getStatusCode();
                reply.writeNoException();
                reply.writeInt(b);
                return true;
            }
            case TRANSACTION_getLoginMessage: {
                data.enforceInterface(DESCRIPTOR);
                String b = LoginAidlStub.this.getLoginMessage();
                reply.writeNoException();
                reply.writeString(b);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }

    }
}
