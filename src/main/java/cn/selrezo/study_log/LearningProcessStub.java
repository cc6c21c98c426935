/*
 * Server side of a Binder interface. The constructor registers this object under the descriptor
 * string, and onTransact unpacks incoming parcels and calls setStatusText or setFinished, which
 * subclasses implement. Callers must use the same descriptor and transaction codes.
 */
package cn.selrezo.study_log;

public abstract class LearningProcessStub extends android.os.Binder implements LearningProcessListener
{
	public LearningProcessStub()
	{
		this.attachInterface(this, "cn.selrezo.study_log.LearningProcessAidlInterface");
	}
	
	@Override
	public android.os.IBinder asBinder() {
	    return this;
	}
	
	@Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString("cn.selrezo.study_log.LearningProcessAidlInterface");
          return true;
        }
        case TRANSACTION_setStatusText:
        {
          data.enforceInterface("cn.selrezo.study_log.LearningProcessAidlInterface");
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.setStatusText(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_setFinished:
        {
          data.enforceInterface("cn.selrezo.study_log.LearningProcessAidlInterface");
          boolean _arg0;
          // The boolean travels as an int, and any nonzero value, not just 1, reads as true.
          _arg0 = (0!=data.readInt());
          this.setFinished(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder, which handles the system transactions and otherwise
          // reports the call as not handled.
          return super.onTransact(code, data, reply, flags);
        }
      }
      
      return true;
    }

    static final int TRANSACTION_setStatusText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

}
