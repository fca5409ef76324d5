/*
 * Runs once, after a local photo page has been laid out, and starts a preview load that was
 * deferred until then.
 */
package cn.garmevio.photoview;

import android.view.View;

class LocalPhotoLayoutListener implements View.OnLayoutChangeListener
{
    final AbsLocalAdapter adapter;

    LocalPhotoLayoutListener(AbsLocalAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        v.removeOnLayoutChangeListener(this);
        if(v instanceof AbsLocalPhotoPage)
        {
            PhotoItem item = ((AbsLocalPhotoPage)v).getData();
            if(item != null)
            {
                if(item.key != null)
                {
                    // Only a page that still has no bitmap and whose key is in pendingPaths calls
                    // prefetchImage with the adapter's page size. The key is then removed, so
                    // later listeners skip that path.
                    if(item.bitmap == null && adapter.pendingPaths.contains(item.key))
                    {
                        adapter.prefetchImage(adapter.context, adapter.loader, item.key, adapter.pageWidth, adapter.pageHeight);
                        adapter.pendingPaths.remove(item.key);
                    }
                }
            }
        }
    }
}
