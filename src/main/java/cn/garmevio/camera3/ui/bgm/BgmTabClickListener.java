/*
 * Switches the background-music panel between its music tab and its volume tab, and folds or
 * unfolds it, through fields shared with BgmUIV3. useVolumeButton records which tab is current.
 * Tapping the other tab's button unfolds the panel and shows that tab, while tapping the current
 * tab's button toggles the fold. After either branch, the inactive button is set to unselected
 * with the active button's fold state and its tab is hidden. Each tap is logged by string
 * resource.
 */
package cn.garmevio.camera3.ui.bgm;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

/**
 * 点击BGM和Volume按钮图标，切换标签页。
 *
 */
class BgmTabClickListener implements View.OnClickListener {

    final BgmUIV3 bgmView;

    BgmTabClickListener(BgmUIV3 bgmView) {
        this.bgmView = bgmView;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while clickable is false, before any statistics are logged.
        if (!bgmView.clickable) return;

        if (v == bgmView.bgmButton) {
            MyBeautyStat.onClickByRes(R.string.camera_bgm_tab_music);

            if (bgmView.useVolumeButton) {
                // onFoldChanged is sent only when the shared folded flag differs from the new
                // state, so repeated taps do not notify the callback again.
                if (bgmView.callback != null && bgmView.folded) {
                    bgmView.callback.onFoldChanged(false);
                }

                bgmView.bgmButton.setBtnStatus(true, false);
                bgmView.bgmTab.setVisibility(View.VISIBLE);
            } else {
                if (bgmView.bgmButton.isFold()) {
                    // 已折叠：展开并显示面板
                    if (bgmView.callback != null && bgmView.folded) {
                        bgmView.callback.onFoldChanged(false);
                    }
                    bgmView.bgmButton.setBtnStatus(true, false);
                    bgmView.bgmTab.setVisibility(View.VISIBLE);
                } else {
                    // 未折叠：折叠面板
                    if (bgmView.callback != null && !bgmView.folded) {
                        bgmView.callback.onFoldChanged(true);
                    }

                    bgmView.bgmButton.setBtnStatus(true, true);
                }
            }

            // Set after the branch, so the check above still saw which tab was current before this
            // tap.
            bgmView.useVolumeButton = false;

            // Read after the branch above so the inactive button mirrors the fold state just
            // chosen.
            bgmView.volumeButton.setBtnStatus(false, bgmView.bgmButton.isFold());
            bgmView.volumeTab.setVisibility(View.GONE);
        } else if (v == bgmView.volumeButton) {
            MyBeautyStat.onClickByRes(R.string.camera_bgm_tab_volume);

            if (bgmView.useVolumeButton) {
                if (bgmView.volumeButton.isFold()) {
                    // 已折叠：展开并显示面板
                    if (bgmView.callback != null && bgmView.folded) {
                        bgmView.callback.onFoldChanged(false);
                    }
                    bgmView.volumeButton.setBtnStatus(true, false);
                    bgmView.volumeTab.setVisibility(View.VISIBLE);
                } else {
                    // 未折叠：折叠面板
                    if (bgmView.callback != null && !bgmView.folded) {
                        bgmView.callback.onFoldChanged(true);
                    }

                    bgmView.volumeButton.setBtnStatus(true, true);
                }
            } else {
                if (bgmView.callback != null && bgmView.folded) {
                    bgmView.callback.onFoldChanged(false);
                }

                bgmView.volumeButton.setBtnStatus(true, false);
                bgmView.volumeTab.setVisibility(View.VISIBLE);
            }

            bgmView.useVolumeButton = true;

            bgmView.bgmButton.setBtnStatus(false, bgmView.volumeButton.isFold());
            bgmView.bgmTab.setVisibility(View.GONE);
        }
    }
}
