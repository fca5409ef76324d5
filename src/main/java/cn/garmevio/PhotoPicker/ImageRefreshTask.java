/*
 * Recomputes the fit rect of every item that has a bitmap except the current one, holding the
 * items lock so the list cannot change during the loop.
 */
package cn.garmevio.PhotoPicker;

/**
 * 重新计算除当前图片外已加载图片的显示区域
 */
class ImageRefreshTask implements Runnable {
    final ImageViewer viewer;

    ImageRefreshTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        synchronized (viewer.items) {
            for (int i = 0; i < viewer.items.size(); ++ i) {
                ImageViewer.ImageItem2 item = viewer.items.get(i);
                if (item != viewer.curItem && item.bitmap != null) {
                    viewer.computeFitRect(item.rect, item.width, item.height);
                }
            }
        }
    }
}
