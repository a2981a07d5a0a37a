package mobi.ixderia.littlegamecenter.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Six one-way Binder calls that push button states, user strings and a channel-join event to
 * another process. Each Proxy method writes the interface token and then its arguments in
 * parameter order, and sends them with its own transaction code. Stub.onTransact checks the token,
 * reads the arguments in that same order and invokes the matching method on the receiving
 * implementation. Stub.asInterface decides whether a caller reaches the local object directly or
 * goes through a Proxy. Every call uses FLAG_ONEWAY, so no results or errors travel back to the
 * sender.
 */
public interface LianMaiCallback extends  IInterface{
    public void setOppositeBtnStatus(boolean status) throws  RemoteException;

    public void setPersonBtnStatus(boolean status) throws  RemoteException;

    public void setOppositeMultiBtnStatus(String status, String name) throws  RemoteException;

    public void setActiveUser(String userCvs) throws RemoteException;

    public void setAllRemoteAudioBtnStatus(String userCvs) throws RemoteException;

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) throws RemoteException;

    public static abstract class Stub extends Binder implements LianMaiCallback{
        private static final String DESCRIPTOR = "mobi.ixderia.littlegamecenter.callback.LianMaiCallback";
        /**
         * Each code pairs one Proxy method with one onTransact case; changing a number on only one
         * side sends calls to the wrong method.
         */
        static final int TRANSACTION_setOppositeBtnStatus = 1;
        static final int TRANSACTION_setPersonBtnStatus = 2;
        static final int TRANSACTION_setOppositeMultiBtnStatus = 3;
        static final int TRANSACTION_setActiveUser = 4;
        static final int TRANSACTION_setAllRemoteAudioBtnStatus = 5;
        static final int TRANSACTION_onJoinChannelSuccess = 6;
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object for in-process callers.
            attachInterface(this, DESCRIPTOR);
        };

        public static LianMaiCallback asInterface(IBinder iBinder){
            // A null binder yields null rather than a Proxy.
            if (null == iBinder){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Same-process binders get the implementation itself, so calls skip parceling; all
            // others get a Proxy that marshals each call.
            if (iInterface != null && iInterface instanceof LianMaiCallback){
                return (LianMaiCallback) iInterface;
            }else{
                return new Proxy(iBinder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by the two boolean cases; each assigns it before use.
            boolean status;
            switch (code){
                case TRANSACTION_setOppositeBtnStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes as true, matching the Proxy's 1/0 encoding.
                    if (0 != data.readInt()){
                        status = true;
                    }else{
                        status = false;
                    }
                    setOppositeBtnStatus(status);
                    return true;
                case TRANSACTION_setPersonBtnStatus:
                    data.enforceInterface(DESCRIPTOR);
                    if (0 != data.readInt()){
                        status = true;
                    }else{
                        status = false;
                    }
                    setPersonBtnStatus(status);
                    return true;
                case TRANSACTION_setOppositeMultiBtnStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order: status first, then name.
                    String status1 = data.readString();
                    String name = data.readString();
                    setOppositeMultiBtnStatus(status1, name);
                    return true;
                case TRANSACTION_setActiveUser:
                    data.enforceInterface(DESCRIPTOR);
                    String activeUser = data.readString();
                    setActiveUser(activeUser);
                    return true;
                case TRANSACTION_setAllRemoteAudioBtnStatus:
                    data.enforceInterface(DESCRIPTOR);
                    String uids = data.readString();
                    setAllRemoteAudioBtnStatus(uids);
                    return true;
                case TRANSACTION_onJoinChannelSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    String channel = data.readString();
                    // uid and elapsed follow the channel string in the order the Proxy wrote them;
                    // swapping these reads would silently exchange the two ints.
                    int id = data.readInt();
                    int elapsed = data.readInt();
                    onJoinChannelSuccess(channel, id, elapsed);
                    return true;
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side of a remote implementation: it holds only the remote binder and turns each
         * method into a parcel and a one-way transact.
         */
        private static class Proxy implements LianMaiCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void setOppositeBtnStatus(boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0, the form onTransact decodes with a nonzero
                    // check.
                    if (status) {
                        _data.writeInt(1);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel: transact returns without waiting for
                    // the receiver, and nothing comes back.
                    mRemote.transact(Stub.TRANSACTION_setOppositeBtnStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    // Recycled in finally so the pooled parcel is returned even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void setPersonBtnStatus(boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (status) {
                        _data.writeInt(1);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same 1/0 encoding as setOppositeBtnStatus, sent under its own transaction
                    // code.
                    mRemote.transact(Stub.TRANSACTION_setPersonBtnStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    _data.recycle();
                }
            }

            @Override
            public void setOppositeMultiBtnStatus(String status, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Parcel.writeString accepts null and readString returns it as null, so null
                    // strings reach the receiver unchanged.
                    _data.writeString(status);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_setOppositeMultiBtnStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    _data.recycle();
                }
            }

            @Override
            public void setActiveUser(String userCvs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userCvs);
                    mRemote.transact(Stub.TRANSACTION_setActiveUser, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    _data.recycle();
                }
            }

            @Override
            public void setAllRemoteAudioBtnStatus(String userCvs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userCvs);
                    mRemote.transact(Stub.TRANSACTION_setAllRemoteAudioBtnStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    _data.recycle();
                }
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order channel, uid, elapsed must match the reads in onTransact.
                    _data.writeString(channel);
                    _data.writeInt(uid);
                    _data.writeInt(elapsed);
                    mRemote.transact(Stub.TRANSACTION_onJoinChannelSuccess, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }finally {
                    _data.recycle();
                }
            }
        }
    }
}
