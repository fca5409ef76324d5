/*
 * Picker used inside MediaActivity. Instead of opening the editor, a picked file is checked and
 * handed back as the activity's result. Back and camera are forwarded to the activity's
 * MediaActivitySite. For videos (mediaType 2), files the AV probe cannot read are dropped. Files
 * with a side of 3000 px or more are rejected with a toast. Files longer than the configured
 * videoDuration go to ClipVideoSite for trimming instead of being returned.
 */
package cn.garmevio.media.site;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.k.clip.ClipVideoSite;
import cn.garmevio.media.activity.MediaActivity;
import cn.garmevio.media.site.activity.MediaActivitySite;
import cn.garmevio.statistics.MyBeautyStat;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

import java.util.HashMap;

import my.zaldeZo.R;

public class MediaPickSite extends MediaBaseSite
{
	@Override
	public void onMediaSelected(Context context, HashMap<String, Object> params)
	{
		Object obj = params.get("path");
		// mediaType must be present. A missing value throws when it is unboxed.
		int mediaType = (int)params.get("mediaType");
		String[] paths = null;
		if(obj != null && obj instanceof String)
		{
			String path = (String)obj;
			if(mediaType == 2)
			{
				//控制视频选择
				int videoDuration = 0; //控制视频长度
				// The key matches the one MediaActivity puts into the parameters it opens this
				// site with. Leaving it at 0 skips the length check.
				if(super.params.containsKey("videoDuration"))
				{
					videoDuration = (int)super.params.get("videoDuration");
				}

				AVInfo avInfo = new AVInfo();
				boolean ret = AVUtils.avInfo(path, avInfo, false);
				if(!ret)
				{
					return;
				}
				if(avInfo.width >= 3000 || avInfo.height >= 3000)
				{
					Toast.makeText(context.getApplicationContext(), "不支持处理4K视频，请重新选择", Toast.LENGTH_SHORT).show();
					return;
				}

				// Example: with a limit of 15000 and a video of 20000, the video is sent for
				// clipping to 15000 and nothing is returned yet.
				if(videoDuration > 0 && (avInfo.videoDuration > videoDuration))
				{
					HashMap<String, Object> settings = new HashMap<>();
					settings.put("video_path", path);
					settings.put("clip_duration", videoDuration);
					SiteLauncher.startSite(context, ClipVideoSite.class, settings, 0);
					return;
				}
			}
			paths = new String[]{ path };
		}
		if(paths != null)
		{
			HashMap<String, Object> ret = new HashMap<>();
			ret.put("mediaType", mediaType);
			ret.put("paths", paths);
			((MediaActivity)context).returnResult(ret);
		}
	}

	@Override
	public void onBack(Context context)
	{
		MyBeautyStat.onClickByRes(R.integer.新版打点_拍照取相册页点击返回的人次);
		// Outside MediaActivity, only the statistic is recorded and back does nothing else.
		if(context instanceof MediaActivity) //activity
		{
			MediaActivitySite activitySite = ((MediaActivity)context).getSite();
			if(activitySite != null)
			{
				activitySite.onBack((Activity)context); //将返回处理交给上层
			}
		}
	}

	@Override
	public void openCamera(Context context, HashMap<String, Object> params)
	{
		MyBeautyStat.onClickByRes(R.integer.新版打点_拍照取相册页点击打开拍照页的人次);
		// Passes the length limit on to the camera, creating the map if the caller gave none.
		if(super.params.containsKey("videoDuration"))
		{
			if(params == null)
			{
				params = new HashMap<>();
			}
			params.put("videoDuration", super.params.get("videoDuration"));
		}

		// Unlike onBack, the context is cast without a type check.
		MediaActivitySite activitySite = ((MediaActivity)context).getSite();
		if(activitySite != null)
		{
			activitySite.openCamera(context, params); //将拍照处理交给上层
		}
	}
}
