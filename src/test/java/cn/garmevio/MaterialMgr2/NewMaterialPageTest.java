/*
 * Loads theme and lock data from a local material server and shows NewMaterialPage in
 * ManagePageTest's host activity. The test then reads the list: four adapter entries, Blue at
 * child 1 without a lock icon and Orange at child 2 with one. Clicking position 1 adds a
 * SubjectPage1 as the page's last child, and that page shows the theme's name.
 */
package cn.garmevio.MaterialMgr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ThemeResMgr;
import stubs.materials.MaterialServer;

/** The oldest store lists the stand-in's themes, the one that unlocks by sharing with its lock; a tapped theme opens its page. */
@RunWith(RobolectricTestRunner.class)
public class NewMaterialPageTest
{
	@Test
	public void theStoreListsTheServersThemesWithTheirLocks() throws Exception
	{
		MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, server.GetBase());
		try
		{
			// This reuses ManagePageTest's host, whose restoreSites does nothing.
			ManagePageTest.HostActivity host = Robolectric.buildActivity(ManagePageTest.HostActivity.class).setup().get();
			MaterialConfig.initInstance(host);
			new DownloadMgr(host);
			ThemeResMgr.InitLocalData(host);
			ThemeResMgr.InitCloudData(host);
			LockResMgr.InitCloudData(host);

			NewMaterialPage page = new NewMaterialPage(host);
			host.setContentView(page);
			// One second of looper time lets the list lay out its children before getChildAt reads
			// them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			ListView list = (ListView)page.getChildAt(0);
			assertEquals(4, list.getAdapter().getCount());
			ThemeItem blue = (ThemeItem)list.getChildAt(1);
			ThemeItem orange = (ThemeItem)list.getChildAt(2);
			assertTrue(findText(blue, "Blue") != null && blue.lockIcon.getVisibility() == View.GONE);
			assertTrue(findText(orange, "Orange") != null && orange.lockIcon.getVisibility() == View.VISIBLE);

			// Position 1 and id 1 match Blue's row at child 1.
			list.performItemClick(blue, 1, 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The newest child is the page opened by the click.
			assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof SubjectPage1);
			assertTrue(findText(page.getChildAt(page.getChildCount() - 1), "Blue").isShown());
		}
		finally
		{
			System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
			server.Stop();
		}
	}

	/**
	 * Searches depth-first and returns the first match in child order, or null. contentEquals
	 * compares the text as a CharSequence, and hidden views match too, hence the isShown check
	 * above.
	 */
	private static View findText(View v, String text)
	{
		if(v instanceof TextView && text.contentEquals(((TextView)v).getText())) return v;
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			View found = findText(((ViewGroup)v).getChildAt(i), text);
			if(found != null) return found;
		}
		return null;
	}
}
