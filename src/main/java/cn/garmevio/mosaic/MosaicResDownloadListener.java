/*
 * Reacts to resource download results for the mosaic list of owner.page. A failure shows a toast
 * and marks the item as needing download again. A success records a new flag, marks the item NEW
 * and selects it if it is the item last clicked. Progress updates are ignored.
 */
package cn.garmevio.mosaic;

import android.widget.Toast;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;

import my.zaldeZo.R;

class MosaicResDownloadListener implements ResourceManager.LoadListener {
    final MosaicItemClickListener owner;

    MosaicResDownloadListener(MosaicItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int requestId, ResourceItem res) {
        Toast.makeText(owner.page.getContext(), owner.page.getResources()
                .getString(R.string.download_fail_tip), Toast.LENGTH_SHORT).show();
        // Items are found by the resource's m_id, so res must be a BaseRes; the adapter update is
        // skipped while listAdapter is null.
        if (owner.page.listAdapter != null) {
            owner.page.listAdapter.setItemStyle(((BaseRes) res).m_id,
                    RecommendAdapter.ItemInfo.Style.NEED_DOWNLOAD);
        }
    }

    @Override
    public void onSuccess(int requestId, ResourceItem res) {
        // On success the id is registered as a new mosaic.
        ResourceMgr.AddMosaicNewFlag(owner.page.getContext(), ((BaseRes) res).m_id);
        if (owner.page.listAdapter != null) {
            owner.page.listAdapter.setItemStyle(((BaseRes) res).m_id,
                    RecommendAdapter.ItemInfo.Style.NEW);
            // Only the download matching clickedId is selected automatically.
            if (owner.page.clickedId == ((BaseRes) res).m_id) {
                owner.page.listAdapter.selectById(((BaseRes) res).m_id);
            }
        }
    }

    @Override
    public void onProgress(int requestId, ResourceItem res, int progress) {

    }
}
