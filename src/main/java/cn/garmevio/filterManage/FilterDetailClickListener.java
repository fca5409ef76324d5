/*
 * Handles taps on the filter detail page's back and download buttons, reading and writing the
 * page's shared download and unlock state. Back leaves through the page's site. Download does one
 * of three things: it starts the download, reruns the load path, or launches the downloaded
 * filter. Taps do nothing while the page's pendingCallback flag is false, and back clears that
 * flag, so a second tap cannot navigate again.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.beautify4.UiMode;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.ResType;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class FilterDetailClickListener extends ScaleTouchListener
{
    final FilterDetailPage page;

    FilterDetailClickListener(FilterDetailPage page){
        this.page = page;
    }

    @Override
    public void onClick(View v){
        if(!page.pendingCallback) return;

        if(v == page.backButton){
            page.pendingCallback = false;

            // params stays null unless the page has reached the downloaded state, in which case
            // is_download is sent.
            HashMap<String, Object> params = null;

            // 203: downloaded
            if(page.downloadState == 203) {
                params = new HashMap<>();
                params.put("is_download", true);
            }

            page.site.onBack(page.getContext(), params);
        }else if(v == page.downloadButton){
            // 201/204: not (fully) downloaded
            if(page.downloadState == 204 || page.downloadState == 201){
                // Downloads directly only when the in-memory unlocked flag and the persisted
                // per-theme flag are both set. Otherwise it clears the in-memory flag, reports a
                // download stat and reloads the filters.
                if(page.themeUnlocked && PreferenceUtils.hasFlag(page.getContext(), "theme_unlock_id_" + page.theme.m_id)){
                    page.startDownload();
                }else{
                    page.themeUnlocked = false;
                    ThemeMaterialHelper.reportDownloadStat(ResType.FILTER, page.theme);
                    page.loadFilters();
                }
            }else if(page.downloadState == 203){
                // Launch is skipped when the filter resource list is null or empty; otherwise it
                // passes the theme's first filter id as material_id.
                if(page.filterResList != null && page.filterResList.size() > 0){
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("material_type", UiMode.LVJING.GetValue());
                    params.put("material_id", page.theme.m_filterIDArr[0]);
                    page.site.launch(page.getContext(), params);
                }
            }
        }
    }

    @Override
    public void onPressStateChanged(View v){}

    @Override
    public void onPressed(View v){}
}
