/*
 * Activity-level site that names VideoPreviewActivity as its host and opens VideoPreviewSite with
 * the caller's parameters through PageNavigator.
 */
package cn.garmevio.miniVideo.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.PageNavigator;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.miniVideo.VideoPreviewActivity;

import java.util.HashMap;

public class VideoPreviewActivitySite extends BaseActivitySite
{
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return VideoPreviewActivity.class;
	}

	public void openVideoPreviewPage(Context context, HashMap<String, Object> params)
	{
		PageNavigator.openPage(context, true, VideoPreviewSite.class, params, null);
	}
}
