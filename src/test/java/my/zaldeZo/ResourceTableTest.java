/*
 * Checks that the resource table built with the app maps cn.garmevio.R.string.app_name back to its
 * entry name, and that the label the package manager reports for the application is that same
 * string.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
	@Test
	public void treeIdOpensTheResourceThatAaptBuilt() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("app_name", context.getResources().getResourceEntryName(cn.garmevio.R.string.app_name));
		// loadLabel reads the manifest's application label, so this ties the manifest's label to
		// the text of app_name.
		assertEquals(context.getString(cn.garmevio.R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
