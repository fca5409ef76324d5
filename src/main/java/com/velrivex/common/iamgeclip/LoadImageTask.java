/*
 * Background step of switching images: it stores the crop of the image being left, if edited,
 * under the current index, decodes the chosen image capped at 2500 by 2500 and posts
 * ApplyBitmapTask.
 */
package com.velrivex.common.iamgeclip;

import android.graphics.Bitmap;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.utils.CommonUtils;

class LoadImageTask implements Runnable
{
	final ImageSelectListener owner;
	final int index;

	LoadImageTask(final ImageSelectListener owner, final int index)
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run()
	{
		try
		{
			if(owner.page.clipView.isModified())
			{
				owner.page.imageInfos.get(owner.page.currentIndex).clipParams = owner.page.clipView.getClipParams();
				owner.page.imageInfos.get(owner.page.currentIndex).clipImagePath = CommonUtils.saveImgToDefault(
						owner.page.clipView.getClipBitmap(2048));
			}
			final Bitmap bitmap = BitmapLoader.decodeBitmap(owner.page.getContext(),
					owner.page.imageInfos.get(index).imgPath, 2500, 2500);
			owner.page.uiHandler.post(new ApplyBitmapTask(this, bitmap));
		}
		catch(Exception e)
		{
			// On failure nothing is posted, so the loading state set by ImageSelectListener is not
			// cleared here.
			e.printStackTrace();
		}
	}
}
