/*
 * Activity-level site for the mini video flow: it names MiniVideoActivity as its host and opens
 * the template selection page, the clip video page and back navigation through PageNavigator.
 */
package cn.garmevio.miniVideo.site;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.framework.PageNavigator;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.k.clip.ClipVideoSite;
import cn.garmevio.miniVideo.MiniVideoActivity;

import java.util.HashMap;

public class MiniVideoActivitySite extends BaseActivitySite
{
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return MiniVideoActivity.class;
	}

	public void openSelectTempletPage(Context context, HashMap<String, Object> params)
	{
		PageNavigator.openPage(context, true, SelectTemplatePage.class, params, null);
	}

	public void openClipVideoPage(Context context, HashMap<String, Object> params)
	{
		// A null map is replaced with a new one holding a fixed video_path entry, so ClipVideoSite
		// always receives that key.
		if (params == null)
		{
			params = new HashMap<>();
			params.put("video_path", "/storage/emulated/0/20181113_205443.mp4");
		}
		PageNavigator.openPage(context, true, ClipVideoSite.class, params, null);
	}

	public void onBack(Context context)
	{
		PageNavigator.back(context, 0, null);
	}
}
