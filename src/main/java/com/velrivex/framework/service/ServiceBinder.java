/*
 * Binder that BaseService.onBind hands to clients. It handles the client-registration action
 * itself and passes every other action to the service's handleRequest.
 */
package com.velrivex.framework.service;

import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;

class ServiceBinder extends ServiceInterface.ServiceStub{
	final BaseService service;
	ServiceBinder(BaseService service){
		this.service = service;
	}
	
	@Override
	public Bundle call(String action, Bundle extras) throws RemoteException {
		if(action == null) return null;
		if (action.equals("____setClientStub____")){
			if(extras!=null){
				// Any exception while reading the stub is swallowed, and the setup action always
				// returns null.
				try{
					Messenger clientStub = (Messenger)extras.getParcelable("clientStub");
					if(clientStub != null){
						// onClientConnected fires only when no client is set; otherwise the stub
						// just replaces the reference.
						if(service.client == null){
							service.client = ClientInterface.ClientStub.asInterface(clientStub.getBinder());
							service.onClientConnected();
						}else{
							service.client = ClientInterface.ClientStub.asInterface(clientStub.getBinder());	
						}
					}
				} catch (Exception e){}
			}
		} else{
			return service.handleRequest(action, extras);
		}
		return null;
	}
}
