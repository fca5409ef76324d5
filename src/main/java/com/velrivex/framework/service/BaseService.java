/*
 * Base for a bound Service that exchanges binder calls with one client. The client's callback
 * binder arrives either in the "clientStub" extra of a start intent or through ServiceBinder's
 * setup action. Requests from the client are routed to handleRequest. Subclasses supply
 * onClientConnected, handleCommand and handleRequest.
 */
package com.velrivex.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class BaseService extends Service{
	/**
	 * Set by onStartCommand or ServiceBinder and cleared on unbind; sendToClient does nothing
	 * while it is null.
	 */
	ClientInterface client = null;
	private ServiceInterface.ServiceStub binder = new ServiceBinder(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			Bundle extras = intent.getExtras();
			if(extras != null){
				// Each start intent carrying a stub replaces the client and fires
				// onClientConnected again.
				Messenger clientStub = (Messenger)extras.getParcelable("clientStub");
				if(clientStub != null){
					client = ClientInterface.ClientStub.asInterface(clientStub.getBinder());
					onClientConnected();
				}
			}
		}
		
		int res = super.onStartCommand(intent, flags, startId);
		handleCommand(intent,flags,startId);
		
		return res;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		client = null;
		return super.onUnbind(intent);
	}
	
	public Bundle sendToClient(String action, Bundle extras){
		Bundle result = null;
		if(client != null){
			try{
				// A RemoteException, such as one from a dead client process, is swallowed and null
				// is returned.
				result = client.call(action, extras);
			}catch(RemoteException e){}
		}
		return result;
	}
	
	public void stopAndKill(){
		// The client is told to stop before the service stops, because nothing runs after
		// killProcess.
		sendToClient("____onStop____", null);
		stopSelf();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public abstract void onClientConnected();
	
	public abstract void handleCommand(Intent intent,int flags,int startId) ;
	
	public abstract Bundle handleRequest(String action, Bundle extras);
}
