/*
 * Runs on the UI thread once ClipProcessTask has finished its background pass, whether or not that
 * pass threw. It re-enables the next button and dismisses the loading popup, then either reloads
 * the current image into the clip view or hands the finished entries to whichever listeners are
 * set.
 */
package com.velrivex.common.iamgeclip;

import android.text.TextUtils;

import cn.garmevio.utils.BitmapLoader;
import com.velrivex.common.serverapi.PageDataInfo;

class ClipFinishTask implements Runnable
{
	final ClipProcessTask owner;

	ClipFinishTask(final ClipProcessTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.page.nextButton.setClickable(true);
		owner.owner.page.hasChanged = false;
		owner.owner.page.loadingPopup.dismiss();
		// isClipping is set when the background pass threw. The clip view is then reloaded with
		// the currently selected image and the listener is not called.
		if(owner.owner.page.isClipping)
		{
			owner.owner.page.isClipping = false;
			owner.owner.page.clipView.resetClip();
			owner.owner.page.clipView.setImageBitmap(
					BitmapLoader.decodeBitmap(owner.owner.page.getContext(),
							owner.owner.page.imageInfos.get(owner.owner.page.currentIndex).imgPath, 2500,
							2500));
			return;
		}
		// Listeners are called only if every entry other than type 2 now has a clip image path;
		// one missing path ends the method without a call.
		for(int i = 0, len = owner.owner.page.imageInfos.size(); i < len; i++)
		{
			if(owner.owner.page.imageInfos.get(i).type != 2
					&& TextUtils.isEmpty(owner.owner.page.imageInfos.get(i).clipImagePath))
			{
				return;
			}
		}
		// Both listeners may be set, and then each is called in turn.
		if(owner.owner.page.finishListener != null)
		{
			owner.owner.page.finishListener.onImagesClipped(owner.owner.page.imageInfos);
		}
		// The community's pages listen with OnClipCompleteListener, which takes PageDataInfo's beans.
		if(owner.owner.page.clipListener != null)
		{
			java.util.List<PageDataInfo.EditImageInfo> list = new java.util.ArrayList<>();
			for(com.velrivex.common.bean.publish.EditImageInfo src : owner.owner.page.imageInfos)
			{
				PageDataInfo.EditImageInfo info = new PageDataInfo.EditImageInfo();
				info.imgPath = src.imgPath;
				info.clipImagePath = src.clipImagePath;
				info.type = src.type;
				info.videoPath = src.videoPath;
				// A null rect stays null in the copy; otherwise width carries over and height goes
				// into the field named hight.
				if(src.rect != null)
				{
					info.rect = new PageDataInfo.ImageRect();
					info.rect.width = src.rect.width;
					info.rect.hight = src.rect.height;
				}
				list.add(info);
			}
			owner.owner.page.clipListener.onEditComplete(list);
		}
	}
}
