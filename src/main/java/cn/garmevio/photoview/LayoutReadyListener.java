/*
 * Runs once on the first global layout pass: it unregisters itself, copies the pager's current
 * item into the adapter and marks that page active.
 */
package cn.garmevio.photoview;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AbsPhotoAdapter adapter;

    LayoutReadyListener(AbsPhotoAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout()
    {
        adapter.pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        adapter.currentPosition = adapter.pager.getCurrentItem();
        adapter.setPageActive(adapter.currentPosition, true);
    }
}
