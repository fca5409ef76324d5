/*
 * Defines the service-to-client call, which takes an action name and an optional Bundle.
 * asInterface returns the local object when the binder lives in this process under the IClient
 * descriptor. Otherwise it returns a proxy that marshals the call as transaction 1.
 */
package com.velrivex.framework.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientInterface extends IInterface{
	public Bundle call(String method, Bundle extras) throws RemoteException;
	
	public abstract class ClientStub extends Binder implements ClientInterface{
		public static ClientInterface asInterface(IBinder obj){
			if(obj==null) return null;
			IInterface i = obj.queryLocalInterface("IClient");
			if(i!=null && i instanceof ClientInterface){
				return (ClientInterface)i;
			}
			return new ClientProxy(obj);
		}
		
		
		private static class ClientProxy implements ClientInterface{
			private IBinder remote;
			ClientProxy(IBinder remote){
				this.remote = remote;
			}
			@Override
			public Bundle call(String method, Bundle extras)
					throws RemoteException {
				Parcel data= Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Bundle _result;
				try {
					data.writeInterfaceToken("IClient");
					data.writeString(method);
					
					// A 1 or 0 flag precedes the Bundle so the receiver knows whether one follows;
					// the reply carries its result with the same flag.
					if (extras!=null){
						data.writeInt(1);
						extras.writeToParcel(data, 0);
					} else{
						data.writeInt(0);
					}
					
					remote.transact(1, data, reply, 0);
					// Rethrows any exception the remote side wrote before the result is read.
					reply.readException();
					if (0!=reply.readInt()) {
	                    _result = Bundle.CREATOR.createFromParcel(reply);
	                } else {
	                    _result = null;
	                }
				}finally{
					// Both parcels are recycled even when transact throws.
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
			@Override
			public IBinder asBinder() {
				return remote;
			}
			
		}
	}
}
