/*
 * Carries events from the BgmUIV3 panel into CameraMusicView: fold changes, the tab closing, music
 * selection and deselection, and drags on the volume seek bars. It reads and writes the music
 * view's shared volume fields, its clip info and its listener. Volumes are forwarded to the
 * listener scaled from 0–100 to 0–1, so 50 becomes 0.5. The fromUser flag here marks which bar
 * moved: true for the music bar, false for the record bar.
 */
package cn.garmevio.camera3.ui.bgm;

import android.widget.Toast;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.model.ResourceItem;

import my.zaldeZo.R;

/**
 * 配乐UI回调
 */
class CameraMusicViewCallback implements BgmUIV3.BgmCallback {

    final CameraMusicView musicView;

    CameraMusicViewCallback(CameraMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onFoldChanged(boolean folded) {
        // 等同于关闭
        if (folded) {
            // Only folding is acted on; an unfold event is ignored here.
            musicView.showBgmPanel(false);
        }
    }

    @Override
    public void onBgmTabClosed() {
        musicView.showSelectMusicPage();
        //缩放动画
        if (musicView.selectMusicPage.isHidden()) {
            musicView.animateSelectMusic(true);
        }
    }

    @Override
    public void onStopTracking(ColorSeekBar bar, int progress, boolean fromUser) {
        musicView.updateCirclePanel(fromUser, bar, progress);
        // 通知音量变更
        if (musicView.listener != null) {
            // 内部音量从0 ~ 100映射到0 ~ 1
            musicView.listener.onVolumeChanged(1.0f * progress / 100, fromUser);
        }
    }

    @Override
    public void onBgmSelected(ResourceItem resPackage) {
        musicView.clearClipInfo();

        // A null item, or an item of type 0 or -12, counts as no music, which disables the music
        // seek bar whatever recordSeekEnabled is.
        boolean noMusic = resPackage == null || resPackage.getType() == 0 || resPackage.getType() == -12;
        if (musicView.bgmUI != null) {
            musicView.bgmUI.setRecordSeekBar(musicView.recordVolume, musicView.musicSeekEnabled);
            musicView.bgmUI.setMusicSeekBar(musicView.musicVolume, !noMusic && musicView.recordSeekEnabled);
        }

        if (musicView.listener != null) {
            musicView.listener.onBgmSelected(resPackage);
        }
    }

    @Override
    public void onBgmDeselected(ResourceItem resPackage) {
        if (resPackage == null) {
            return;
        }

        long mediaDuration;
        if (musicView.listener != null) {
            long curMillis = musicView.listener.getCurrentDuration() / 1000;
            long bgmDuration = resPackage.getDuration() > 0 ? resPackage.getDuration() : musicView.listener.getBgmDuration();
            // Rounded to whole seconds, and the item's own duration wins when it is positive. For
            // example, 1400 ms gives 1 and is rejected below as too short, while 1600 ms gives 2
            // and is accepted.
            mediaDuration = Math.round(bgmDuration / 1000f);
        } else {
            // Without a listener the duration is 0, so any item that is not already being clipped
            // gets the too-short toast.
            mediaDuration = 0;
        }
        // Tapping the item already being clipped only toggles the clip view; the clip info is not
        // rebuilt.
        if (musicView.clipInfo != null && resPackage.getType() == musicView.clipInfo.type
                && musicView.clipMusicView != null && musicView.clipMusicView.getFrequencyInfo() == musicView.clipInfo) {
            // 已是正在裁切的音乐，切换裁切界面的显示
            musicView.showClipMusicView(musicView.clipMusicView.isFolded());

        } else if (mediaDuration < 1.1f) {
            Toast.makeText(musicView.getContext().getApplicationContext(), R.string.bgm_music_too_short, Toast.LENGTH_SHORT).show();
        } else {
            musicView.clipInfo = musicView.buildClipInfo(resPackage);

            musicView.applyClipInfo(musicView.clipInfo);
            musicView.showClipMusicView(true);
        }
    }

    @Override
    public boolean isBgmEnabled() {
        // Music counts as enabled only while a clip view exists and is unfolded.
        return musicView.clipMusicView != null && !musicView.clipMusicView.isFolded();
    }

    @Override
    public void onProgressChanged(ColorSeekBar bar, int progress, boolean fromUser) {
        musicView.hideCirclePanel();

        if (fromUser) {
            //设置音乐音量
            musicView.musicVolume = progress;
        } else {
            //设置录音音量
            musicView.recordVolume = progress;
            // While musicSeekEnabled is false the stored record volume stays 0, though the
            // listener below still receives the raw progress.
            if (!musicView.musicSeekEnabled) {
                musicView.recordVolume = 0;
            }
        }

        //更新音量
        if (musicView.listener != null) {
            //内部音量从0 ~ 100映射到0 ~ 1
            musicView.listener.onVolumeChanged(1.0f * progress / 100, fromUser);
        }
    }

    @Override
    public void onStartTracking(ColorSeekBar bar, int progress, boolean fromUser) {
        musicView.updateCirclePanel(fromUser, bar, progress);
    }
}
