package cn.garmevio.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.tianutils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class ResourceCommandTest
{
	/**
	 * A material command names a theme and a module that are on the device nowhere and on no list:
	 * the worker finds nothing to download, the user is told the material does not exist, and the
	 * command still goes on to its listener with the missing parameters defaulted.
	 */
	@Test
	public void aCommandForAMaterialThatIsNowhereSaysSoAndStillGoesOn() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenUtils.init(activity);
		MaterialConfig.initInstance(activity);
		final String[][] opened = new String[1][];
		ResourceCmdProCheckUtil.execute(activity, "app://resource=1&filter=999&select=998", new Listener()
		{
			@Override
			public void onOpenResource(Context context, int resType, String... extra)
			{
				opened[0] = extra;
			}
		});

		long end = System.currentTimeMillis() + 20000;
		while(opened[0] == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertNotNull(opened[0]);
		assertTrue(Arrays.asList(opened[0]).contains("category=-1"));
		assertEquals(activity.getString(my.zaldeZo.R.string.com_cmd_not_exist), ShadowToast.getTextOfLatestToast());
	}

	abstract static class Listener implements ClickHandler.ClickListener
	{
		public void onOpenPage(Context context, String... extra) {}
		public void onOpenPageWithArgs(Context context, Object... extra) {}
		public void onOpenWeb(Context context, String... extra) {}
		public void onOpenSystemWeb(Context context, String... extra) {}
		public void onOpenBusiness(Context context, String... extra) {}
		public void onOpenApp(Context context, String... extra) {}
		public void onShare(Context context, String... extra) {}
		public void onOpenCamera(Context context, String... extra) {}
		public void onOpenMall(Context context, String... extra) {}
		public void onOpenTopic(Context context, String... extra) {}
		public void onOpenOther(Context context, String... extra) {}
	}
}
