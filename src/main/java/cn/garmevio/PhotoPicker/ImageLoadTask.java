/*
 * Background loop that loads viewer items one at a time until stopLoad is set or no item is left
 * unloaded. Each pass scans the items, under the list lock, for the first unloaded local item.
 * When none remains, it may first re-decode the current oversized bitmap, then takes any unloaded
 * item, http ones included, and exits once every item is loaded. A loaded bitmap is fitted into
 * the viewer's rects: the current item gets start and fit rects and an animated update, and others
 * get only a fit rect. Failures go to the item's callback, and every picked item is marked loaded
 * so it is not retried.
 */
package cn.garmevio.PhotoPicker;

import java.io.File;
import java.util.Iterator;

import cn.garmevio.flags.AppConfig;

/**
 * 逐个加载图片的任务
 */
class ImageLoadTask implements Runnable {
    final ImageViewer viewer;

    ImageLoadTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // stopLoad is only checked between items, so a decode already under way finishes before
        // the loop can end.
        while (! viewer.stopLoad) {
            boolean simpleLoad;
            ImageViewer.ImageItem2 item;
            // The lock covers only the scan, so the slow decode below runs without holding items.
            synchronized (viewer.items) {
                Iterator<ImageViewer.ImageItem2> iter = viewer.items.iterator();
                while (true) {
                    if (!iter.hasNext()) {
                        item = null;
                        simpleLoad = true;
                        break;
                    }
                    item = iter.next();

                    // Paths starting with http are skipped here, so local images load before any
                    // download.
                    if (!item.loaded && !item.info.getPath().startsWith("http")) {
                        simpleLoad = false;
                        break;
                    }
                }
            }
            // simpleLoad still true means no unloaded local item was found.
            if (simpleLoad) {
                // 本地图片已全部加载，重新解码当前的大图
                if (viewer.curItem != null && viewer.curItem.bitmap != null && (
                        viewer.curItem.width > viewer.maxSize || viewer.curItem.height > viewer.maxSize)) {
                    String path = viewer.curItem.path;
                    if (path != null && !path.startsWith("http")
                            && !(path.endsWith(".gif") || path.endsWith(".GIF"))) {
                        ImageViewer.ImageItem2 cur = viewer.curItem;
                        // The result replaces cur.bitmap even when it is null.
                        cur.bitmap = viewer.decodeBitmap(path, 0.4f);
                        if (cur.bitmap != null) {
                            // curItem may have changed during the decode; only if cur is still
                            // current are size, fitScale, maxScale, scale and translation reset to
                            // the fit state and a redraw posted.
                            if (viewer.curItem == cur) {
                                viewer.imgW = viewer.curItem.bitmap.getWidth();
                                viewer.imgH = viewer.curItem.bitmap.getHeight();
                                viewer.fitScale = viewer.fitRect.width() / viewer.imgW;
                                viewer.maxScale = viewer.calcMaxScale(viewer.imgW, viewer.imgH);
                                viewer.curScale = viewer.fitScale;
                                viewer.curTranslate = viewer.defTranslate;
                                viewer.postInvalidate();
                            } else {
                                // A bitmap for an item that is no longer current is scaled with
                                // scaleBitmap against maxSize instead.
                                cur.bitmap = ImageViewer.scaleBitmap(cur.bitmap, viewer.maxSize);
                            }
                        }
                        System.gc();
                    }
                }

                // Then any unloaded item is taken up in this same pass, http ones included.
                synchronized (viewer.items) {
                    for (ImageViewer.ImageItem2 other : viewer.items) {
                        if (other != null && !other.loaded) {
                            item = other;
                            simpleLoad = false;
                            break;
                        }
                    }
                }
                // Still true only when no item is unloaded, which ends the loop.
                if (simpleLoad) {
                    break;
                }
            }

            if (item != null) {
                if (item.info != null) {
                    // An existing bitmap is kept, so loadBitmap runs only for items without one.
                    if (item.bitmap == null) {
                        item.bitmap = viewer.loadBitmap(item);
                    }
                    if (item.bitmap == null) {
                        // An http path reports a download failure; a local path gets either the
                        // deleted message or a generic load failure.
                        if (item.info.getPath().startsWith("http")) {
                            item.callback.onError("下载图片失败");
                        } else {
                            File file = new File(item.path);
                            // The deleted message is used only for paths under the app photo dir
                            // whose file is missing; any other local failure gets the generic
                            // message.
                            if (item.info.getPath().startsWith(AppConfig.getPhotoDir(viewer.getContext()))
                                    && !file.exists()) {
                                item.callback.onError("图片已被删除");
                            } else {
                                item.callback.onError("加载图片失败");
                            }
                        }
                    }
                    if (item.bitmap != null) {
                        // For the shown item, imgW and imgH come from the bitmap but the rects
                        // from item.width and item.height; fitScale is fit width over imgW, so a
                        // 400-wide fit rect over a 2000-pixel bitmap gives 0.2.
                        if (item.index == viewer.curIndex) {
                            viewer.imgW = item.bitmap.getWidth();
                            viewer.imgH = item.bitmap.getHeight();
                            viewer.computeStartRect(viewer.curRect, item.width, item.height);
                            viewer.computeFitRect(viewer.fitRect, item.width, item.height);
                            viewer.fitScale = viewer.fitRect.width() / viewer.imgW;
                            viewer.maxScale = viewer.calcMaxScale(viewer.imgW, viewer.imgH);
                            // orgRect keeps a copy of the fit rect before updateRect moves toward
                            // it.
                            viewer.orgRect.set(viewer.fitRect);
                            viewer.updateRect(viewer.fitRect, 2050);
                        } else {
                            // Other items only get item.rect computed.
                            viewer.computeFitRect(item.rect, item.width, item.height);
                        }
                    }
                    System.gc();
                }

                // Set even when loading failed, so neither scan picks the item again.
                item.loaded = true;
                // A redraw is posted only for the item on screen.
                if (item.index == viewer.curIndex) {
                    viewer.postInvalidate();
                }
            }
        }

        // Cleared on both exits, whether stopLoad was set or every item is loaded.
        viewer.loading = false;
    }
}
