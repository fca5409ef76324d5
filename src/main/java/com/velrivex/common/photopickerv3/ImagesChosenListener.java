/*
 * Passes images picked on the image page to the layout's selectImages, ignoring null or empty
 * arrays.
 */
package com.velrivex.common.photopickerv3;

class ImagesChosenListener implements MImagePage.OnImageSelectListener
{
    final PhotoPickLayoutV3 layout;

    ImagesChosenListener(PhotoPickLayoutV3 _layout)
    {
        layout = _layout;
    }

    @Override
    public void onImageSelected(FaceCompositor.PhotoItem[] items)
    {
        if(items != null && items.length > 0)
        {
            layout.selectImages(items);
        }
    }
}
