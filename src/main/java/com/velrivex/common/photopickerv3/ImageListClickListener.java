/*
 * Dispatches clicks on the image list's controls by identity. The preview button opens an
 * ImageBrowser over the selection, and the ensure button and finish text both submit the selected
 * paths. The preview text opens an MImageBrowserNoTitle whose finish callback submits through
 * SendClickListener. Every submit builds the paths in selection order and refuses with a toast
 * when fewer than chooseMinNumber are selected.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;
import android.widget.Toast;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.PathConfig;

class ImageListClickListener implements View.OnClickListener
{
    final PhotoPickLayoutV3.ImageList imageList;

    ImageListClickListener(PhotoPickLayoutV3.ImageList imgList)
    {
        imageList = imgList;
    }

    @Override
    public void onClick(View v)
    {
        if(v == imageList.previewButton)
        {
            // A null or empty selection leaves the preview button without effect.
            if(imageList.layout.selectedImages != null && imageList.layout.selectedImages.size() > 0)
            {
                ImageBrowser browser = new ImageBrowser(imageList.getContext());
                browser.setBtnBarVisible(true);
                if(imageList.layout.activity != null)
                {
                    // The page is shown before images and listeners are set; without an activity
                    // the browser is still built and filled but never shown.
                    imageList.layout.activity.showPage(browser, 1);
                }
                browser.setImages(imageList.layout.getSelImgs(), 0);
                // Toggles in the browser flow back to the layout's selection, and the browser's
                // send button submits through BrowserSendListener.
                browser.setOnChooseChangeListener(new BrowserChooseListener(this));
                browser.setOnSendClickListener(new BrowserSendListener(this));
            }
        }
        else if(v == imageList.ensureButton)
        {
            // Unlike the preview button, this assumes selectedImages is non-null. Example: with
            // chooseMinNumber 3 and 2 images selected, the toast is shown and notifyChoose is not
            // called.
            String[] arr = new String[imageList.layout.selectedImages.size()];
            FaceCompositor.PhotoItem img;
            for(int i = 0; i < arr.length; i ++)
            {
                img = imageList.layout.selectedImages.get(i);
                arr[i] = img.path;
            }
            if(arr.length < imageList.layout.chooseMinNumber)
            {
                Toast.makeText(imageList.getContext(), "至少选择" + imageList.layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            imageList.layout.notifyChoose(arr);
        }
        else if(v == imageList.finishPickText)
        {
            String[] arr = new String[imageList.layout.selectedImages.size()];
            FaceCompositor.PhotoItem img;
            for(int i = 0; i < arr.length; i ++)
            {
                img = imageList.layout.selectedImages.get(i);
                arr[i] = img.path;
            }
            if(arr.length < imageList.layout.chooseMinNumber)
            {
                Toast.makeText(imageList.getContext(), "至少选择" + imageList.layout.chooseMinNumber + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            imageList.layout.notifyChoose(arr);
        }
        else if(v == imageList.previewText)
        {
            // The browser is created and configured before the empty check; with nothing selected
            // it is dropped without being shown.
            MImageBrowserNoTitle ib = new MImageBrowserNoTitle(imageList.getContext());
            ib.setParent(imageList.layout.activity);
            // "dofinish" runs SendClickListener, which deactivates the activity and submits the
            // selection.
            ib.addCallback("dofinish", new SendClickListener(this));
            ib.setDownloadDir(CommonUtils.getExternalStoragePath() + PathConfig.pageImageCacheDir);
            String[] arr = new String[imageList.layout.selectedImages.size()];
            FaceCompositor.PhotoItem img;
            for(int i = 0; i < arr.length; i ++)
            {
                img = imageList.layout.selectedImages.get(i);
                arr[i] = img.path;
            }
            // The browser opens only when at least one image is selected.
            if(arr.length == 0)
            {
                Toast.makeText(imageList.getContext(), "当前未选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            ib.setImages(arr, 0);
            if(imageList.layout.activity != null)
            {
                imageList.layout.activity.showPage(ib, 2);
            }
        }
    }
}
