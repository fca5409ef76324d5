/*
 * Handles results from the select-music page. On close, or on a valid pick, it unfolds the panel
 * and animates the page away. For a pick, it then finds the matching panel item and posts it to
 * the listener 300 ms later through DelayedMusicSelect.
 */
package cn.garmevio.camera3.ui.bgm;

import android.widget.Toast;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.video.model.FrequencyInfo;
import cn.garmevio.video.music.SelectMusicPage;

import my.zaldeZo.R;

/**
 * 从选择音乐页选择音乐回调
 */
class SelectMusicListener implements SelectMusicPage.MusicSelectListener {

    final CameraMusicView musicView;

    SelectMusicListener(CameraMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onClose() {
        //展开面板
        if (musicView.bgmUI != null && musicView.bgmUI.isFolded()) {
            musicView.showBgmPanel(true);
        }
        //关闭选择音乐界面
        if (musicView.selectMusicPage != null && !musicView.selectMusicPage.isHidden()) {
            musicView.animateSelectMusic(false);
        }
    }

    @Override
    public void onMusicSelected(FrequencyInfo info) {
        if (info == null) {
            return;
        }

        // Rejects anything under 1.1 s: 1000 ms gives 1.0 and is refused, while 1100 ms gives 1.1
        // and passes.
        if (info.getDuration() / 1000f < 1.1f) {
            Toast.makeText(musicView.getContext().getApplicationContext(), R.string.bgm_music_too_short, Toast.LENGTH_SHORT).show();
            return;
        }

        //展开面板
        if (musicView.bgmUI != null && musicView.bgmUI.isFolded()) {
            musicView.showBgmPanel(true);
        }
        //关闭选择音乐界面
        if (musicView.selectMusicPage != null && !musicView.selectMusicPage.isHidden()) {
            musicView.animateSelectMusic(false);
        }

        // 选中拥有相同音乐文件的资源项
        ResourceItem bgmInfo;

        if (musicView.bgmUI != null) {
            // With the music tab shown, the lookup also passes -8; otherwise findBgmInfo searches
            // by the frequency info alone.
            if (musicView.bgmUI.isBgmTabShown()) {
                bgmInfo = musicView.bgmUI.getBgmInfoByFrequency(info, -8);
            } else {
                bgmInfo = musicView.bgmUI.findBgmInfo(info);
            }
        } else {
            bgmInfo = null;
        }

        // A matched item is reset to mode 0 and any clip info is cleared; with no match, the
        // delayed notice below still runs and passes null.
        if (bgmInfo != null) {
            bgmInfo.setMode(0);

            musicView.clearClipInfo();
        }

        // 延迟通知选中的音乐
        musicView.postDelayed(new DelayedMusicSelect(this, bgmInfo), 300L);
    }
}
