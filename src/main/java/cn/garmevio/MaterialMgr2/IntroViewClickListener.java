/*
 * Touch handler for the intro page's back and download-all buttons. Back leaves the page.
 * Download-all walks the page items and starts every item that is waiting, stopping at the first
 * locked item whose unlock flag is set. The press callbacks do nothing, so only the click has an
 * effect.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

class IntroViewClickListener extends ScaleTouchListener {
    final ThemeIntroPage page;

    IntroViewClickListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onPressed(View view) {
    }

    @Override
    public void onPressStateChanged(View view) {
    }

    @Override
    public void onClick(View view) {
        if (view == this.page.backButton) {
            this.page.onBack();
        } else if (view == this.page.downloadButton && this.page.items != null) {
            // The paused flag tells ThemeUnlockCallback to click this button again once an item is
            // picked. onResourcesFailed clears it.
            this.page.paused = true;
            boolean started = false;
            int size = this.page.items.size();
            for (int i = 0; i < size; i++) {
                DownloadItem downloadItem = this.page.items.get(i);
                View findViewWithTag = this.page.listView.findViewWithTag(downloadItem.viewTag);
                // Only items in state 201 or 204, the two states onResourcesFailed assigns, are
                // picked up. Items in 202 or 203 are skipped.
                if (downloadItem.state == 204 || downloadItem.state == 201) {
                    if (downloadItem.locked && PreferenceUtils.checkFlag(this.page.getContext(), (Object) ("theme_unlock_id_" + downloadItem.theme.m_id))) {
                        this.page.showPopup(findViewWithTag, downloadItem);
                        // Breaking here leaves later items unstarted in this pass, but items
                        // earlier in the list have already been started.
                        break;
                    } else {
                        downloadItem.locked = false;
                        this.page.startDownload(findViewWithTag, downloadItem);
                        started = true;
                    }
                }
            }
            // The tracking call and the switch to state 202 happen only when at least one item
            // actually started.
            if (started) {
                MyBeautyStat.trackDownload(MyBeautyStat.DownloadType.全部, false, "" + this.page.theme.m_tjId);
                this.page.downloadState = 202;
                this.page.setDownloadBtnState(this.page.downloadState);
            }
        }
    }
}
