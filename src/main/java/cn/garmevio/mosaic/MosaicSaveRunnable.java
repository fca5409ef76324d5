/*
 * Writes a given bitmap to a temporary JPEG and pushes its path onto the page's history, but only
 * if the write succeeds and the history exists.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;

import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.MediaUtils;

class MosaicSaveRunnable implements Runnable {
	private final MosaicPage page;
	private final Bitmap bitmap;

	MosaicSaveRunnable(MosaicPage page, Bitmap bitmap) {
		this.page = page;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		String path = TempFileCache.pathForActivity(page.getContext());
		if(MediaUtils.saveBitmapAsJpg(bitmap, path))
		{
			if(page.history != null)page.history.push(path);
		}
	}
}
