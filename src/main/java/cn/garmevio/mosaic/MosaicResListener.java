/*
 * Rebuilds the mosaic material list after a batch of resources loads and tells the adapter how
 * many new entries appeared.
 */
package cn.garmevio.mosaic;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

class MosaicResListener implements ResourceManager.ResourceListener {
	private final MosaicPage page;

	MosaicResListener(MosaicPage page) {
		this.page = page;
	}

	@Override
	public void onResourceLoaded(int res_type, int load_type, ResourceItem data) {

	}

	@Override
	public void onResourcesLoaded(int res_type, int load_type, ResourceItem[] data) {
		// Only non-null batches whose first resource has m_type 2 and whose res_type is MOSAIC
		// trigger a rebuild.
		if (data != null && ((BaseRes) data[0]).m_type == 2 && res_type == ResType.MOSAIC.GetValue()) {
			ArrayList<RecommendAdapter.ItemInfo> _list = MosaicResHelper.getItemList(page.getContext());
			// addNewCount receives the growth: for example, 12 old items and 15 new items give 3.
			// A list that shrinks or stays the same adds nothing.
			if (_list.size() > page.itemList.size()) {
				page.listAdapter.addNewCount(_list.size() - page.itemList.size());
			}
			page.itemList = _list;
			page.listAdapter.setItemList(page.itemList);
			page.listAdapter.notifyDataSetChanged();
		}
	}
}
