/*
 * Connects picker layout events to its activity: back finishes it, the destroy-after-read toggle
 * is stored on it, and send returns the selection as the check_imgs extra with RESULT_OK.
 */
package com.velrivex.common.photopickerv2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.garmevio.albumlibs.model.Media;

import java.util.ArrayList;

class PickerResultCallback implements PhotoPickerLayout.PhotoActionListener
{
	final PhotoPickerV2Activity activity;

	PickerResultCallback(PhotoPickerV2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBack()
	{
		activity.finish();
	}

	@Override
	public void onReadAfterDestroyChanged(boolean destroy)
	{
		activity.destroyAfterRead = destroy;
	}

	@Override
	public void onSend(ArrayList<Media> selected, boolean destroyAfterRead)
	{
		// An empty selection shows a toast and keeps the picker open.
		if (selected.size() <= 0)
		{
			Toast.makeText(activity, "请至少选择一张图片或一个视频", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent data = new Intent();
			data.putExtra("check_imgs", selected);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
