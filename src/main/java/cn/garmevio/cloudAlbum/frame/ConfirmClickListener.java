/*
 * Passes confirm-button clicks to the owning transport frame's onConfirm.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for confirm button click
class ConfirmClickListener implements View.OnClickListener
{
    ConfirmClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The click is dropped while the frame has no tasks, or when its selection limit is zero
        // or negative.
        if (frame.taskCount == 0 || frame.getMaxSelectCount() <= 0)
        {
            return;
        }

        frame.onConfirm();
    }

    private final CloudAlbumTransportFrame frame;
}
