/*
 * Relays background-music panel events to a BeautyVideoPageV3 by writing its music fields directly
 * and calling its refresh, volume, pause and resume methods. Showing a panel dims the progress
 * bar, and hiding the whole panel restores it and resumes the preview. Volume sliders report a
 * fraction, which is stored as a 0–100 integer.
 */
package cn.garmevio.lightApp06;

class MusicPanelListener extends cn.garmevio.camera3.ui.bgm.CameraMusicView.CameraMusicListenerAdapter
{
    final BeautyVideoPageV3 page;

    MusicPanelListener(BeautyVideoPageV3 p) {
        this.page = p;
    }

    @Override
    public void onBgmSelected(cn.garmevio.camera3.model.ResourceItem r) {
        // A newly picked track starts from its beginning, so the offset chosen for the previous
        // track is discarded before the page refreshes.
        page.musicStartTime = 0;

        page.bgmRes = r;

        page.refreshBgmState();

        page.setBgmSoundRes(r);
    }

    @Override
    public long getBgmDuration() {
        // Reports 0 when the page has no music player.
        if (page.musicPlayer != null) {
            return page.musicPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void onSelectionChanged() {
        if (page.progressBar != null) {
            page.progressBar.setProgressAlpha(true);
            page.progressBar.setRunning(false);
        }
    }

    @Override
    public void onBgmPanelShown() {
        super.onBgmPanelShown();
        if (page.progressBar != null) {
            page.progressBar.setProgressAlpha(false);
        }
    }

    @Override
    public void onBgmPanelHidden() {
        super.onBgmPanelHidden();

        if (page.progressBar != null) {
            page.progressBar.setProgressAlpha(true);
            page.progressBar.setRunning(false);
        }

        // The preview resumes only when the whole panel hides. onSelectMusicShown is the event
        // that pauses it.
        page.resumePreview();
    }

    @Override
    public void onSelectMusicShown() {
        super.onSelectMusicShown();
        if (page.progressBar != null) {
            page.progressBar.setProgressAlpha(false);
        }
        page.pausePreview();
    }

    @Override
    public long getCurrentDuration() {
        return page.videoDuration;
    }

    @Override
    public void onVolumeChanged(float value, boolean isBgm) {
        if (isBgm) {
            // The fraction is scaled and truncated, so 0.35 is stored as 35 and 0.357 is also
            // stored as 35. The current and last fields always get the same value.
            page.musicVolume = (int) (100f * value);
            page.lastMusicVolume = page.musicVolume;
            page.setMusicVolume(value);
        } else {
            page.videoVolume = (int) (100f * value);
            page.lastVideoVolume = page.videoVolume;
            page.setVideoVolume(value);
        }
    }

    @Override
    public void onMusicVolume(int sec) {
        // The int argument becomes the music start offset. While the preview is paused the player
        // only seeks there. While it runs, music restarts from the offset and the progress bar
        // rewinds to 0.
        page.musicStartTime = sec;
        if (page.previewPaused) {
            if (page.musicPlayer != null) {
                page.musicPlayer.seekTo((int)page.musicStartTime);
            }
        } else {
            if (page.musicPlayer != null) {
                page.musicPlayer.startFrom((int)page.musicStartTime);
            }
            if (page.progressBar != null) {
                page.progressBar.setProgress(0);
            }
        }
    }
}
