/*
 * Keeps the image browser's bars and hint text in step with the viewer. Showing an image brings
 * both bars back, and a failed load hides one bar and may show a reason.
 */
package com.velrivex.common.photopickerv3;

import android.view.View;

import java.io.File;

class BrowserImageStateListener implements ImageViewer.ImageStateListener
{
    final ImageBrowser browser;

    BrowserImageStateListener(ImageBrowser _browser)
    {
        browser = _browser;
    }

    @Override
    public void onImageShown(FaceCompositor.PhotoItem photoItem)
    {
        browser.topBar.setVisibility(View.VISIBLE);
        browser.bottomBar.setVisibility(View.VISIBLE);
        if(photoItem != null)
        {
            // A path with no file on disk is taken to be still downloading; the hint stays visible
            // and the early return skips hiding it.
            File f = new File(photoItem.path);
            if(!f.exists())
            {
                browser.hintText.setVisibility(View.VISIBLE);
                browser.hintText.setText("图片下载中...");
                return;
            }
        }
        browser.hintText.setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadFailed(FaceCompositor.PhotoItem photoItem, boolean em)
    {
        // For a null item, or when em is set, only the top bar is hidden and the hint is left as
        // it was.
        if(photoItem == null || em)
        {
            browser.topBar.setVisibility(View.GONE);
        }
        else
        {
            browser.bottomBar.setVisibility(View.GONE);
            browser.hintText.setVisibility(View.VISIBLE);
            if (photoItem.path.startsWith("http://"))
            {
                browser.hintText.setText("图片下载失败！");
            } else
            {
                browser.hintText.setText("图片已删除！");
            }
        }
    }
}
