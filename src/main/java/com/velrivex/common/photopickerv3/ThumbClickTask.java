/*
 * Opens the clicked thumbnail's image through the layout's showImage, reading the thumb from the
 * listener when the posted task runs.
 */
package com.velrivex.common.photopickerv3;

class ThumbClickTask implements Runnable
{
    final ThumbClickListener2 holder;

    ThumbClickTask(ThumbClickListener2 _holder)
    {
        this.holder = _holder;
    }

    @Override
    public void run()
    {
        PhotoPickLayoutV3.ImageList.ThumbItem thumb = holder.thumb;
        thumb.imageList.layout.showImage(thumb.imageInfo);
    }
}
