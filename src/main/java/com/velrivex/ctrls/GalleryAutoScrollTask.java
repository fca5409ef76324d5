/*
 * Moves the gallery one page on, wrapping to 0 after the last bitmap (page 2 of 3 goes to 0),
 * smooth-scrolls the list there, and reposts autoScrollTask after autoScrollInterval so the loop
 * continues.
 */
package com.velrivex.ctrls;

/**
 * GalleryView 自动轮播任务
 *
 * <p>滚动到下一页（末页后回到首页），再次定时执行自身并刷新圆点。</p>
 */
class GalleryAutoScrollTask implements Runnable
{
    final GalleryView gallery;

    GalleryAutoScrollTask(GalleryView galleryView)
    {
        this.gallery = galleryView;
    }

    @Override
    public void run()
    {
        gallery.currentPage++;
        if(gallery.currentPage >= gallery.bitmaps.size())
        {
            gallery.currentPage = 0;
        }
        gallery.recyclerView.smoothScrollToPosition(gallery.currentPage);
        gallery.handler.postDelayed(gallery.autoScrollTask, gallery.autoScrollInterval);
        gallery.updateDots();
    }
}
