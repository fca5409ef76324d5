/*
 * Item callback for the theme intro page. It starts a download, or shows the unlock popup for a
 * locked item whose unlock flag is set. For a finished item it opens the album with the tapped
 * resource's type and id.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.ResType;

import java.util.HashMap;

class ThemeItemActionCallback implements BaseItem.ItemCallback {
    final ThemeIntroPage page;

    ThemeItemActionCallback(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onItemAction(View view, DownloadItem downloadItem, boolean userAction) {
        if (downloadItem.locked && PreferenceUtils.checkFlag(this.page.getContext(), (Object) ("theme_unlock_id_" + downloadItem.theme.m_id))) {
            this.page.showPopup(view, downloadItem);
            return;
        }
        // Items without resources but with ids get a single network check, guarded by
        // networkDialogShown. The download still starts below either way.
        if (downloadItem.resList == null || downloadItem.resList.size() == 0) {
            if (downloadItem.ids != null && downloadItem.ids.length > 0 && !this.page.networkDialogShown) {
                this.page.checkNetworkAndShow();
            }
        }
        downloadItem.locked = false;
        if (downloadItem != null) {
            ThemeMaterialHelper.reportDownloadStat(downloadItem.type, downloadItem.theme);
        }
        this.page.startDownload(view, downloadItem);
    }

    @Override
    public void onItemSelected(DownloadItem downloadItem) {
    }

    @Override
    public void onItemProgress(DownloadItem downloadItem, int position) {
        // The bounds check is needed because the resource at position is read even for DECORATE.
        // For example, with 3 resources, position 2 opens and position 3 does nothing.
        if (downloadItem != null && downloadItem.resList != null && downloadItem.resList.size() > position) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", downloadItem.type);
            int resId = downloadItem.resList.get(position).m_id;
            // DECORATE items send the theme id, and every other type sends the tapped resource's
            // id.
            hashMap.put("id", Integer.valueOf(downloadItem.type == ResType.DECORATE ? downloadItem.theme.m_id : resId));
            this.page.site.openAlbumForIntro(this.page.getContext(), hashMap);
        }
    }
}
