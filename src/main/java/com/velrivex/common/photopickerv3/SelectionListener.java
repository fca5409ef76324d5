/*
 * Vets a pick before the image page applies it, returning true when the pick has been handled or
 * refused here. Mode 4 adds the first item to the selection itself and asks before adding a
 * repeat. Modes 0, 1 and 2 first reject images whose aspect ratio is below layout.ratio or whose
 * file is gone. Mode 0 then finishes at once with the single item, while modes 1 and 2 refuse a
 * pick that would pass maxChooseNumber. Every other case returns false.
 */
package com.velrivex.common.photopickerv3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.elnenor.media.AVInfo;
import com.velrivex.utils.DialogUtils;
import cn.garmevio.utils.VideoUtils;

import java.io.File;

class SelectionListener implements MImagePage.OnPreChooseListener
{
    final PhotoPickLayoutV3 layout;

    SelectionListener(PhotoPickLayoutV3 _layout)
    {
        layout = _layout;
    }

    @Override
    public boolean onPreChoose(FaceCompositor.PhotoItem[] items)
    {
        boolean ret = false;
        if(items != null && items.length > 0)
        {
            // Only items[0] is used in this mode, and the method returns true even when the limit
            // stops the add.
            if(layout.mode == 4)
            {
                FaceCompositor.PhotoItem item = items[0];
                // A maxChooseNumber of -1 means no limit; at the limit nothing is added and no
                // message is shown.
                if(layout.selectedImages.size() < layout.maxChooseNumber || layout.maxChooseNumber == -1)
                {
                    if(!layout.selectedImages.contains(item))
                    {
                        layout.selectedImages.add(item);
                        if(layout.imageList != null)
                        {
                            layout.imageList.addThumb(item);
                        }
                    }
                    else
                    {
                        AlertDialog ad = new AlertDialog.Builder(layout.getContext()).create();
                        ad.setTitle("确实添加");
                        ad.setMessage("这张图刚才已经选过了，是否继续添加？");
                        ad.setCanceledOnTouchOutside(false);
                        // Confirming runs AddPickConfirmListener with this item; cancelling only
                        // dismisses the dialog.
                        ad.setButton(DialogInterface.BUTTON_POSITIVE, "添加", new AddPickConfirmListener(this, item));
                        ad.setButton(DialogInterface.BUTTON_NEGATIVE, layout.getContext().getString(R.string.cancel), (DialogInterface.OnClickListener)null);
                        ad.show();
                    }
                }
                return true;
            }
            if(layout.mode == 2
            || layout.mode == 0
            || layout.mode == 1)
            {
                for(FaceCompositor.PhotoItem item : items)
                {
                    // Only items not yet selected are checked, so these rules never block an item
                    // whose selected flag is already set.
                    if(item.selected == false && item.path != null)
                    {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Reads only the image bounds; no pixels are decoded.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(item.path, opts);
                        if(opts.outWidth > 0 && opts.outHeight > 0)
                        {
                            // r is the short side over the long side, so orientation does not
                            // matter: 400 by 1600 and 1600 by 400 both give 0.25.
                            float r = opts.outWidth / (float)opts.outHeight;
                            if(r > 1.0f)
                            {
                                r = 1.0f / r;
                            }
                            if(r < layout.ratio && layout.ratioRestrict)
                            {
                                Toast t = Toast.makeText(layout.getContext(), "不支持此比例的图片", Toast.LENGTH_SHORT);
                                t.show();
                                t.setGravity(Gravity.CENTER, 0, 0);
                                return true;
                            }
                        }
                        else
                        {
                            // When the bounds cannot be read, the pick is refused only if the file
                            // is missing; an existing file that cannot be decoded passes.
                            File f = new File(item.path);
                            if(!f.exists())
                            {
                                Toast t = Toast.makeText(layout.getContext(), "无效图片，图片可能已经被删除", Toast.LENGTH_SHORT);
                                t.show();
                                t.setGravity(Gravity.CENTER, 0, 0);
                                return true;
                            }
                        }
                    }
                }
            }
            if(layout.mode == 0)
            {
                // Videos get a duration check only, between 2000 and 300000 inclusive, with no
                // size check here. If the dimensions cannot be read, the method returns false
                // without a message.
                if(items[0].video)
                {
                    if(items[0].height <= 0 || items[0].width <= 0)
                    {
                        AVInfo avInfo = VideoUtils.getVideoInfo(items[0].path, false);
                        if(avInfo != null)
                        {
                            items[0].height = avInfo.height;
                            items[0].width = avInfo.width;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    if(items[0].duration < 2 * 1000 || items[0].duration > 5 * 60 * 1000)
                    {
                        DialogUtils.showTips(layout.getContext(), "视频时长或大小不符合规格", 0, 0);
                        return true;
                    }
                    if(layout.chooseListener != null)
                    {
                        layout.chooseListener.onChooseImage(items[0].path);
                    }
                    return true;
                }
                else
                {
                    // A still image in mode 0 is submitted immediately as the only choice.
                    layout.notifyChoose(new String[]{items[0].path});
                    return true;
                }
            }
            else
            {
                // count leaves out items in this batch that are already selected and already in
                // the list. Example: with maxChooseNumber 9 and 9 selected, a new image gives
                // count 9 and is refused, while an already selected one gives 8 and passes.
                int count = layout.selectedImages.size();
                for(FaceCompositor.PhotoItem item : items)
                {
                    if(layout.selectedImages.contains(item) && item.selected == true)
                    {
                        count --;
                    }
                }
                if(layout.mode == 1 || layout.mode == 2)
                {
                    if(count >= layout.maxChooseNumber && layout.maxChooseNumber != -1)
                    {
                        String text = "当前已选择了";
                        text += layout.selectedCountText.getText();
                        text += "张图片";
                        DialogUtils.showTips(layout.getContext(), text, 0, 0);
                        return true;
                    }
                }
            }
        }
        return ret;
    }
}
