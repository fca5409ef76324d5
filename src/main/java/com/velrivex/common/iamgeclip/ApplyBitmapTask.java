/*
 * Runs on the UI thread after LoadImageTask has decoded an image: it ends the loading state that
 * ImageSelectListener set, makes the chosen index current and shows the bitmap in a freshly reset
 * clip view.
 */
package com.velrivex.common.iamgeclip;

import android.graphics.Bitmap;
import android.view.View;

class ApplyBitmapTask implements Runnable
{
	final LoadImageTask owner;
	final Bitmap bitmap;

	ApplyBitmapTask(final LoadImageTask owner, Bitmap bitmap)
	{
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		owner.owner.page.loadingLayer.setVisibility(View.GONE);
		owner.owner.page.loadingBar.setVisibility(View.GONE);
		owner.owner.page.isUploading = false;
		owner.owner.page.imageSelectBar.setCanClick(true);
		owner.owner.page.currentIndex = owner.index;
		owner.owner.page.clipView.resetClip();
		owner.owner.page.clipView.setImageBitmap(bitmap);
		// Saved clip params are applied after the new bitmap, so the crop acts on it.
		if(owner.owner.page.imageInfos.get(owner.index).clipParams != null)
		{
			owner.owner.page.clipView.setClipParams(owner.owner.page.imageInfos.get(owner.index).clipParams);
		}
	}
}
