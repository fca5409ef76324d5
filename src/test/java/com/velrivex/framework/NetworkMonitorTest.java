/*
 * Checks that NetworkMonitor, once started with a context, reports a connectivity broadcast to
 * each added listener with the active network's type, and keeps that type for getNetworkType. The
 * listener is added before startMonitor. The active network is set on Robolectric's
 * ConnectivityManager shadow before the broadcast is sent.
 */
package com.velrivex.framework;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
	@Test
	public void onceStartedItTellsItsListenersOfAConnectionChange() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Collects every reported type, so the size check also proves the change was reported
		// exactly once.
		final ArrayList<Integer> types = new ArrayList<>();
		NetworkMonitor.getInstance().addListener(new NetworkMonitor.NetworkListener() {
			@Override
			public void onNetworkChanged(int type) {
				types.add(type);
			}
		});
		NetworkMonitor.getInstance().startMonitor(context);

		Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered through the main looper, so idling it runs the receiver
		// before the asserts.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, types.size());
		assertEquals(ConnectivityManager.TYPE_WIFI, (int) types.get(0));
		assertEquals(ConnectivityManager.TYPE_WIFI, NetworkMonitor.getInstance().getNetworkType());
	}
}
