/*
 * Binder interface with a Stub and a Proxy for two calls. The Proxy writes arguments into a
 * Parcel, sends them through the remote IBinder and reads the reply. Stub.onTransact reads the
 * same Parcel on the serving side and calls the implementation. Both sides must agree on the
 * descriptor, the transaction codes and the order of every value written and read. process sends a
 * byte array and also receives it back, so the callee can change the caller's buffer in place.
 */
package unnamed;

import android.os.IInterface;

public interface ParcelableBodyHandler extends IInterface {
    public boolean isReady() throws android.os.RemoteException;


    public int process(byte[] data) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements ParcelableBodyHandler
    {

        /**
         * Returns null for a null binder. If queryLocalInterface yields an object of this type it
         * is used directly with no marshalling; otherwise every call goes through a new Proxy.
         */
        public static ParcelableBodyHandler asInterface(android.os.IBinder obj)
        {

            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ParcelableBodyHandler))) {
                return ((ParcelableBodyHandler) iin);
            }
            return new ParcelableBodyHandler.Stub.Proxy(obj);
        }


        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }


        /**
         * Runs on the serving side for each incoming transaction. Codes not matched below fall
         * through to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_process: {
                    // Rejects the call unless the caller first wrote the same descriptor token, as
                    // Proxy does with writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.process(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The array is written after the result so any changes process made reach the
                    // caller. Proxy reads these two values in this same order.
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_isReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isReady();
                    reply.writeNoException();
                    // The boolean crosses as an int, 1 or 0, and the Proxy reads any non-zero
                    // value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements ParcelableBodyHandler {
            private android.os.IBinder mRemote;


            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }


            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }


            @Override
            public int process(byte[] data) throws android.os.RemoteException {
                // Parcels come from a shared pool. They are recycled in the finally block, so they
                // go back even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_process, _data, _reply, 0);
                    // Rethrows an exception that the serving side wrote instead of
                    // writeNoException, before any result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the returned bytes into the caller's own array, which needs the
                    // returned array to be as long as the one sent.
                    _reply.readByteArray(data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }


        private static final java.lang.String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";

        /**
         * Both ends must use the same offsets. A peer with different numbering would run the wrong
         * method or none.
         */
        static final int TRANSACTION_process = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    }


}
