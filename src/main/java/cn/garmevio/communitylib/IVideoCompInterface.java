/*
 * Binder interface a client uses to start a composition task and to attach an ICompCallback to a
 * task. It is built like ICompCallback: Stub for the serving side, Proxy for the calling side, and
 * asInterface to choose between them. Each call carries the task id and, as a strong binder, the
 * callback. The Stub turns that binder back into an ICompCallback with
 * CommunityCallbackStub.asInterface, so the serving side can later call notifyMessage or
 * notifyCode on it. Stub and Proxy share the transaction codes through the two TRANSACTION_
 * constants.
 */
package cn.garmevio.communitylib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVideoCompInterface extends IInterface {
    /**
     * 开始合成
     */
    void startComp(long taskItemId, String goID, ICompCallback callback) throws RemoteException;
    /**
     * Attaches a callback to a task id without passing a goID; a null callback reaches the serving
     * side as null.
     */
    void registerCallback(long taskItemId, ICompCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IVideoCompInterface {
        //Stub类的构造方法。
        public Stub() {
            // Registers this object so asInterface returns it directly to callers in the same
            // process.
            attachInterface(this, "cn.garmevio.communitylib.IVideoCompInterface");
        }

        //用于将服务端的Binder对象转为客户端的IVideoCompInterface.Stub.Proxy对象。
        public static IVideoCompInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a binder from this process, in which case no Proxy is made.
            IInterface iin = obj.queryLocalInterface("cn.garmevio.communitylib.IVideoCompInterface");
            if (iin != null && iin instanceof IVideoCompInterface) {
                return (IVideoCompInterface) iin;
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
                    reply.writeString("cn.garmevio.communitylib.IVideoCompInterface");
                    return true;
                }
                case TRANSACTION_startComp: {
                    data.enforceInterface("cn.garmevio.communitylib.IVideoCompInterface");
                    // The callback binder becomes the local object if the callback lives in this
                    // process, or an ICompCallback Proxy otherwise; a null binder gives null.
                    startComp(data.readLong(), data.readString(),
                            ICompCallback.CommunityCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface("cn.garmevio.communitylib.IVideoCompInterface");
                    // Reads the task id and then the binder, matching Proxy.registerCallback,
                    // which writes no string.
                    registerCallback(data.readLong(),
                            ICompCallback.CommunityCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        //该内部类为运行在客户端的本地代理Proxy对象。
        private static class Proxy implements IVideoCompInterface {
            //持有服务端的Binder对象。
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy.
                return remote;
            }

            @Override
            public void startComp(long taskId, String goID, ICompCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.garmevio.communitylib.IVideoCompInterface");
                    _data.writeLong(taskId);
                    // goID is written before the binder, and onTransact reads them in the same
                    // order.
                    _data.writeString(goID);
                    // The callback travels as its binder; null is written as a null binder, which
                    // the Stub turns back into a null callback.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    //调用此方法会触发服务端的onTransact方法
                    remote.transact(Stub.TRANSACTION_startComp, _data, _reply, 0);
                    // Rethrows an exception that the serving side wrote into the reply; with flags
                    // 0 this runs only after that side has returned.
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally, whether or not transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(long taskId, ICompCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("cn.garmevio.communitylib.IVideoCompInterface");
                    _data.writeLong(taskId);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    //调用此方法会触发服务端的onTransact方法
                    remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * Both Proxy.transact and onTransact use these codes, so changing one side alone makes
         * calls land on the wrong method or on the default handler.
         */
        static final int TRANSACTION_startComp = 1;
        static final int TRANSACTION_registerCallback = 2;

    }
}
