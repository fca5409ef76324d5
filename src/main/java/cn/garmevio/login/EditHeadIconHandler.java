/*
 * Handles messages for EditHeadIconImgPage. Message 2 puts a Bitmap, or one decoded from a file
 * path, into clipView, falling back to defaultBmp. Any message ends by hiding the loading view.
 */
package cn.garmevio.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.makeup2.FaceTrackCache;

class EditHeadIconHandler extends Handler
{
	final EditHeadIconImgPage page;

	EditHeadIconHandler(EditHeadIconImgPage page)
	{
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 2)
		{
			FaceTrackCache.reset();
			if(msg.obj instanceof Bitmap)
			{
				page.curBmp = (Bitmap)msg.obj;
			}
			else if(msg.obj instanceof String)
			{
				try
				{
					page.curBmp = BitmapFactory.decodeFile((String)msg.obj);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			if(page.curBmp != null && !page.curBmp.isRecycled())
			{
				page.clipView.setImage(page.curBmp);
				// defaultBmp is dropped once a real image is shown, so a later failed decode
				// leaves clipView with a null image.
				page.defaultBmp = null;
			}
			else
			{
				page.clipView.setImage(page.defaultBmp);
			}
		}

		page.showLoading(false, "");
	}
}
