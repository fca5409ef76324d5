/*
 * Lets the user compare the edited photo with the first entry of its FrameHistory by pressing on
 * the page's viewer. On a press, the viewer's current bitmap is parked in page.savedBitmap and the
 * first image is shown instead. On release, cancel or a second finger, the parked bitmap is put
 * back and cleared. A press with a current item sets page.touching and clears page.idle, and the
 * end of the gesture resets both. onTouch returns true on every path, so it consumes each event it
 * receives.
 */
package cn.garmevio.beautify4;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.beautify4.view.MyImageViewer;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.FrameHistory;
import cn.garmevio.utils.MediaUtils;

import java.lang.ref.SoftReference;

// Shows the first image of the history while pressed and restores the current one on release
class PageTouchListener implements View.OnTouchListener
{
    final Beautify4Page page;

    PageTouchListener(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        View view2 = page.viewer;
        // Any other viewer type gets no swap, but the event is still consumed.
        if(view2 instanceof MyImageViewer)
        {
            MyImageViewer viewer = (MyImageViewer)view2;
            switch(motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    // Runs on every press, before any of the checks below.
                    MyBeautyStat.onClickByRes(2131823370);

                    // A non-null savedBitmap means the edited bitmap is already parked, so a
                    // repeated press must not overwrite it with the shown first image.
                    if(page.savedBitmap == null)
                    {
                        if (page.currentItem != null)
                        {
                            page.idle = false;
                            page.touching = true;
                            String key = page.toKey(page.currentItem);
                            if (key != null)
                            {
                                // historyMap is static and shared, so the lookup and the use of
                                // the history both happen under historyLock.
                                synchronized (Beautify4Page.historyLock)
                                {
                                    FrameHistory history = Beautify4Page.historyMap.get(key);
                                    // With no earlier frame there is nothing to compare against,
                                    // so the viewer keeps its bitmap and savedBitmap stays null.
                                    if (history != null && history.hasPrevious())
                                    {
                                        // Parked before the swap, so that release restores exactly
                                        // what was on screen.
                                        page.savedBitmap = viewer.getCurBitmap();

                                        PhotoInfo backInfo = null;
                                        Bitmap backImg = null;

                                        // The decoded first image is reused across presses until
                                        // the soft reference is cleared. After that, it is decoded
                                        // again at page.maxWidth by page.maxHeight.
                                        if (page.cachedRef != null && page.cachedRef.get() != null)
                                        {
                                            backImg = page.cachedRef.get();
                                        }
                                        else
                                        {
                                            backInfo = MediaUtils.getPhotoInfo(page.toKey(history.getFirst()));
                                            backImg = ImageUtils2.decodeImage(page.getContext(), backInfo, page.maxWidth, page.maxHeight);
                                            page.cachedRef = new SoftReference<Bitmap>(backImg);
                                        }

                                        viewer.setCurBitmap(backImg);
                                    }
                                }
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                // A second finger also ends the comparison and restores the edited image.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_CANCEL:
                    if(page.savedBitmap != null)
                    {
                        viewer.setCurBitmap(page.savedBitmap);
                        page.savedBitmap = null;
                    }

                    page.touching = false;
                    page.idle = true;
                    break;
            }
        }


        return true;
    }
}
