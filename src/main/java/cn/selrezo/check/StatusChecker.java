/*
 * Answers a Binder call whose code is TRANSACTION_check by running the subclass's check() and
 * replying with its int. A caller must write DESCRIPTOR as the interface token first, since
 * enforceInterface rejects any other token. Codes other than these two fall to Binder's own
 * handling.
 */
package cn.selrezo.check;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 授权状态查询接口：1 正常，-1 过期，0 其他
 */
public abstract class StatusChecker extends Binder {

    public static final String DESCRIPTOR = "cn.selrezo.check.StatusChecker";

    public static final int TRANSACTION_check = IBinder.FIRST_CALL_TRANSACTION;

    public abstract int check();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_check:
                data.enforceInterface(DESCRIPTOR);
                int result = check();
                // The no-exception header goes before the int, which is the order a caller reading
                // the reply must follow.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
