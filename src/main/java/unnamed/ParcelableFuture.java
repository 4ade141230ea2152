/*
 * Binder interface for querying a network result across processes. A caller can wait for the
 * NetworkResponse with a timeout, ask whether it is done or cancelled, and cancel it. The nested
 * stub is the receiving side: onTransact unpacks each incoming call by transaction code, invokes
 * the matching abstract method on the concrete subclass, and writes the result into the reply
 * parcel.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;

/**
 * 跨进程获取请求结果的Binder接口
 */
public interface ParcelableFuture extends IInterface {

    NetworkResponse getResponse(long timeout);

    boolean isCancelled();

    boolean cancel(boolean mayInterruptIfRunning);

    boolean isDone();

    /**
     * Subclasses supply the four methods; this class only marshals arguments and results.
     */
    abstract class ParcelableFutureStub extends Binder implements ParcelableFuture {

        public ParcelableFutureStub() {
            // Registering under DESCRIPTOR lets an in-process queryLocalInterface return this
            // object directly instead of going through parcels.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Interface probe: the stub answers with its descriptor so the caller can check it
                // reached the expected interface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getResponse: {
                    // The call is rejected unless the sender wrote the same descriptor token
                    // first. After that, the long timeout is the only argument.
                    data.enforceInterface(DESCRIPTOR);
                    long timeout = data.readLong();
                    NetworkResponse _result = this.getResponse(timeout);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the reader whether a response follows, so a null
                    // result travels as the 0 flag alone.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isDone: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isDone();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: any nonzero value reads as true, and results are
                    // written back as 1 or 0.
                    boolean mayInterruptIfRunning = (0 != data.readInt());
                    boolean _result = this.cancel(mayInterruptIfRunning);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isCancelled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCancelled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableFuture";
        /**
         * These codes are the wire contract with the calling side. Both ends must number cancel,
         * isCancelled, isDone and getResponse identically, so changing an offset breaks existing
         * callers.
         */
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isCancelled = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isDone = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getResponse = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
