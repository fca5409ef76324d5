/*
 * Serves as the "dofinish" callback of the browser opened from the preview text. It deactivates
 * the activity, gathers the selected paths in order and passes them to notifyChoose when at least
 * chooseMinNumber are selected.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.widget.Toast;

class SendClickListener implements View.OnClickListener
{
    final ImageListClickListener holder;

    SendClickListener(ImageListClickListener _holder)
    {
        holder = _holder;
    }

    @Override
    public void onClick(View v)
    {
        // Deactivation happens first, so on success the activity stays inactive while notifyChoose
        // runs.
        if(holder.imageList.layout.activity != null)
        {
            holder.imageList.layout.activity.setActive(false);
        }
        String[] arr = new String[holder.imageList.layout.selectedImages.size()];
        FaceCompositor.PhotoItem img;
        for(int i = 0; i < arr.length; i ++)
        {
            img = holder.imageList.layout.selectedImages.get(i);
            arr[i] = img.path;
        }
        // Below the minimum, a toast is shown and the activity is made active again.
        if(arr.length < holder.imageList.layout.chooseMinNumber)
        {
            if(holder.imageList.layout.activity != null)
            {
                holder.imageList.layout.activity.setActive(true);
            }
            Toast.makeText(holder.imageList.getContext(), "至少选择" + holder.imageList.layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        holder.imageList.layout.notifyChoose(arr);
    }
}
