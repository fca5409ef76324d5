/*
 * Handler on a given looper that writes each drawn bitmap to a temporary JPEG. It pushes the path
 * onto the page's history, then posts message 0x100 to the UI handler to turn the page back on.
 */
package cn.garmevio.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.MediaUtils;

class MosaicSaveHandler extends Handler {
	private final MosaicPage page;
	private final Context context;

	MosaicSaveHandler(MosaicPage page, Looper looper, Context context) {
		super(looper);
		this.page = page;
		this.context = context;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if(msg.what == 0x00000100) {
			if(msg.obj != null && msg.obj instanceof Bitmap) {
				String path = TempFileCache.pathForActivity(context);
				if(MediaUtils.saveBitmapAsJpg((Bitmap)msg.obj, path)) {
					page.history.push(path);
				}
			}

			// The UI message is sent even when there was no Bitmap or the save failed, so input
			// still comes back after a failed save.
			if(page.uiHandler != null) {
				Message tmpMsg = page.uiHandler.obtainMessage();
				tmpMsg.what = 0x00000100;
				page.uiHandler.sendMessage(tmpMsg);
			}
		}
	}
}
