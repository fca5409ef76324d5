/*
 * Sets up one theme (1001) naming one frame (2001) directly in the managers' static sd-card lists,
 * with no server involved. The test then drives the older manager page through views it finds by
 * their text: the frames' class row, the theme's group, its delete button and back. The checks
 * read FrameResMgr's list and the count that the class row shows.
 */
package cn.garmevio.MaterialMgr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BaseResMgr;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.ThemeRes;
import cn.garmevio.resource.ThemeResMgr;

/** The older material manager: a downloaded theme's frames deleted from the frames' class. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedClassifyListPageTest
{
	/**
	 * Searches children from last to first, so of two shown views with the same text the later
	 * child, drawn on top, is found. Returns null when none matches.
	 */
	private static TextView text(View v, String s)
	{
		if(v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown())
		{
			return (TextView) v;
		}
		if(v instanceof ViewGroup)
		{
			for(int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--)
			{
				TextView t = text(((ViewGroup) v).getChildAt(i), s);
				if(t != null)
				{
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void aDownloadedFrameThemeIsDeletedInItsClass()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Built only for the effect of its constructor; the instance is not kept.
		new DownloadMgr(activity);
		ThemeRes theme = new ThemeRes();
		theme.m_id = 1001;
		theme.m_name = "Blue";
		// The theme names frame 2001, so the frame falls in the theme's group and the frames' row
		// counts 1.
		theme.m_frameIDArr = new int[]{2001};
		ThemeResMgr.m_sdcardArr = new ArrayList<ThemeRes>();
		ThemeResMgr.m_sdcardArr.add(theme);
		FrameRes frame = new FrameRes();
		frame.m_id = 2001;
		frame.m_type = BaseRes.TYPE_LOCAL_PATH;
		FrameResMgr.m_sdcardArr = new ArrayList<FrameRes>();
		FrameResMgr.m_sdcardArr.add(frame);

		DownloadedClassifyListPage page = new DownloadedClassifyListPage(activity, () -> {});
		activity.setContentView(page);
		// The frames' row counts the theme's group; tapped, it opens the class's page.
		TextView frames = text(page, "相框");
		// Climbs two levels from the label to the clickable row, a step that depends on the row's
		// layout depth.
		View frameRow = (View) frames.getParent().getParent();
		assertEquals("1", text(frameRow, "1").getText().toString());
		frameRow.performClick();

		((View) text(page, "Blue (1)").getParent()).performClick();
		text(page, "删除").performClick();
		assertNull(BaseResMgr.GetItem(FrameResMgr.m_sdcardArr, 2001));
		// Once its only frame is deleted, the theme's group row leaves the class page.
		assertNull(text(page, "Blue (1)"));

		// Back reads the class again.
		page.onBackKey();
		// The count drops from 1 to 0 only after back makes the page read the class again.
		assertEquals("0", text(frameRow, "0").getText().toString());
	}
}
