/*
 * Ties MediaActivity to the site framework. It names the activity class, opens MediaPickSite as
 * the picker page, reports a code-0 result with no data on back, and launches CameraMediaHandler.
 * openCamera chooses tab settings from the media_type param. It then turns off watermarks, several
 * buttons, multi-section recording, sound recording and video music, and turns on the filter step.
 */
package cn.garmevio.media.site.activity;

import android.app.Activity;
import android.content.Context;

import cn.garmevio.camera.action.CameraMediaHandler;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.media.activity.MediaActivity;
import cn.garmevio.media.site.MediaPickSite;

import java.util.HashMap;

public class MediaActivitySite extends BaseActivitySite
{
	@Override
	public Class<? extends Activity> getActivityClass()
	{
		return MediaActivity.class;
	}

	public void onBack(Activity activity)
	{
		// Code 0 equals Activity.RESULT_CANCELED, and no data is attached.
		SiteLauncher.onActivityResult(activity, 0, null);
	}

	public void openCamera(Context context, HashMap<String, Object> params)
	{
		if(params == null)
		{
			params = new HashMap<>();
		}
		//处理动态配置
		int mediaType = 1;
		// Media type defaults to 1 when the key is missing or not an Integer.
		Object obj = params.get("media_type");
		if(obj != null && obj instanceof Integer)
		{
			mediaType = (int)obj;
		}
		// Types 1 and any value other than 2 both select tab 2 but show different tab sets. Type 2
		// selects and shows 8 and adds a minimum recording duration of 1000.
		if(mediaType == 1)
		{
			params.put("selectTabType", 2);
			params.put("showTabType", 6);
		}
		else if(mediaType == 2)
		{
			params.put("selectTabType", 8);
			params.put("showTabType", 8);
			params.put("videoRecordMinDuration", 1000L);
		}
		else
		{
			params.put("selectTabType", 2);
			params.put("showTabType", 14);
		}
		// These fixed options are written after the tab settings and overwrite any caller values
		// for the same keys. The caller's map is changed in place.
		params.put("startMode", 0);
		params.put("hideWaterMark", true); //静态水印
		params.put("hidePatchBtn", true); //图片／视频拼接
		params.put("hideTailorMadeTip", true); //定制提示
		params.put("hidePhotoPickerBtn", true);
		//隐藏美音
		params.put("hideMusicBtn", true);
		//关闭视频分段录制
		params.put("videoMultiSectionEnable", false);
		//关闭录制拍摄声音的功能
		params.put("videoRecordSoundEnable", false);
		//关闭视频自带音乐
		params.put("videoMusicEnable", false);
		//关闭视频水印
		params.put("videoWatermarkEnable", false);

		//开启滤镜开关
		params.put("isFilterBeautifyProcess", true);
		//开启滤镜
		params.put("filterBeautifyProcessMask", 7);
		SiteLauncher.startSite(context, CameraMediaHandler.class, params, 0);
	}

	public void openMediaPage(Context context, HashMap<String, Object> params)
	{
		SiteLauncher.startSite(context, MediaPickSite.class, params, 0);
	}

}
