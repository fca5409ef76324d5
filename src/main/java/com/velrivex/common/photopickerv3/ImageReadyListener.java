/*
 * Handles the image page's finish action. With a non-null item and an empty selection, it treats
 * the item as a single video pick: missing dimensions are filled from VideoUtils, duration and
 * size are checked, and the path goes to chooseListener. With a non-empty selection it submits the
 * selected paths instead, subject to chooseMinNumber.
 */
package com.velrivex.common.photopickerv3;

import android.widget.Toast;

import com.elnenor.media.AVInfo;
import com.velrivex.utils.DialogUtils;
import cn.garmevio.utils.VideoUtils;

class ImageReadyListener implements MImagePage.OnFinishListener
{
    final PhotoPickLayoutV3 layout;

    ImageReadyListener(PhotoPickLayoutV3 _layout)
    {
        this.layout = _layout;
    }

    @Override
    public void onFinish(FaceCompositor.PhotoItem item)
    {
        if(item != null && layout.selectedImages != null && layout.selectedImages.size() <= 0)
        {
            if(item.height <= 0 || item.width <= 0)
            {
                // If the video info cannot be read, the method returns with no message and nothing
                // chosen.
                AVInfo avInfo = VideoUtils.getVideoInfo(item.path, false);
                if(avInfo != null)
                {
                    item.height = avInfo.height;
                    item.width = avInfo.width;
                }
                else
                {
                    return;
                }
            }
            // The item is accepted only if its duration lies between 2000 and 300000 inclusive and
            // neither side exceeds 2000. For example, 1920 by 1080 passes but a height of 2160 is
            // rejected.
            if(item.duration < 2 * 1000 || item.duration > 5 * 60 * 1000 || item.height > 2000 || item.width > 2000)
            {
                DialogUtils.showTips(layout.getContext(), "视频时长或大小不符合规格", 0, 0);
                return;
            }
            if(layout.chooseListener != null)
            {
                layout.chooseListener.onChooseImage(item.path);
            }
            return;
        }
        // A null item with an empty selection reaches this point and does nothing.
        if(layout.selectedImages != null && layout.selectedImages.size() > 0)
        {
            String[] arr = new String[layout.selectedImages.size()];
            FaceCompositor.PhotoItem img;
            for(int i = 0; i < arr.length; i ++)
            {
                img = layout.selectedImages.get(i);
                arr[i] = img.path;
            }
            if(arr.length < layout.chooseMinNumber)
            {
                Toast.makeText(layout.getContext(), "至少选择" + layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            layout.notifyChoose(arr);
        }
    }
}
