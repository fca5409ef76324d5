/*
 * Decodes thumbnails for every slot in round robin, marking each slot started once it is picked,
 * and posts each bitmap to the view's handler in a BitmapDeliverTask. The loop ends when all slots
 * are started or the view is destroyed. It then clears loaderRunning and refreshes the view.
 */
package com.velrivex.common.photopickerv3;

import android.graphics.Bitmap;

class ThumbLoaderTask implements Runnable
{
    final GroupItemView view;

    ThumbLoaderTask(GroupItemView _view)
    {
        this.view = _view;
    }

    @Override
    public void run()
    {
        boolean finished;
        GroupItemView.ThumbSlot slot;
        // Clearing loading at the start also stops a running ThumbPreloadTask at its next check.
        view.loading = false;
        do
        {
            slot = null;
            synchronized (view.slots)
            {
                finished = true;
                int size = view.slots.size();
                for(int i = 0; i < size; i ++)
                {
                    if(view.slots.get(i).started == false)
                    {
                        finished = false;
                        break;
                    }
                }
                if(finished)
                {
                    // This break sits outside the inner for loop, so it leaves the do-while as
                    // well.
                    break;
                }
                // slotIndex advances before use, so starting from slotIndex 0 the first slot taken
                // is slot 1. The size is non-zero here because an unstarted slot was found.
                view.slotIndex = (view.slotIndex + 1) % view.slots.size();
                slot = view.slots.get(view.slotIndex);

            }
            if(slot != null && !slot.started)
            {
                slot.started = true;
                GroupItemView.GroupInfo group = slot.group;
                if(group != null)
                {
                    if(group.items.size() > 0)
                    {
                        int size = group.items.size();
                        int index = 0;
                        // Items repeat to fill every bitmap: a group of 2 items with 4 bitmaps
                        // decodes items 0, 1, 0, 1.
                        for(int i = 0; i < slot.bitmaps.length; i ++, index ++)
                        {
                            FaceCompositor.PhotoItem item = group.items.get(index % size);
                            // thumbMissing ends up reflecting only the last item decoded.
                            view.thumbMissing = item.thumb == null;
                            slot.bitmaps[i] = FaceCompositor.decodeThumb(view.getContext(), item);
                            Bitmap bmp = slot.bitmaps[i];
                            view.handler.post(new BitmapDeliverTask(this, group, bmp, i));
                            try
                            {
                                Thread.sleep(10);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        while(!view.destroyed);
        view.loaderRunning = false;
        view.updateView();
    }
}
