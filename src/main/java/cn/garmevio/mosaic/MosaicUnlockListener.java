/*
 * Handles callbacks from the ad recommendation controller. When a recommended resource is chosen
 * and exists in the list, its unlock tag is removed and the item is unlocked and selected. Closing
 * is forwarded to the page's site.
 */
package cn.garmevio.mosaic;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;

class MosaicUnlockListener implements AdRecoController.ViewCallback {
	private final MosaicPage page;

	MosaicUnlockListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(BaseRes baseRes) {
		//选中推荐的内容了
		if(baseRes != null && page.listAdapter != null && page.listAdapter.findIndex(baseRes.m_id) != -1)
		{
			// Without this tag, the item click path no longer sends this item to unlock.
			PreferenceUtils.removeTag(page.getContext(), "mosaic_paint_unlock_id_" + baseRes.m_id);
			page.listAdapter.unlockItem(baseRes.m_id);
			page.listAdapter.selectById(baseRes.m_id);
		}
	}


	@Override
	public void onStart() {

	}

	@Override
	public void onMode(int mode) {

	}

	@Override
	public void onClose() {
		if(page.site != null) {
			page.site.onRecommendClose(page.getContext());
		}
	}

	@Override
	public void onFinish() {

	}
}
