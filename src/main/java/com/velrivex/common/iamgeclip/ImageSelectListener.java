/*
 * Reacts to taps in the image strip: type 2 entries open the chooser with 9, others start a
 * LoadImageTask on a new thread unless that image is already shown or a load is running.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class ImageSelectListener implements ImageSelectBar.ItemClickListener
{
	final OpusImageClipPageNew page;

	ImageSelectListener(final OpusImageClipPageNew page)
	{
		this.page = page;
	}

	@Override
	public void onItemClick(View v, int position)
	{
		
		// Type 2 entries open the image chooser instead of loading into the clip view.
		if(page.imageInfos.get(position).type == 2)
		{
			page.openImageChooser(9);
		}
		else
		{
			if(!page.currentPath.equals(page.imageInfos.get(position).imgPath))
			{
				if(!page.isUploading)
				{
					page.imageSelectBar.setCanClick(false);
					page.isUploading = true;
					page.loadingLayer.setVisibility(View.VISIBLE);
					page.loadingBar.setVisibility(View.VISIBLE);
					page.isRecoveryShown = false;
					page.setRecoveryBtnState(false);
					new Thread(new LoadImageTask(this, position)).start();
				}
			}
			// Updated even when a running load stops a new one from starting.
			page.currentPath = page.imageInfos.get(position).imgPath;
		}
	}
}
