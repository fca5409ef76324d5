/*
 * Service-side counterpart of ClientInterface. The stub registers itself under the IService
 * descriptor and unpacks transaction 1 into call(action, extras). It writes the returned Bundle
 * back behind a presence flag.
 */
package com.velrivex.framework.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface{
	public abstract Bundle call(String method, Bundle extras) throws RemoteException;

    public abstract class ServiceStub extends Binder implements ServiceInterface {
        public ServiceStub(){
            attachInterface(this, "IService");
        }
        
        @Override
        public IBinder asBinder(){
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                // Answers the framework's descriptor query with IService.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("IService");
                    return true;
                }
                case 1: {
                    // Throws if the parcel was written for a different interface token.
                    data.enforceInterface("IService");
                    String _arg0;
                    _arg0 = data.readString();
                    Bundle _arg1;
                    // Mirrors the proxy's layout: a nonzero int means a Bundle follows.
                    if (0!=data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _result = this.call(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result!=null){
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else{
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown transaction codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
