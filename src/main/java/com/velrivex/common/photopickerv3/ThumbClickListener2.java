/*
 * Defers a thumbnail click by posting a ThumbClickTask to the layout's handler, so showImage runs
 * in a later message rather than inside the click callback.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

class ThumbClickListener2 implements View.OnClickListener
{
    final PhotoPickLayoutV3.ImageList.ThumbItem thumb;
    final PhotoPickLayoutV3.ImageList imageList;

    ThumbClickListener2(PhotoPickLayoutV3.ImageList.ThumbItem _thumb, PhotoPickLayoutV3.ImageList imgList)
    {
        this.thumb = _thumb;
        this.imageList = imgList;
    }

    @Override
    public void onClick(View v)
    {
        thumb.imageList.layout.handler.post(new ThumbClickTask(this));
    }
}
