/*
 * Refresh loop for VideoSeekBar: each run copies position and buffered position into the bar and
 * the elapsed label, then reposts itself 10 ms later. It stops once the player is null or
 * released, or after an exception skips the repost.
 */
package cn.garmevio.video.exomediaplayer;

class ProgressUpdater implements Runnable {
    final VideoSeekBar owner;

    ProgressUpdater(VideoSeekBar outter){
        this.owner = outter;
    }
    @Override
    public void run() {
        try {
            if (owner.player != null && !owner.player.isReleased()) {
                int position = owner.player.getCurrentPosition();
                int bufferedPostion = owner.player.getBufferedPosition();
                owner.seekBar.setProgress(position);
                owner.currentTime.setText(owner.formatTime(position));
                owner.setSecondaryProgress(bufferedPostion);
                owner.handler.postDelayed(owner.progressUpdater, 10);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
