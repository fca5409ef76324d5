package com.velrivex.common.photopickerv3;

import android.widget.Toast;

/**
 * Send from the image browser: deactivates the activity, then sends the selected paths in order.
 */
class BrowserSendListener implements ImageBrowser.SendClickCallback
{
    final ImageListClickListener holder;

    BrowserSendListener(ImageListClickListener _holder)
    {
        holder = _holder;
    }

    @Override
    public void onSendClicked()
    {
        if(holder.imageList.layout.activity != null)
        {
            // This runs before the minimum check; a refused send makes the activity active again.
            holder.imageList.layout.activity.setActive(false);
        }
        String[] arr = new String[holder.imageList.layout.selectedImages.size()];
        FaceCompositor.PhotoItem img;
        for(int i = 0; i < arr.length; i ++)
        {
            img = holder.imageList.layout.selectedImages.get(i);
            arr[i] = img.path;
        }
        // Below chooseMinNumber, a toast is shown and the activity is made active again.
        if(arr.length < holder.imageList.layout.chooseMinNumber)
        {
            if(holder.imageList.layout.activity != null)
            {
                holder.imageList.layout.activity.setActive(true);
            }
            Toast.makeText(holder.imageList.getContext(), "至少选择" + holder.imageList.layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
        }
        else
        {
            holder.imageList.layout.notifyChoose(arr);
        }
    }
}
