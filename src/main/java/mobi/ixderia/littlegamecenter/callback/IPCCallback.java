/*
 * Sends one MaiStatus, or null, one way across processes over Binder. Stub.asInterface returns the
 * local object when the binder lives in this process and otherwise wraps it in a Proxy. The Proxy
 * writes the interface token, then a presence flag, then the status when the flag is 1.
 * Stub.onTransact reads these back in the same order and calls callback on the receiving
 * implementation. Calls are one-way, so the sender neither waits nor gets a reply.
 */
package mobi.ixderia.littlegamecenter.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import mobi.ixderia.littlegamecenter.voiceroom.model.MaiStatus;

public interface IPCCallback extends IInterface{

    public static abstract class Stub extends Binder implements IPCCallback {
        private static final String DESCRIPTOR = "mobi.ixderia.littlegamecenter.callback.IPCCallback";
        /**
         * Routes calls from Proxy.callback to the matching case in onTransact, so both sides must
         * use the same code.
         */
        static final int TRANSACTION_callback = 1;

        public Stub()
        {
            attachInterface(this, "mobi.ixderia.littlegamecenter.callback.IPCCallback");
        }

        public static IPCCallback asInterface(IBinder obj)
        {
            if (obj == null)
                return null;
            IInterface localIInterface = obj.queryLocalInterface("mobi.ixderia.littlegamecenter.callback.IPCCallback");
            if ((localIInterface != null) && ((localIInterface instanceof IPCCallback)))
                return (IPCCallback)localIInterface;
            return new Proxy(obj);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("mobi.ixderia.littlegamecenter.callback.IPCCallback");
                    return true;
                // Has no body and falls out of the switch, so only this code reaches the decoding
                // below.
                case TRANSACTION_callback:
            }
            // Throws SecurityException when the parcel does not start with this interface's token.
            data.enforceInterface("mobi.ixderia.littlegamecenter.callback.IPCCallback");
            MaiStatus maiStatus;
            // A nonzero flag means a MaiStatus follows; zero delivers null to callback.
            if (0 != data.readInt())
                maiStatus = MaiStatus.CREATOR.createFromParcel(data);
            else
                maiStatus = null;
            callback(maiStatus);
            return true;
        }

        private static class Proxy implements IPCCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            } // END function

            public IBinder asBinder() {
                return mRemote;
            } // END function

            public String getInterfaceDescriptor() {
                return "mobi.ixderia.littlegamecenter.callback.IPCCallback";
            } // END function
            public void callback(MaiStatus status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("mobi.ixderia.littlegamecenter.callback.IPCCallback");

                    if (status != null) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // One-way with a null reply parcel: transact returns without waiting, and
                    // exceptions thrown by the receiver's callback do not come back here.
                    mRemote.transact(Stub.TRANSACTION_callback, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even if transact
                    // throws.
                    _data.recycle();
                }
            } // END function
        } // END class
    } // END class

    public void callback(MaiStatus maiStatus)throws RemoteException;
} // END interface
