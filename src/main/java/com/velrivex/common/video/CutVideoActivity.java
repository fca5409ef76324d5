/*
 * Shows a CutVideoPage as the screen, reads the video path and publish extras from the launching
 * Intent in handleIntent, and hands the path to the page. The page's lifecycle and back handling
 * are driven from the matching activity callbacks. When the page reports a finished cut, the
 * activity either returns the new file to its caller (IS_RETURN_RESULT) or opens PublishActivity
 * with it, then finishes. It also closes on a CLOSE_VIDEOPLAY event, or when request 111 comes
 * back with a result other than cancel.
 */
package com.velrivex.common.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.publishpage.PublishActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.share.ShareData;
import com.velrivex.framework.EventId;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CutVideoActivity extends BaseActivity
{
	/**
	 * Created in getLayout; initListener, handleIntent and every lifecycle override dereference
	 * it, so they rely on getLayout having run first.
	 */
	private CutVideoPage page;

	String topic;
	ActivityInfo activityInfo;
	ShareData.ShareExtraInfo shareExtraInfo;
	/**
	 * False unless the caller sets IS_RETURN_RESULT, in which case the cut result goes back to the
	 * caller instead of opening PublishActivity.
	 */
	boolean returnResult = false;

	@Override
	public void initListener()
	{
		page.setOnCallBackListener(new CutVideoPage.OnCallBackListener()
		{
			@Override
			public void onComplete(String path, String title)
			{

				// Both branches pass the same path, title, activity and share extras; only the
				// destination differs.
				if(returnResult)
				{
					Intent intent = new Intent();
					intent.putExtra("filepath", path);
					intent.putExtra("title", title);
					// A null activityInfo or shareExtraInfo passes the cast and is stored as a
					// null extra.
					intent.putExtra("activity", (Serializable) activityInfo);
					intent.putExtra(ShareData.ShareExtraInfo.SHARE_EXTRA_INFO_KEY, (Serializable)shareExtraInfo);
					// The result is set before finish so the caller receives RESULT_OK with the
					// file path.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				else
				{
					// PublishActivity reads the video from isVideo and video_path, the topic from
					// topic and the activity from activity.
					Intent intent = new Intent(CutVideoActivity.this, PublishActivity.class);
					intent.putExtra("isVideo", true);
					intent.putExtra("video_path", path);
					intent.putExtra("title", title);
					intent.putExtra("activity", (Serializable) activityInfo);
					intent.putExtra(ShareData.ShareExtraInfo.SHARE_EXTRA_INFO_KEY, (Serializable)shareExtraInfo);
					// topic is added only when a topic is non-empty.
					if (!TextUtils.isEmpty(topic))
					{
						intent.putExtra("topic", topic);
					}
					CutVideoActivity.this.startActivity(intent);
					CutVideoActivity.this.finish();
				}
			}


			@Override
			public void onClose()
			{
				finish();
			}
		});
	}
	
	@Subscribe
	public void Event(EventPayload event)
	{
		// Every EventPayload delivered here is checked, but only CLOSE_VIDEOPLAY has an effect.
		if(event.getEventId() == EventId.CLOSE_VIDEOPLAY)
		{
			finish();
		}
	}

	@Override
	public void initView()
	{
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 111 is handled; its non-cancel result is passed through unchanged to
		// this activity's caller, while a cancel leaves the cut screen open.
		if(requestCode == 111)
		{
			if(resultCode != Activity.RESULT_CANCELED)
			{
				setResult(resultCode,data);
				finish();
			}
		}

	}

	@Override
	public void handleIntent(Intent intent)
	{
		super.handleIntent(intent);

		String url = intent.getStringExtra("VIDEO_URL");
		returnResult = intent.getBooleanExtra("IS_RETURN_RESULT",false);
		topic = intent.getStringExtra("TOPIC");
		// Absent extras give null here, and the casts accept null.
		activityInfo = (ActivityInfo) intent.getSerializableExtra("ACTIVITY");
		shareExtraInfo = (ShareData.ShareExtraInfo) intent.getSerializableExtra("EXTRA");

		// The page finishes this activity itself when the URL is empty or names no existing file.
		page.setVideoUrl(url);
	}

	@Override
	public void onBackPressed()
	{
		// The page decides first; the default back handling runs only if it returns false.
		if (!page.handleBackPress())
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Stops playback, drops pending callbacks and clears CutVideoPage.isCutting.
		page.release();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		page.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		page.resume();
	}

	@Override
	public Object getLayout()
	{
		page = new CutVideoPage(this);

		return page;
	}
}
