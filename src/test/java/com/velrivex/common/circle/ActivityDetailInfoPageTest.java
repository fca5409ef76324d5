package com.velrivex.common.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.garnefen.circle.CircleConfig;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailInfoPageTest {
	/** The activity page opens by its id and, given the activity (as its sns link gives it), builds its screen. */
	@Test
	public void theActivityIdOpensTheActivityDetailPage() {
		Context context = RuntimeEnvironment.getApplication();
		CircleConfig.init(context, 1, "/community", "sns");
		IPage page = PageLoader.loadPage(1280336, context);
		assertTrue(page instanceof ActivityDetailInfoPage);

		HashMap<String, String> params = new HashMap<>();
		params.put("topic_id", "12");
		page.setParams(params);
		TextView title = ((ActivityDetailInfoPage) page).findViewById(R.id.action_bar_title);
		assertEquals("活动详情", title.getText().toString());
	}

	/** Without a skin colour (this app sets none) the follow label keeps its own colour instead of turning transparent. */
	@Test
	public void theFollowLabelStaysVisibleWithoutASkinColour() {
		Context context = RuntimeEnvironment.getApplication();
		CircleConfig.init(context, 1, "/community", "sns");
		ActivityDetailInfoPage page = (ActivityDetailInfoPage) PageLoader.loadPage(1280336, context);
		HashMap<String, String> params = new HashMap<>();
		params.put("topic_id", "12");
		page.setParams(params);
		assertEquals("关注", page.careText.getText().toString());
		assertEquals(0xff96a8d0, page.careText.getCurrentTextColor());
	}
}
