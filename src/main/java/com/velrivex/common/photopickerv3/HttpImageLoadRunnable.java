/*
 * Background loader for image slots whose item path starts with "http" and is not yet cached. Each
 * pass scans the viewer's slots under their lock for the first such unloaded slot, then decodes it
 * outside the lock and reports failures through the slot's callback. A slot whose generation
 * matches the viewer's becomes the displayed image, with new rectangles, scale and matrix; any
 * other slot is handed to showSlot. When no slot is left, the current oversized image may first be
 * reloaded through loadBitmap. The loop exits on release or when nothing is left, and then clears
 * httpLoaderRunning.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.utils.CommonUtils;

import android.graphics.Bitmap;

import java.io.File;

class HttpImageLoadRunnable implements Runnable {
	final ImageViewer viewer;
	
	HttpImageLoadRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		while (!viewer.released) {
			boolean finished = false;
			ImageViewer.ImageSlot slot = null;
			// The lock is held only for the scan; decoding happens after it is released.
			synchronized (viewer.slots) {
				for (ImageViewer.ImageSlot s : viewer.slots) {
					if (s.loaded == false
							&& s.item.path.startsWith("http")
							&& viewer.isCached(s.item.path) == false) {
						slot = s;
						break;
					}
				}
				if (slot == null) {
					finished = true;
				}
			}
			if (finished) {
				// 仅当根据缩放比需要更新当前图片才执行
				if (viewer.current != null 
						&& viewer.current.bitmap != null
						&& (viewer.current.width > viewer.maxSize 
								|| viewer.current.height > viewer.maxSize)) {
					// Example: with maxSize 2048, a current http image of 4000x3000 that is not a
					// GIF gets reloaded through loadBitmap with factor 0.4.
					String path = viewer.current.path;
					if (path != null && 
							viewer.current.item.path.startsWith("http")
							&& (path.endsWith(".gif") == false
									&& path.endsWith(".GIF") == false)) {
						// the current slot may change while the bitmap loads
						ImageViewer.ImageSlot target = viewer.current;
						Bitmap scaled = viewer.loadBitmap(path, 0.4f);
						if (scaled != null) {
							target.bitmap = scaled;
							// If the current slot is still the same, scale becomes display width
							// over bitmap width, for example 1080 / 2160 = 0.5, and that value is
							// also the new minScale.
							if (viewer.current == target) {// 加载缩放图片后，当前图片没有变化，继续加载其它图片
								viewer.imageWidth = viewer.current.bitmap.getWidth();
								viewer.imageHeight = viewer.current.bitmap.getHeight();
								viewer.scale = viewer.displayRect.width() / viewer.imageWidth;
								viewer.baseMatrix = viewer.computeBaseMatrix(viewer.imageWidth, viewer.imageHeight);
								viewer.minScale = viewer.scale;
								viewer.state = viewer.savedState;
								viewer.postInvalidate();
							} else {
								// The slot is no longer shown, so its reloaded bitmap is only
								// shrunk to fit within maxSize.
								target.bitmap = CommonUtils.scaleBitmapIfLarger(target.bitmap, viewer.maxSize, true);
							}
						}// end of if bitmap
						System.gc();
						synchronized (viewer.slots) {
							// This second scan takes any unloaded slot, local or remote, not only
							// uncached http ones.
							for (ImageViewer.ImageSlot s : viewer.slots) {
								if (!s.loaded) {
									slot = s;
									break;
								}
							}
						}// end of synchronized
						// 删除临时文件
						if (target.item.temporary) {
							// The temporary file is deleted whether or not the reload produced a
							// bitmap.
							new File(path).delete();
						}
					}
				}// 完成根据缩放需要比更新当前图片
				// Also reached when the current image needed no reload, in which case slot is
				// still null and the loader stops.
				if (slot == null) {
					break;
				}
			}
			if (slot != null) {
				if (slot.item != null) {
					if (slot.bitmap == null) {
						// A slot that already holds a bitmap is not decoded again.
						slot.bitmap = viewer.decodeSlot(slot);
					}
					if (slot.bitmap == null) {
						if (slot.item.path.startsWith("http")) {
							// from network
							slot.callback.onError("下载图片失败");
						} else {
							// from local path
							slot.callback.onError("加载图片失败");
						}
					}
					if (slot.bitmap != null) {
						// Only a slot of the viewer's current generation drives the shared
						// geometry fields; slots of other generations are drawn through showSlot.
						if (slot.generation == viewer.generation) {
							viewer.imageWidth = slot.bitmap.getWidth();
							viewer.imageHeight = slot.bitmap.getHeight();
							// compute rect
							viewer.centerRect(viewer.startRect, slot.width, slot.height);
							viewer.fitRect(viewer.displayRect, slot.width, slot.height);
							viewer.scale = viewer.displayRect.width() / viewer.imageWidth;
							viewer.baseMatrix = viewer.computeBaseMatrix(viewer.imageWidth, viewer.imageHeight);
							// animate
							viewer.targetRect.set(viewer.displayRect);
							viewer.startAnimation(viewer.displayRect, 2050);
							//如果是gif，播放gif
							if (viewer.current != null 
									&& viewer.current.item != null 
									&& viewer.current.item.path != null
									&& (viewer.current.item.path.endsWith(".gif") || viewer.current.item.path.endsWith(".GIF"))
									&& slot.width <= 1000
									&& slot.height <= 1000) {
								// GIF playback starts only when the current item's path ends in
								// .gif or .GIF and the slot is at most 1000 by 1000.
								viewer.playGif(slot.path);
							}
						} else {
							viewer.showSlot(slot.index, slot.width, slot.height);
						}
					}// end of if bitmap
					System.gc();
				}
				// The slot is marked loaded even when decoding failed, so it is never picked again
				// and the loop moves on.
				slot.loaded = true;
				if (slot.generation == viewer.generation) {
					viewer.postInvalidate();
				}
			}
		}
		viewer.httpLoaderRunning = false;
	}
}
