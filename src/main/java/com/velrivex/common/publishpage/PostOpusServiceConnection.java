/*
 * On binding to the service behind IVideoCompInterface, registers the manager's listener under id
 * 0 so that compression callbacks reach it. Disconnection is ignored.
 */
package com.velrivex.common.publishpage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.garmevio.communitylib.IVideoCompInterface;

class PostOpusServiceConnection implements ServiceConnection {
	final PostOpusManagerV2 manager;

	PostOpusServiceConnection(PostOpusManagerV2 manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		IVideoCompInterface icb = IVideoCompInterface.Stub.asInterface(binder);
		try {
			// A RemoteException here is only logged, so the listener then stays unregistered and
			// no callbacks arrive.
			icb.registerCallback(0, manager.listener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
