/*
 * Reschedules itself every second to update the position text and to report completion near the
 * end.
 */
package com.velrivex.ctrls.listvideocontrol;

class ProgressUpdater implements Runnable
{
    final ListVideoView view;

    ProgressUpdater(ListVideoView videoView)
    {
        view = videoView;
    }

    @Override
    public void run()
    {
        int currPosition = (int) view.vodPlayer.getCurrentPosition();
        long duration = view.vodPlayer.getDuration();

        // The last second counts as the end: with a duration of 15000, a position of 14200 fires
        // onCompleted. Clearing the flag keeps it from firing again until InfoListener sets it.
        if (currPosition >= duration - 1000 && view.isPlaybackEnabled)
        {
            view.isPlaybackEnabled = false;
            if (view.playStateListener != null)
            {
                view.playStateListener.onCompleted();
            }
        }
        view.durationText.setText(view.formatTime(currPosition));
        view.progressHandler.postDelayed(view.progressRunnable, 1000);
    }
}
