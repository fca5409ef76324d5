/*
 * Starts background music once the sticker sound is ready, applying the stored volume first.
 * Volume-change events from the sound manager are ignored.
 */
package cn.garmevio.lightApp06;

import android.media.MediaPlayer;

class VideoStickerPlayerListener extends cn.garmevio.dynamicSticker.StickerSoundManager.SoundListener
{
    final BeautyVideoPageV3 page;

    VideoStickerPlayerListener(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public void onVolumeChanged(int streamType, int volume, boolean isMaxVolume) {
    }

    @Override
    public void onSoundReady(cn.garmevio.dynamicSticker.SoundPlayer player, MediaPlayer mp) {
        // musicVolume is kept on a 0–100 scale, so a stored 35 reaches the player as 0.35.
        page.setMusicVolume(this.page.musicVolume / 100.0F);

        if (page.musicPlayer != null) {
            int i = 0;
            if (page.bgmRes != null) {
                // The saved offset applies only while a track is selected. An offset of 0 or less,
                // or no selected track, falls back to a plain start.
                i = (int) page.musicStartTime;
            }
            if (i > 0) {
                page.musicPlayer.startFrom(i);
            } else {
                page.musicPlayer.start();
            }
        }

        if (page.progressBar != null) {
            // The progress bar restarts from 0 together with the music.
            page.progressBar.setProgress(0);
        }
    }
}
