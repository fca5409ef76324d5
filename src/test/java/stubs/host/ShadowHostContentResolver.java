package stubs.host;

import android.content.ContentResolver;
import android.content.UriPermission;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Stand-in for the device's URI grants service, which the Robolectric host does not have: the
 * ContentResolver answers that this app has granted no persisted URI permissions to other apps
 * (the Baidu statistics read them on their device-id thread; without this the call fails there,
 * and the analytics' crash catcher ends the process). The rest is Robolectric's ContentResolver.
 * src/test/resources/robolectric.properties registers it.
 */
@Implements(ContentResolver.class)
public class ShadowHostContentResolver extends ShadowContentResolver
{
	@Implementation
	protected List<UriPermission> getOutgoingPersistedUriPermissions()
	{
		return Collections.emptyList();
	}
}
