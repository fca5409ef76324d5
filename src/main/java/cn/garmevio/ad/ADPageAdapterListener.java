/*
 * Adapter click callback for the ad page: while the page accepts input, it selects the clicked ad
 * by its id and scrolls the list to the ad's stored position.
 */
package cn.garmevio.ad;

class ADPageAdapterListener implements ADCommonAdapter.OnItemClickListener {

    final ADPage page;

    ADPageAdapterListener(ADPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(ADCommonAdapter.AdInfo info, int index) {
        if (page.uiEnabled) {
            if (info instanceof ADCommonAdapter.AdInfo) {
                page.selectItem(info.adId);
                page.scrollToPosition(info.position);
            }
        }
    }
}
