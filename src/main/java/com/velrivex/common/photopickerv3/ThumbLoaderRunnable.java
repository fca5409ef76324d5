/*
 * Decodes group thumbnails slot by slot until no eligible slot is left or the view is destroyed.
 * Under the slots lock it finds the first unstarted slot whose group's first item has a thumb. It
 * then marks that slot started outside the lock, decodes up to bitmaps.length of its items and
 * posts each bitmap to the view's handler. On exit it clears runnerRunning and refreshes the view.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;

class ThumbLoaderRunnable implements Runnable
{
    final GroupItemView view;

    ThumbLoaderRunnable(GroupItemView _view)
    {
        this.view = _view;
    }

    @Override
    public void run()
    {
        GroupItemView.ThumbSlot slot;
        boolean finished;
        // Clearing loading at the start also stops a running ThumbPreloadTask at its next check.
        view.loading = false;
        while(true)
        {
            slot = null;
            synchronized (view.slots)
            {
                finished = true;
                int size = view.slots.size();
                for(int i = 0; i < size; i ++)
                {
                    slot = view.slots.get(i);
                    FaceCompositor.PhotoItem item;
                    // A slot with no group, an empty group, or a first item without a thumb is
                    // skipped and does not keep the loop going.
                    if(slot.group != null && slot.group.items.size() > 0)
                    {
                        item = slot.group.items.get(0);
                    }
                    else
                    {
                        item = null;
                    }
                    if(!slot.started && item != null && item.thumb != null)
                    {
                        finished = false;
                        break;
                    }
                }
                // When no slot qualifies, the loop ends even if the view is still alive.
                if(finished)
                {
                    break;
                }
            }
            if(slot != null)
            {
                if(!slot.started)
                {
                    slot.started = true;
                    GroupItemView.GroupInfo group = slot.group;
                    // At most one bitmap is decoded per item: a group of 2 items with 4 bitmap
                    // slots decodes only indices 0 and 1.
                    for(int i = 0; i < slot.bitmaps.length && i < group.items.size(); i ++)
                    {
                        slot.bitmaps[i] = FaceCompositor.decodeThumb(view.getContext(), group.items.get(i));
                        Bitmap bmp = slot.bitmaps[i];
                        view.handler.post(new ThumbDeliverTask(this, group, bmp, i));
                        try
                        {
                            // A 10 ms pause between decodes spaces out the posted deliveries.
                            Thread.sleep(10);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if(view.destroyed)
            {
                break;
            }
        }
        view.runnerRunning = false;
        view.updateView();
    }
}
