/*
 * Hosts an OpusImageClipPageNew as the screen's content and forwards lifecycle events to it. The
 * intent's image list is loaded into the page, pause hides its dialog, resume refreshes its
 * images, back goes to the page first and destroy releases it. Results for request code 111 close
 * this screen with the same result unless cancelled. The other callbacks use the page that
 * getLayout creates.
 */
package com.velrivex.common.iamgeclip;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.publish.ActivityInfo;

import java.util.Arrays;

/**
 * 秀发布裁剪图片页面
 * <p/>
 * intent 参数：
 * "IMAGE_LIST" // String[]类型
 * "TOPIC" // String类型
 * "ACTIVITY" // ActivityInfo类型
 */
public class OpusImageClipActivity extends BaseActivity
{
	private OpusImageClipPageNew clipPage;
	String topic;
	ActivityInfo activityInfo;

	@Override
	public void initView()
	{
	}

	@Override
	public Object getLayout()
	{
		clipPage = new OpusImageClipPageNew(this);
		return clipPage;
	}

	@Override
	public void initListener()
	{
		// The listener is given this activity.
		clipPage.setOnClipFinishListener(new PublishClipListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 111 is handled here; every other code is passed to the page.
		if(requestCode == 111)
		{
			// 未取消时把结果回传并关闭页面
			if(resultCode != Activity.RESULT_CANCELED)
			{
				setResult(resultCode, data);
				finish();
			}
		}
		else
		{
			clipPage.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		// The page consumes back when it returns true.
		if(!clipPage.handleBack())
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		clipPage.release();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		clipPage.dismissDialog();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		clipPage.refreshImages();
	}

	@Override
	public void handleIntent(Intent intent)
	{
		super.handleIntent(intent);
		// IMAGE_LIST is required: a missing extra makes Arrays.asList throw a
		// NullPointerException.
		String[] array = intent.getStringArrayExtra("IMAGE_LIST");
		topic = intent.getStringExtra("TOPIC");
		activityInfo = (ActivityInfo)intent.getSerializableExtra("ACTIVITY");
		clipPage.setData(Arrays.asList(array), false);
	}
}
