/*
 * Scrolls the thumbnail strip to its right end. Example: a container 900 wide in a view 600 wide
 * scrolls to x 300; a narrower container is left alone.
 */
package com.velrivex.common.photopickerv3;

class ScrollToEndTask implements Runnable
{
    final PhotoPickLayoutV3.ImageList imageList;

    ScrollToEndTask(PhotoPickLayoutV3.ImageList imgList)
    {
        imageList = imgList;
    }

    @Override
    public void run()
    {
        if(imageList.thumbContainer.getWidth() >= imageList.scrollView.getWidth())
        {
            imageList.scrollView.smoothScrollTo(imageList.thumbContainer.getWidth() - imageList.scrollView.getWidth(), 0);
        }
    }
}
