/*
 * Listens to the unlock popup for one item and the row view it was opened from. A picked resource
 * records its unlock flag and starts that item's download. During a download-all pass, the pick
 * instead clicks the download-all button again.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class ThemeUnlockCallback implements ResUnlockHelper.UnlockListener {
    final DownloadItem item;
    final View view;
    final ThemeIntroPage page;

    ThemeUnlockCallback(ThemeIntroPage themeIntroPage, DownloadItem downloadItem, View view) {
        this.page = themeIntroPage;
        this.item = downloadItem;
        this.view = view;
    }

    @Override
    public void onComplete() {
        this.page.popup.setProgressVisible(true);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onItemPicked(BaseRes baseRes) {
        // While paused, which IntroViewClickListener sets, no flag is recorded. The pick just
        // re-runs the download-all click on the page.
        if (this.page.paused) {
            this.page.touchListener.onClick(this.page.downloadButton);
            return;
        }
        // This is the same "theme_unlock_id_" key that the click handlers pass to checkFlag, built
        // here from the picked resource's id.
        PreferenceUtils.updateFlag(this.page.getContext(), "theme_unlock_id_" + baseRes.m_id);
        StatTracker.trackResId(this.page.getContext(), R.integer.track_unlock_theme_download);
        Toast.makeText(this.page.getContext(), R.string.unlocked, Toast.LENGTH_SHORT).show();
        this.item.locked = false;
        if (this.item != null) {
            ThemeMaterialHelper.reportDownloadStat(this.item.type, this.item.theme);
        }
        this.page.startDownload(this.view, this.item);
    }

    @Override
    public void onRetry() {
        // Retry opens the login screen through the page's site.
        this.page.site.openLogin(this.page.getContext());
    }
}
