/*
 * A full-screen VideoView fills the page, with a skip label over its top-right corner; SetData
 * starts playback, and the label's tap calls onBack, so skip and back share one exit path.
 */
package cn.garmevio.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.site.VideoPageSite;
import cn.garmevio.tianutils.ShareData;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The page of VideoPageSite: it plays the video that its params name ("video_path") with a skip
 * button over it; skip and back go on through the site's OnSkip.
 */
public class VideoPage extends IPage
{
	protected VideoPageSite m_site;
	protected VideoView m_video;

	public VideoPage(Context context, BaseSite site)
	{
		super(context, site);
		// The cast requires a VideoPageSite; any other site throws ClassCastException here.
		m_site = (VideoPageSite)site;

		m_video = new VideoView(context);
		addView(m_video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		TextView skip = new TextView(context);
		skip.setText(R.string.bootimg_skip);
		skip.setTextColor(Color.WHITE);
		// 0x80000000 is black at about half alpha, keeping the white label readable over bright
		// frames.
		skip.setBackgroundColor(0x80000000);
		skip.setPadding(ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(24), ShareData.PxToDpi_xhdpi(10));
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		// Padding and margins pass through ShareData.PxToDpi_xhdpi rather than being raw pixels.
		fl.topMargin = fl.rightMargin = ShareData.PxToDpi_xhdpi(30);
		addView(skip, fl);
		skip.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Null params or a non-String "video_path" leave the video unset, so nothing plays and the
		// page waits for skip or back.
		if(params != null && params.get("video_path") instanceof String)
		{
			m_video.setVideoPath((String)params.get("video_path"));
			m_video.start();
		}
	}

	@Override
	public void onBack()
	{
		m_site.OnSkip();
	}
}
