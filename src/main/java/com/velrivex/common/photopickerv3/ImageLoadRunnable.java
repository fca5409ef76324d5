/*
 * Background loader for slots with local paths or already cached http paths; uncached http slots
 * are skipped here. Each pass picks the first eligible unloaded slot under the slots lock and
 * decodes it outside the lock. On failure it reports why through the slot's callback. A slot of
 * the viewer's current generation becomes the displayed image, with new rectangles, scale, matrix
 * and an animation, and may start GIF playback; other slots go to showSlot. When no eligible slot
 * remains, an oversized local current image may be reloaded through loadBitmap with factor 0.4.
 * The loop exits on release or when nothing is left, and then clears loaderRunning.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.utils.CommonUtils;

import android.graphics.Bitmap;

import java.io.File;

class ImageLoadRunnable implements Runnable {
	final ImageViewer viewer;
	
	ImageLoadRunnable(ImageViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		while (!viewer.released) {
			boolean finished = false;
			ImageViewer.ImageSlot slot = null;
			synchronized (viewer.slots) {
				for (ImageViewer.ImageSlot s : viewer.slots) {
					if (s.loaded == false) {
						// Uncached http slots are left unloaded, so this loader never blocks on a
						// network image.
						if (s.item.path.startsWith("http") && !viewer.isCached(s.item.path)) {
							continue;
						}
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
					String path = viewer.current.path;
					// Unlike the http loader, this reload applies only to non-http paths; GIF
					// files are never reloaded, so their frames stay intact.
					if (path != null && !path.startsWith("http")
							&& (path.endsWith(".gif") == false
									&& path.endsWith(".GIF") == false)) {
						// the current slot may change while the bitmap loads
						ImageViewer.ImageSlot target = viewer.current;
						Bitmap scaled = viewer.loadBitmap(path, 0.4f);
						if (scaled != null) {
							target.bitmap = scaled;
							// If the current slot did not change during the reload, its size,
							// scale, base matrix and minScale are recomputed from the smaller
							// bitmap, and the saved state is restored.
							if (viewer.current == target) {// 加载缩放图片后，当前图片没有变化，继续加载其它图片
								viewer.imageWidth = viewer.current.bitmap.getWidth();
								viewer.imageHeight = viewer.current.bitmap.getHeight();
								viewer.scale = viewer.displayRect.width() / viewer.imageWidth;
								viewer.baseMatrix = viewer.computeBaseMatrix(viewer.imageWidth, viewer.imageHeight);
								viewer.minScale = viewer.scale;
								viewer.state = viewer.savedState;
								viewer.postInvalidate();
							} else {
								// The reloaded slot is no longer current, so its bitmap is only
								// shrunk to fit within maxSize.
								target.bitmap = CommonUtils.scaleBitmapIfLarger(target.bitmap, viewer.maxSize, true);
							}
						}
						System.gc();
						// Any unloaded slot counts here, including uncached http ones, so the loop
						// may continue after a reload.
						synchronized (viewer.slots) {
							for (ImageViewer.ImageSlot s : viewer.slots) {
								if (!s.loaded) {
									slot = s;
									break;
								}
							}
						}
						// 删除临时文件
						if (target.item != null 
								&& target.item.temporary) {
							new File(path).delete();
						}
					}
				}// 完成根据缩放需要比更新当前图片
				// Reached with slot still null when no reload ran, which ends the loader.
				if (slot == null) {
					break;
				}
			}
			if (slot != null 
					&& slot.item != null) {
				if (slot.bitmap == null) {
					slot.bitmap = viewer.decodeSlot(slot);
				}
				if (slot.bitmap == null) {
					if (slot.item.path.startsWith("http")) {
						// from network
						slot.callback.onError("下载图片失败");
					} else {
						// from local path
						try {
							File f = new File(slot.path);
							// The item path decides whether the image lies under external storage,
							// while the slot path is the file tested for existence; a missing file
							// there is reported as deleted.
							if (slot.item.path.startsWith(CommonUtils.getExternalStoragePath()) 
									&& !f.exists()) {
								slot.callback.onError("图片已被删除");
							} else {
								slot.callback.onError("加载图片失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception during this check falls back to the generic
							// load-failure message.
							slot.callback.onError("加载图片失败");
						}
					}
				}
				if (slot.bitmap != null) {
					// Only a slot of the current generation updates the shared geometry fields and
					// animates; other slots are drawn through showSlot.
					if (slot.generation == viewer.generation) {
						viewer.imageWidth = slot.bitmap.getWidth();
						viewer.imageHeight = slot.bitmap.getHeight();
						// compute rect
						viewer.centerRect(viewer.startRect, slot.width, slot.height);
						viewer.fitRect(viewer.displayRect, slot.width, slot.height);
						// Example: a display rectangle 1080 wide over a bitmap 540 wide gives
						// scale 2.0.
						viewer.scale = viewer.displayRect.width() / viewer.imageWidth;
						viewer.baseMatrix = viewer.computeBaseMatrix(viewer.imageWidth, viewer.imageHeight);
						// animate
						viewer.targetRect.set(viewer.displayRect);
						viewer.startAnimation(viewer.displayRect, 2050);
						// GIF playback needs a slot path, a current item path ending in .gif or
						// .GIF, and a slot no larger than 1000 by 1000.
						if (slot.path != null
								&& viewer.current != null 
								&& viewer.current.item != null 
								&& (viewer.current.item.path.endsWith(".gif") || viewer.current.item.path.endsWith(".GIF"))
								&& slot.width <= 1000
								&& slot.height <= 1000) {
							viewer.playGif(slot.path);
						}
					} else {
						viewer.showSlot(slot.index, slot.width, slot.height);
					}
				}
				System.gc();
			}
			if (slot != null) {
				// The slot is marked loaded even when it has no item or failed to decode, so it is
				// not selected again.
				slot.loaded = true;
				if (slot.generation == viewer.generation) {
					viewer.postInvalidate();
				}
			}
		}
		viewer.loaderRunning = false;		
	}
}
