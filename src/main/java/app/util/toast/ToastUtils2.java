package app.util.toast;

import android.content.Context;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.TongJiUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The statistics of the music template pages: events and pages are named by a string resource
 * (SensorsData through MyBeautyStat, pages to Umeng too), the template used and the video
 * exported carry their own values.
 */
public class ToastUtils2
{
	public static void onEvent(Context context, int res)
	{
		MyBeautyStat.onClickByRes(res);
	}

	public static void onPageStart(Context context, int res)
	{
		MyBeautyStat.onPageStartByRes(res);
		TongJiUtils.onPageStart(context, res);
	}

	public static void onPageEnd(Context context, int res)
	{
		MyBeautyStat.onPageEndByRes(res);
		TongJiUtils.onPageEnd(context, res);
	}

	public static void onUseTemplate(String title)
	{
		track("use_music_template", "template_name", title);
	}

	public static void trackExport(String music, String effect, String ratio)
	{
		track("save_music_template_video", "music", music, "effect", effect, "ratio", ratio);
	}

	private static void track(String event, String... keyValues)
	{
		try
		{
			JSONObject props = new JSONObject();
			for(int i = 0; i + 1 < keyValues.length; i += 2)
			{
				props.put(keyValues[i], keyValues[i + 1]);
			}
			SensorsDataAPI.sharedInstance().track(event, props);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
}
