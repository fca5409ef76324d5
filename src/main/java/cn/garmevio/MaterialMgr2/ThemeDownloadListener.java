/*
 * Receives download events for the intro page's items and keeps each item's state, progress and
 * visible button in step. Each event finds the item whose resId matches, updates the item, and
 * then updates the list row tagged with the item's viewTag. That row may be a BaseItem or a
 * FilterItem. A finished download also submits credits and refreshes the page's overall download
 * state. A failed one picks a retry state and shows the confirm dialog. Events whose resId matches
 * no item are ignored.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.filterManage.FilterItem;
import cn.garmevio.resource.ResourceItem;
import my.zaldeZo.R;

class ThemeDownloadListener implements ThemeMaterialHelper.ResLoadCallback {
    final ThemeIntroPage page;

    ThemeDownloadListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onResourcesProgress(int resId, ResourceItem[] resourceItemArr, int progress) {
        DownloadItem downloadItem = null;
        int size;
        if (this.page.items != null) {
            size = this.page.items.size();
            // A linear scan that keeps the first item with a matching resId. If items is null or
            // nothing matches, downloadItem stays null and the event is dropped.
            for (int index = 0; index < size; index++) {
                if (this.page.items.get(index).resId == resId) {
                    downloadItem = this.page.items.get(index);
                    break;
                }
            }
        }
        if (downloadItem != null) {
            // Progress always forces state 202, which is the state that ItemViewClickListener and
            // ItemClickHandler treat as "downloading".
            downloadItem.state = 202;
            downloadItem.progress = progress;
            View findViewWithTag = this.page.listView.findViewWithTag(downloadItem.viewTag);
            // findViewWithTag searches only the views currently attached to the list. When no row
            // carries the tag, only the item's fields change.
            if (findViewWithTag == null || !(findViewWithTag instanceof BaseItem)) {
                if (findViewWithTag instanceof FilterItem) {
                    ((FilterItem) findViewWithTag).setDownloadBtnState(downloadItem.state, progress);
                }
            } else {
                ((BaseItem) findViewWithTag).setDownloadBtnState(downloadItem.state, progress);
            }
        }
    }

    @Override
    public void onResourcesLoaded(int resId, ResourceItem[] resourceItemArr) {
        DownloadItem downloadItem = null;
        int size;
        String str = "";
        if (this.page.items != null) {
            size = this.page.items.size();
            for (int index = 0; index < size; index++) {
                if (this.page.items.get(index).resId == resId) {
                    downloadItem = this.page.items.get(index);
                    break;
                }
            }
        }
        if (downloadItem != null) {
            // State 203 marks the item as loaded. From then on progress holds the number of loaded
            // resources rather than a progress value.
            downloadItem.state = 203;
            downloadItem.progress = resourceItemArr.length;
            // The overall state is refreshed before the row button changes, so the page button
            // reflects this item's completion.
            this.page.updateDownloadState();
            // The credit key is a per-type prefix plus the item's first id. For example, a FILTER
            // item whose ids[0] is 12 gives "beauty_camera11t12". Types without a case use the
            // default key. ids must have at least one element, or this throws.
            switch (downloadItem.type) {
                case FILTER:
                    str = "beauty_camera11t" + downloadItem.ids[0];
                    break;
                case GLASS:
                    str = "beauty_camera04t" + downloadItem.ids[0];
                    break;
                case MAKEUP_GROUP:
                    str = "beauty_camera05t" + downloadItem.ids[0];
                    break;
                case BRUSH:
                    str = "beauty_camera12t" + downloadItem.ids[0];
                    break;
                case MOSAIC:
                    str = "beauty_camera06t" + downloadItem.ids[0];
                    break;
                case DECORATE:
                    str = "beauty_camera02t" + downloadItem.ids[0];
                    break;
                case FRAME:
                    str = "beauty_camera03t" + downloadItem.ids[0];
                    break;
                default:
                    str = "";
                    break;
            }
            CreditsUtil.submitCreditsAsync(str, this.page.getContext(), R.integer.credit_download_mb_code);
            // A second credit submission is keyed by the theme id, so each finished item submits
            // twice: once for its type and once for its theme.
            CreditsUtil.submitCreditsAsync("beauty_camera14t" + downloadItem.theme.m_id, this.page.getContext(), R.integer.credit_download_mb_code);
            View findViewWithTag = this.page.listView.findViewWithTag(downloadItem.viewTag);
            if (findViewWithTag == null || !(findViewWithTag instanceof BaseItem)) {
                if (findViewWithTag instanceof FilterItem) {
                    ((FilterItem) findViewWithTag).setDownloadBtnState(downloadItem.state, downloadItem.progress);
                }
            } else {
                ((BaseItem) findViewWithTag).setDownloadBtnState(downloadItem.state, downloadItem.progress);
            }
        }
    }

    @Override
    public void onResourceLoaded(int resId, ResourceItem resourceItem) {
    }

    @Override
    public void onResourceFailed(int resId, ResourceItem resourceItem) {
    }

    @Override
    public void onResourcesFailed(int resId, ResourceItem[] resourceItemArr) {
        // Clearing paused ends the download-all pass, so ThemeUnlockCallback unlocks picks
        // normally again.
        this.page.paused = false;
        DownloadItem downloadItem = null;
        int size;
        if (this.page.items != null) {
            size = this.page.items.size();
            for (int index = 0; index < size; index++) {
                if (this.page.items.get(index).resId == resId) {
                    downloadItem = this.page.items.get(index);
                    break;
                }
            }
        }
        if (downloadItem != null) {
            // Example with 5 resources: a progress of 3 is a partial download and gives 204, while
            // a progress of 0 or 5 gives 201. The download-all button retries both states.
            if (downloadItem.progress <= 0 || downloadItem.progress >= downloadItem.resList.size()) {
                downloadItem.state = 201;
            } else {
                downloadItem.state = 204;
            }
            if (this.page.confirmDialog != null) {
                this.page.confirmDialog.show();
            }
            this.page.updateDownloadState();
            View findViewWithTag = this.page.listView.findViewWithTag(downloadItem.viewTag);
            if (findViewWithTag == null || !(findViewWithTag instanceof BaseItem)) {
                if (findViewWithTag instanceof FilterItem) {
                    ((FilterItem) findViewWithTag).setDownloadBtnState(downloadItem.state, 0);
                }
            } else {
                ((BaseItem) findViewWithTag).setDownloadBtnState(downloadItem.state, 0);
            }
        }
    }
}
