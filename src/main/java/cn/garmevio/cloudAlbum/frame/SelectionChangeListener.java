/*
 * Reacts to each transport-manager progress report. It adds the result to the frame's completed or
 * failed figures, redraws the frame's views, and closes the frame once its task count is zero.
 */
package cn.garmevio.cloudAlbum.frame;

import cn.garmevio.cloudAlbum.TransportManager;

// inner class for a transport task completed
class SelectionChangeListener implements TransportManager.ProgressListener
{
    SelectionChangeListener(CloudAlbumTransportFrame owner)
    {
        frame = owner;
    }

    @Override
    public void onProgress(int result, boolean failed)
    {
        if (!failed)
        {
            frame.upDataCompleteSpeed(result);
        }
        else
        {
            frame.upDataUnCompleteSpeed(result);
        }

        frame.refreshViews();

        if (frame.taskCount == 0)
        {
            frame.closeFrame();
        }
    }

    private final CloudAlbumTransportFrame frame;
}
