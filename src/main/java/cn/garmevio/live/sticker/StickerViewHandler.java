/*
 * A Handler for the StickerView that acts only on messages whose what equals view.messageWhat. It
 * takes the VideoStickerLoadTask from obj, passes the task's failed flag to setSeekBarVisible,
 * reports the resource to pageListener when one is set, and adds the resource to VideoStickerCache
 * even when no listener is set.
 */
package cn.garmevio.live.sticker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.garmevio.camera3.mgr.VideoStickerCache;
import cn.garmevio.resource.VideoStickerRes;

class StickerViewHandler extends Handler {

	final StickerView view;

	StickerViewHandler(final StickerView view, final Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(@NonNull final Message msg) {
		if (msg.what == view.messageWhat) {
			VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask task = (VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask) msg.obj;
			VideoStickerRes entity = task.res;
			view.setSeekBarVisible(task.failed);
			if (view.pageListener != null) {
				view.pageListener.onStickerLoaded(entity);
			}
			VideoStickerCache.addToCache(entity);
		}
	}

}
