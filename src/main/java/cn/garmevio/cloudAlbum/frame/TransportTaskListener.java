/*
 * Handles the remove-confirmation dialog for selected transport items. OK removes them from the
 * visible tab, refreshes the manager and views, and may close the frame; cancel only dismisses the
 * dialog.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;

// inner class for the confirm dialog
class TransportTaskListener implements ConfirmDialog.ConfirmDialogCallback
{
    TransportTaskListener(CloudAlbumTransportFrame frame, ConfirmDialog dialog)
    {
        this.frame = frame;
        task = dialog;
    }

    @Override
    public void onOkClicked()
    {
        task.dismiss();
        // Same tab choice as select-all: page 0 uses the first adapter when present, and otherwise
        // the second adapter is used.
        if (frame.currentPage == 0 && frame.firstTabAdapter != null)
        {
            frame.removeFirstTabItems(frame.firstTabAdapter.getSelectedItems());
        }
        else if (frame.secondTabAdapter != null)
        {
            frame.removeSecondTabItems(frame.secondTabAdapter.getSelectedItems());
        }
        frame.transportManager.refreshState();
        frame.refreshViews();
        // Either zero tasks, or an empty transport list while closeWhenEmpty is set, closes the
        // frame.
        if (frame.taskCount == 0)
            frame.closeFrame();

        if (frame.closeWhenEmpty && frame.transportList.isEmpty())
        {
            frame.closeFrame();
        }
    }

    @Override
    public void onCancelClicked()
    {
        task.dismiss();
    }

    private final CloudAlbumTransportFrame frame;
    private final ConfirmDialog task;
}
