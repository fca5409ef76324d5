/*
 * Pauses VideoSeekBar's refresh loop and the player while the thumb is dragged. On release it
 * seeks to the dropped position, resumes only if playback was running, restarts the loop and
 * notifies seekListener.
 */
package cn.garmevio.video.exomediaplayer;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
    final VideoSeekBar owner;
    SeekBarChangeListener(VideoSeekBar outter){
        this.owner = outter;
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (owner.player != null) {
            // Stopping the loop first keeps it from moving the thumb under the finger.
            owner.handler.removeCallbacks(owner.progressUpdater);
            if (!owner.player.isReleased()) {
                owner.wasPlaying = owner.player.isPlaying();
                owner.player.pause();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.player != null && !owner.player.isReleased()) {
            // Removing before post leaves only one copy of the loop running.
            owner.handler.removeCallbacks(owner.progressUpdater);
            owner.progress = seekBar.getProgress();
            owner.player.seekTo(owner.progress);
            if(owner.wasPlaying)
                owner.player.play();
            owner.handler.post(owner.progressUpdater);
            if(owner.seekListener != null){
                owner.seekListener.onSeekTo(owner.progress);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
