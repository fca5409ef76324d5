/*
 * Binder interface for reporting the progress and result code of a task across processes. One side
 * extends CommunityCallbackStub and implements the two methods. The other side gets an
 * ICompCallback from asInterface, which returns the local object when both sides share a process
 * and a Proxy otherwise. The Proxy writes each call's arguments into a Parcel under transaction
 * code 1 or 2, and onTransact reads them back in the same order and calls the real method. Field
 * order and codes must therefore change together on both sides.
 */
package cn.garmevio.communitylib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICompCallback extends IInterface {
    /**
     * Sent as transaction 1: taskId, taskStatus, message, then isFinished as an int.
     */
    void notifyMessage(long taskId, int taskStatus, String message, boolean isFinished) throws RemoteException;
    /**
     * Sent as transaction 2: taskId, then the two ints.
     */
    void notifyCode(long taskId, int resultCode, int resultMsg) throws RemoteException;

    abstract class CommunityCallbackStub extends Binder implements ICompCallback {
        //Stub类的构造方法。
        public CommunityCallbackStub() {
        // Registers this object under the descriptor so queryLocalInterface can find it within the
        // same process.
        attachInterface(this, "cn.garmevio.communitylib.ICompCallback");
    }
        //用于将服务端的Binder对象转为客户端的Proxy对象。
        public static ICompCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Non-null only when the binder lives in this process, which lets calls skip the Parcel
        // round trip.
        IInterface iin = obj.queryLocalInterface("cn.garmevio.communitylib.ICompCallback");
        if (iin != null && iin instanceof ICompCallback) {
            return (ICompCallback) iin;
        }
        return new Proxy(obj);
    }
        //返回当前对象。
        @Override
        public IBinder asBinder() {
        return this;
    }
        //该方法运行在服务端，其中参数1为客户端请求Id，参数2为传递过来的数据，参数3为向客户端返回的数据。
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            //_DESCRIPTOR: 当前Binder对象的唯一标识。
            case INTERFACE_TRANSACTION: {
                // Answers the interface-descriptor query with the same descriptor string the Proxy
                // writes as its token.
                reply.writeString("cn.garmevio.communitylib.ICompCallback");
                return true;
            }
            case 1: {
                // Throws SecurityException if the caller wrote a different interface token.
                data.enforceInterface("cn.garmevio.communitylib.ICompCallback");
                // The reads must match Proxy.notifyMessage: long, int, String, then an int where
                // any nonzero value means true.
                notifyMessage(
                    data.readLong(),
                    data.readInt(),
                    data.readString(),
                    (0 != data.readInt())
                );

                // Marks the reply as successful, so the Proxy's readException returns without
                // throwing.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("cn.garmevio.communitylib.ICompCallback");
                notifyCode(
                    data.readLong(),
                    data.readInt(),
                    data.readInt()
                );
                reply.writeNoException();
                return true;
            }
        }
        // Any other code goes to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
        //该内部类为运行在客户端的本地代理Proxy对象。
        private static class Proxy implements ICompCallback {
            //持有服务端的Binder对象。
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so passing the proxy on hands over
                // the original binder.
                return remote;
            }

            @Override
            public void notifyMessage(long taskId, int taskStatus, String message, boolean isFinished) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.garmevio.communitylib.ICompCallback");
                    _data.writeLong(taskId);
                    _data.writeInt(taskStatus);
                    _data.writeString(message);
                    // Booleans travel as 1 or 0.
                    _data.writeInt((isFinished ? 1 : 0));
                    // Flags 0 make this a two-way call, so the caller blocks until the reply
                    // arrives.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the other side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void notifyCode(long taskId, int resultCode, int resultMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.garmevio.communitylib.ICompCallback");
                    _data.writeLong(taskId);
                    _data.writeInt(resultCode);
                    _data.writeInt(resultMsg);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
}
}
