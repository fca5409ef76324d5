/*
 * Reacts to the unlock flow for the filter detail page's theme. A picked theme stores a per-theme
 * unlock flag, which the download button checks, then reports a stat, shows a toast and reloads
 * the filters with the page's unlocked flag cleared. Completion shows the downloader's progress,
 * and retry opens login through the page's site.
 */
package cn.garmevio.filterManage;

import android.widget.Toast;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.MaterialMgr2.ResUnlockHelper;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;

class ThemeUnlockListener implements ResUnlockHelper.UnlockListener
{
    final FilterDetailPage page;

    ThemeUnlockListener(FilterDetailPage page){
        this.page = page;
    }

    @Override
    public void onClose(){
    }

    @Override
    public void onItemPicked(BaseRes item){
        int id = item.m_id;
        // The key uses the picked item's id, while the download button checks the key built from
        // the page theme's id.
        PreferenceUtils.putFlag(page.getContext(), "theme_unlock_id_" + id);
        StatTracker.trackResId(page.getContext(), 2131362447);
        Toast.makeText(page.getContext(), 2131822289, Toast.LENGTH_SHORT).show();

        page.themeUnlocked = false;
        ThemeMaterialHelper.reportDownloadStat(ResType.FILTER, page.theme);
        page.loadFilters();
    }

    @Override
    public void onComplete(){
        page.downloader.setProgressVisible(true);
    }

    @Override
    public void onRetry(){
        page.site.launchLogin(page.getContext());
    }
}
