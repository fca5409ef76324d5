/*
 * Forwards selection changes made in the image browser to the picker layout's selectImages, so the
 * layout's selection follows toggles made while previewing.
 */
package com.velrivex.common.photopickerv3;

class BrowserChooseListener implements ImageBrowser.ChooseChangeListener
{
    final ImageListClickListener holder;

    BrowserChooseListener(ImageListClickListener _holder)
    {
        holder = _holder;
    }

    @Override
    public void onChooseChanged(FaceCompositor.PhotoItem[] items)
    {
        holder.imageList.layout.selectImages(items);
    }
}
