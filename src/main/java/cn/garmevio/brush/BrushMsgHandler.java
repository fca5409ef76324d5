/*
 * Runs on the looper given at construction and saves drawing states for undo. Code 17 saves the
 * bitmap as a JPEG in a temp file and pushes its path onto the page history. Code 18 first clears
 * the history, so the saved bitmap becomes its only entry. In both cases the same code is then
 * sent on to the page's UI handler.
 */
package cn.garmevio.brush;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.MediaUtils;

class BrushMsgHandler extends Handler
{
	final BrushPage page;
	BrushMsgHandler(BrushPage page, Looper looper){super(looper);this.page = page;}

	@Override
	public void dispatchMessage(Message msg)
	{
		switch(msg.what)
		{
			case 17:
			{
				// A missing or non-bitmap obj still leads to the UI message below, so the UI side
				// is told either way.
				if(msg.obj != null && msg.obj instanceof Bitmap)
				{
					String path = TempFileCache.pathForActivity(page.getContext());
					// The path is pushed only if the save succeeded.
					if(MediaUtils.saveBitmapAsJpg((Bitmap)msg.obj, path))
					{
						page.history.push(path);
					}
				}
				if(page.uiHandler != null)
				{
					// A fresh message is obtained rather than resending msg, which is still being
					// dispatched.
					msg = page.uiHandler.obtainMessage();
					msg.what = 17;
					page.uiHandler.sendMessage(msg);
				}
			}
			break;
			case 18:
			{
				if(msg.obj != null && msg.obj instanceof Bitmap)
				{
					page.history.clear();
					String path = TempFileCache.pathForActivity(page.getContext());
					if(MediaUtils.saveBitmapAsJpg((Bitmap)msg.obj, path))
					{
						page.history.push(path);
					}
				}
				if(page.uiHandler != null)
				{
					msg = page.uiHandler.obtainMessage();
					msg.what = 18;
					page.uiHandler.sendMessage(msg);
				}
			}
			break;
		}
	}
}
