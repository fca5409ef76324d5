/*
 * Tracks the active network type and reports changes to registered listeners. register attaches a
 * broadcast receiver for connectivity changes to a context and records the current type. Each
 * matching broadcast recomputes the type, stores it and calls every listener in list order.
 * getInstance gives a lazily created shared monitor, though the public constructor also allows
 * separate ones.
 */
package cn.garmevio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class NetworkMonitor {
	public interface NetworkListener {
		void onNetworkChanged(int networkType);
	}

	private class ConnectivityReceiver extends BroadcastReceiver {
		private Context context;

		/**
		 * Unregisters first, so calling register again moves the receiver to the new context
		 * rather than registering it twice.
		 */
		public void register(Context context, IntentFilter filter) {
			unregister();
			this.context = context;
			this.context.registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the connectivity action is handled; other actions are ignored.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) == true) {
				int networkType = getNetworkType(context);
				NetworkMonitor.this.networkType = networkType;
				// Null entries are skipped.
				for (int i = 0; i < listeners.size(); i += 1) {
					NetworkListener listener = listeners.get(i);
					if (listener != null) {
						listener.onNetworkChanged(networkType);
					}
				}
			}
		}

		/**
		 * Does nothing when not registered; clearing context makes a repeated call a no-op.
		 */
		public void unregister() {
			if (this.context != null) {
				this.context.unregisterReceiver(this);
				this.context = null;
			}
		}
	}

	private static NetworkMonitor instance;

	/**
	 * Returns the NetworkInfo type of the active network, such as ConnectivityManager.TYPE_WIFI,
	 * or -1 when there is none or it is not available.
	 */
	private static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isAvailable() == true) ? info.getType() : -1;
	}

	private ArrayList<NetworkListener> listeners = new ArrayList<NetworkListener>();
	private int networkType;
	private ConnectivityReceiver receiver = new ConnectivityReceiver();

	public NetworkMonitor() {
	}

	public void addListener(NetworkListener listener) {
		// Duplicates by equals are ignored, so each listener is called once per change.
		if (listeners.contains(listener) == false) {
			listeners.add(listener);
		}
	}

	public static NetworkMonitor getInstance() {
		if (instance == null) {
			instance = new NetworkMonitor();
		}
		return instance;
	}

	/**
	 * A null context does nothing. The type is read right after registering, so it is set before
	 * the first broadcast arrives.
	 */
	public void register(Context context) {
		if (context != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			receiver.register(context, filter);
			networkType = getNetworkType(context);
		}
	}

	public void removeListener(NetworkListener listener) {
		// Removes the first equal entry; an absent listener is ignored.
		listeners.remove(listener);
	}

	public void unregister() {
		receiver.unregister();
	}
}
