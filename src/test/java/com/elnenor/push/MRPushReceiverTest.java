/*
 * Asks the package manager, which Robolectric fills from the app's manifest, for broadcast
 * receivers of the push library's click action within this app's package, and expects exactly one:
 * the app's receiver class.
 */
package com.elnenor.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A notification click that the push service broadcasts goes to the app's push receiver. */
@RunWith(RobolectricTestRunner.class)
public class MRPushReceiverTest
{
	@Test
	public void clickBroadcastReachesTheReceiver()
	{
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app, so receivers in other packages are not counted.
		Intent click = new Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(click, 0);
		assertEquals(1, found.size());
		assertEquals(MRPushReceiver.class.getName(), found.get(0).activityInfo.name);
	}
}
