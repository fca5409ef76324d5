/*
 * Receives resource panel events from AdRecoController. Finishing a download and selecting a
 * resource each end a statistics page keyed by a string resource. Closing the panel sends the
 * page's site to its default screen, and mode and start events are ignored.
 */
package cn.garmevio.gufeng;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class ResourceSelectListener implements AdRecoController.ViewCallback {
    final GuFengFacePage page;

    ResourceSelectListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onMode(int mode) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        MyBeautyStat.onPageEndByRes(R.string.faceu_adjust_page_resource_downloading_finish);
    }

    @Override
    public void onItemSelected(BaseRes res) {
        MyBeautyStat.onPageEndByRes(R.string.faceu_adjust_page_resource_click);
    }

    @Override
    public void onClose() {
        // With no site set, closing does nothing.
        if (this.page.site != null) {
            this.page.site.openDefault(page.getContext());
        }
    }
}
