/*
 * Base for binder proxies that make one-way calls: a subclass gets a parcel from obtainParcel,
 * writes its arguments, then passes it to transactAndRecycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for the AppUpdateService binders.
 */
public abstract class AppUpdateServiceBinder implements IInterface {
  private final String descriptor;
  private final IBinder binder;

  protected AppUpdateServiceBinder(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    // Writing the token first lets the receiver verify the descriptor before it reads any
    // arguments.
    data.writeInterfaceToken(descriptor);
    return data;
  }

  protected final void transactAndRecycle(int transactionCode, Parcel data)
      throws RemoteException {
    try {
      // One-way with no reply parcel; the finally recycles data even when transact throws, so
      // callers must not reuse it.
      binder.transact(transactionCode, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }
}
