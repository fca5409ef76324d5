/*
 * Applies decode results for image paths to the adapter's data. Each callback finds the first
 * dataMap entry whose key equals the path and records the bitmap, or a failure flag when it is
 * null, on that PhotoItem. If a page for that position is in adapter.pages, it calls the page's
 * showData so the page redraws. Preview results are applied whenever the item is found. Full-size
 * results are applied only while the item's fullLoading flag is still set, so a result that
 * arrives after the flag is cleared changes nothing.
 */
package cn.garmevio.photoview;

import android.graphics.Bitmap;

class AdapterBitmapListener implements BitmapLoadListener
{
    final AbsLocalAdapter<?> adapter;

    AdapterBitmapListener(AbsLocalAdapter<?> adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onPreviewLoaded(String path, Bitmap bitmap)
    {
        //判断当前列表是否已存在此图
        int page = 0;
        PhotoItem photoItem = null;
        // This is a linear scan of dataMap. When no key matches, photoItem stays null and the
        // result is dropped. page defaults to 0 but is used only after a match.
        for(int i : adapter.dataMap.keySet())
        {
            if(adapter.dataMap.get(i).key.equals(path))
            {
                photoItem = adapter.dataMap.get(i);
                page = i;
                break;
            }
        }

        if(photoItem != null)
        {
            photoItem.loading = false;
            if(bitmap != null)
            {
                photoItem.bitmap = bitmap;
                photoItem.failed = false;
            }
            else
            {
                photoItem.bitmap = null;
                photoItem.failed = true;
            }

            //如果已经展示在了页面中，则更新
            if(adapter.pages.containsKey(page))
            {
                adapter.pages.get(page).showData(photoItem);
            }
        }
    }

    @Override
    public void onFullLoaded(String path, Bitmap bitmap)
    {
        //判断当前队列是否已存在
        int page = 0;
        PhotoItem photoItem = null;
        for(int i : adapter.dataMap.keySet())
        {
            if(adapter.dataMap.get(i).key.equals(path))
            {
                photoItem = adapter.dataMap.get(i);
                page = i;
                break;
            }
        }

        if(photoItem != null && photoItem.fullLoading)
        {
            photoItem.fullLoading = false;
            if(bitmap != null)
            {
                photoItem.fullBitmap = bitmap;
                photoItem.fullFailed = false;
            }
            else
            {
                photoItem.fullBitmap = null;
                photoItem.fullFailed = true;
            }

            //如果当前列表中仍然存在此图，则更新新页面
            if(adapter.pages.containsKey(page))
            {
                adapter.pages.get(page).showData(photoItem);
            }
        }
    }
}
