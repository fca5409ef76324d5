/*
 * Receives download callbacks for the filter detail page and copies them into the page's
 * downloadState and downloadProgress, then refreshes the download button. Failure picks partially
 * downloaded or not downloaded by comparing the recorded progress with the filter resource list
 * size. Success also submits credits for the theme's first filter id and for the theme id.
 * Per-item callbacks are ignored.
 */
package cn.garmevio.filterManage;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.resource.ResourceItem;
import my.zaldeZo.R;

class FilterDetailDownloadListener implements ThemeMaterialHelper.ResLoadCallback
{
    final FilterDetailPage page;

    FilterDetailDownloadListener(FilterDetailPage page){
        this.page = page;
    }

    @Override
    public void onResourcesProgress(int req_id, ResourceItem[] loaded_arr, int total_count){
        // 202: downloading
        page.downloadState = 202;
        // Stores total_count as the progress value that onResourcesFailed later compares with the
        // list size.
        page.downloadProgress = total_count;
    }

    @Override
    public void onResourcesFailed(int req_id, ResourceItem[] error_arr){
        // 204: partially downloaded, 201: not downloaded
        if(page.downloadProgress > 0 && page.downloadProgress < page.filterResList.size()){
            page.downloadState = 204;
        }else{
            page.downloadState = 201;
        }

        // No dialog may be showing, so dismissal is guarded.
        if(page.dialog != null)
            page.dialog.dismiss();

        page.setDownloadBtnState(page.downloadState);
    }

    @Override
    public void onResourceLoaded(int req_id, ResourceItem result){}

    @Override
    public void onResourceFailed(int req_id, ResourceItem error){}

    @Override
    public void onResourcesLoaded(int req_id, ResourceItem[] loaded_arr){
        // 203: downloaded
        page.downloadState = 203;
        page.downloadProgress = loaded_arr.length;
        page.setDownloadBtnState(page.downloadState);

        CreditsUtil.submitCreditsAsync(page.theme.m_filterIDArr[0] + "", page.getContext(), R.integer.积分_首次使用新素材);
        CreditsUtil.submitCreditsAsync(page.theme.m_id + "", page.getContext(), R.integer.积分_首次使用新素材);
    }
}
