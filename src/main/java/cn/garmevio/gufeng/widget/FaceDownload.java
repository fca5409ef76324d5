/*
 * A FaceItem that adds a download badge to the top-end corner of the image frame. The badge shows
 * only in the prepare state and is hidden in every other state, and setProgress forwards a clamped
 * percentage to the image view.
 */
package cn.garmevio.gufeng.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.gufeng.bean.GuFengFaceConfig$DownloadState;
import my.zaldeZo.R;

public class FaceDownload extends FaceItem
{
	private ImageView downloadIcon;

	public FaceDownload(@NonNull Context context)
	{
		super(context);
		initDownloadIcon();
	}

	private void initDownloadIcon()
	{
		downloadIcon = new ImageView(getContext());
		// Starts hidden and appears only when setStatus receives prepare.
		downloadIcon.setVisibility(GONE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.END | Gravity.TOP;
		imageFrame.addView(downloadIcon, params);
	}

	@Override
	public void setData(FaceData data)
	{
		// The base class draws the image first; the badge is then updated from the same data, and
		// null data leaves it unchanged.
		super.setData(data);
		if (data != null)
		{
			setStatus(data.getDownloadState());
		}
	}

	/**
	 * Limits the value to the range 0 to 100: for example, 130 becomes 100 and -5 becomes 0.
	 */
	public void setProgress(int i)
	{
		if (i < 0)
		{
			i = 0;
		}
		if (i > 100)
		{
			i = 100;
		}
		imageView.setProgress(i);
	}

	public void setStatus(@GuFengFaceConfig$DownloadState int downloadState)
	{
		if (downloadState == GuFengFaceConfig$DownloadState.prepare)
		{
			downloadIcon.setVisibility(VISIBLE);
			downloadIcon.setImageResource(R.drawable.id_gufeng_item_download);
		}
		else
		{
			downloadIcon.setVisibility(GONE);
		}
	}
}
