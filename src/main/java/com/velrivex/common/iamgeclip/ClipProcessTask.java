/*
 * Runs on a background thread started by FinishClickListener to give every entry a clip image and
 * a size, then posts ClipFinishTask to the UI handler; an exception stops the pass and sets
 * isClipping.
 */
package com.velrivex.common.iamgeclip;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

class ClipProcessTask implements Runnable
{
	final FinishClickListener owner;

	ClipProcessTask(final FinishClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			if(owner.page.clipView.isModified() || owner.page.isPaused)
			{
				owner.page.isPaused = false;

				owner.page.imageInfos.get(owner.page.currentIndex).clipImagePath = CommonUtils.saveImgToDefault(
						owner.page.clipView.getClipBitmap(2048));

				owner.page.imageInfos.get(owner.page.currentIndex).clipParams = owner.page.clipView.getClipParams();
			}
			for(int i = 0; i < owner.page.imageInfos.size(); i++)
			{
				// Progress counts from 1: three entries send arg1 values 1, 2 and 3 under what 3.
				Message message = new Message();
				message.what = 3;
				message.arg1 = i + 1;
				owner.page.uiHandler.sendMessage(message);
				// The && binds first: entries having both a rect and a clip path are skipped, and
				// so is every type 2 entry.
				if(owner.page.imageInfos.get(i).rect != null
						&& !TextUtils.isEmpty(owner.page.imageInfos.get(i).clipImagePath)
						|| owner.page.imageInfos.get(i).type == 2)
					continue;
				if(TextUtils.isEmpty(owner.page.imageInfos.get(i).clipImagePath))
				{
					Bitmap bmp = BitmapLoader.decodeBitmap(owner.page.getContext(), owner.page.imageInfos.get(i).imgPath,
							2500, 2500);
					// If decoding gives null, the original path becomes the clip and its size is
					// read from that file.
					if(bmp != null)
					{
						owner.page.imageInfos.get(i).clipImagePath = CommonUtils.saveImgToDefault(bmp);
						owner.page.imageInfos.get(i).rect = new ImageRect();
						owner.page.imageInfos.get(i).rect.width = bmp.getWidth();
						owner.page.imageInfos.get(i).rect.height = bmp.getHeight();
						bmp.recycle();
					}
					else
					{
						owner.page.imageInfos.get(i).clipImagePath = owner.page.imageInfos.get(i).imgPath;
						owner.page.imageInfos.get(i).rect = ShareCardRenderer.readImageSize(
								owner.page.imageInfos.get(i).imgPath);
					}
				}
				else
				{
					// A clip path without a rect only needs its size read from the clip file.
					owner.page.imageInfos.get(i).rect = ShareCardRenderer.readImageSize(
							owner.page.imageInfos.get(i).clipImagePath);
				}
			}
		}
		catch(Exception e)
		{
			owner.page.isClipping = true;
			e.printStackTrace();
		}

		// Outside the try, so ClipFinishTask is posted even after a failure.
		owner.page.uiHandler.post(new ClipFinishTask(this));
	}
}
