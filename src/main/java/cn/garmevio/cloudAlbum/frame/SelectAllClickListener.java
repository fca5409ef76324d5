/*
 * Toggles select-all on the adapter of the transport frame's visible tab.
 */
package cn.garmevio.cloudAlbum.frame;

import android.view.View;

// inner class for select-all button click
class SelectAllClickListener implements View.OnClickListener
{
    SelectAllClickListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onClick(View v)
    {
        // A selection limit of zero turns the button off.
        if (frame.getMaxSelectCount() == 0)
        {
            return;
        }
        // Page 0 uses the first adapter; any other page, or page 0 with a null first adapter,
        // falls through to the second adapter.
        if (frame.currentPage == 0 && frame.firstTabAdapter != null)
        {
            // Reaching the limit clears the selection, and anything less selects all: with limit
            // 20, 20 selected resets and 19 selects all.
            if (frame.firstTabAdapter.getSelectedCount() >= frame.getMaxSelectCount()){
                frame.firstTabAdapter.resetSelection();
            }
            else{
                frame.firstTabAdapter.selectAll();
            }
        }
        else if (frame.secondTabAdapter != null)
        {
            if (frame.secondTabAdapter.getSelectedCount() >= frame.getMaxSelectCount()){
                frame.secondTabAdapter.resetSelection();
            }
            else{
                frame.secondTabAdapter.selectAll();
            }
        }
    }

    private final CloudAlbumTransportFrame frame;
}
