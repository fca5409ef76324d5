/*
 * Lazily created singleton that tracks the active network type. startMonitor reads the current
 * type and registers a receiver for connectivity broadcasts. Each broadcast then refreshes the
 * stored type and passes it to the registered listeners. The type is a ConnectivityManager network
 * constant, or -1 when no network is available. Until startMonitor runs, getNetworkType returns
 * the field's default of 0.
 */
package com.velrivex.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class NetworkMonitor {
	private static NetworkMonitor instance;
	/*
	 * ConnectivityManager.TYPE_MOBILE
	 * ConnectivityManager.TYPE_WIFI
	 * ConnectivityManager.TYPE_BLUETOOTH
	 * ConnectivityManager.TYPE_DUMMY
	 * ConnectivityManager.TYPE_ETHERNET
	 * ConnectivityManager.TYPE_MOBILE
	 * ConnectivityManager.TYPE_MOBILE_DUN
	 * ConnectivityManager.TYPE_MOBILE_HIPRI
	 * ConnectivityManager.TYPE_MOBILE_MMS
	 * ConnectivityManager.TYPE_MOBILE_SUPL
	 * ConnectivityManager.TYPE_WIFI
	 * ConnectivityManager.TYPE_WIMAX
	 */
	private int networkType;
	
	private ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();
	private class ConnectivityReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only connectivity broadcasts refresh the stored type, and the listeners receive the
			// same value that was just stored.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				int type = getActiveNetworkType(context);
				networkType = type;
				// Listeners are notified in the order they were added.
				for(int i=0; i<listeners.size(); ++i){
					NetworkListener listener = listeners.get(i);
					if(listener != null){
						listener.onNetworkChanged(type);
					}
				}
			}
		}
	}
	
	
	public interface NetworkListener{
		void onNetworkChanged(int type);
	}
	
	private ConnectivityReceiver receiver = new ConnectivityReceiver();
	private boolean started;

	/**
	 * Starts following the connection: the current network type is read and the receiver is
	 * registered for connectivity changes, once.
	 */
	public void startMonitor(Context context){
		if(!started){
			started = true;
			// The application context is preferred so the registration is not bound to the passed
			// Activity or Service; the given context is used only when it has none.
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			networkType = getActiveNetworkType(app);
			app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
	public void removeListener(NetworkListener listener){
		listeners.remove(listener);
	}
	
	public int getNetworkType(){
		return networkType;
	}
	
	private NetworkMonitor(){
		
	}
	
	// -1 when no network is available
	private static int getActiveNetworkType(Context context){
		ConnectivityManager connectManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mActiveNetInfo = connectManager.getActiveNetworkInfo();
		// A network that is reported but not available counts as none, so -1 is returned instead
		// of its type.
		if(mActiveNetInfo != null && mActiveNetInfo.isAvailable()){
			return mActiveNetInfo.getType();
		}
		return -1;
	}
	
	public static NetworkMonitor getInstance(){
		// Not synchronized; the first caller creates the instance.
		if(instance == null){
			instance = new NetworkMonitor();
		}
		return instance;
	}
	public void addListener(NetworkListener listener){
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
}
