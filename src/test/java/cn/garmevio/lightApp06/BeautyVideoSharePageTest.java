package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.lightApp06.site.BeautyLightAppSite;

/** The light app video's share page over the app's activity: its frame slides in, and back slides it out. */
@RunWith(RobolectricTestRunner.class)
public class BeautyVideoSharePageTest
{
	@Test
	public void showSlidesTheFrameInAndBackSlidesItOutAndHidesThePage()
	{
		BeautyPhotoPageTest.HostActivity host = Robolectric.buildActivity(BeautyPhotoPageTest.HostActivity.class).setup().get();
		BeautyVideoSharePage page = new BeautyVideoSharePage(host, new BeautyLightAppSite());
		((ViewGroup)host.getWindow().getDecorView()).addView(page);
		final List<String> events = new ArrayList<>();
		page.setPageListener(new BeautyVideoSharePage.PageListener()
		{
			@Override
			public void onVisibilityStart(boolean show)
			{
				events.add("start " + show);
			}

			@Override
			public void onVisibilityEnd(boolean show)
			{
				events.add("end " + show);
			}
		});

		page.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[start true, end true]", events.toString());
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.VISIBLE, page.shareFrame.getVisibility());

		page.onBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[start true, end true, start false, end false]", events.toString());
		assertFalse(page.animating);
		assertEquals(View.GONE, page.getVisibility());
	}
}
