/*
 * Forwards clicks on the toolbar's process button to the owning transport frame's onActionClick,
 * but only when items are selected.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// The inner class for the process button's click action in toolBar.
class ActionClickListener implements View.OnClickListener
{
    ActionClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        // A null adapter counts as no selection, so the click is dropped unless either tab has at
        // least one item selected.
        if ((frame.firstTabAdapter != null && frame.firstTabAdapter.getSelectedCount() > 0) || (frame.secondTabAdapter != null && frame.secondTabAdapter.getSelectedCount() > 0))
        {
            frame.onActionClick();
        }
    }

    private final CloudAlbumTransportFrame frame;
}
