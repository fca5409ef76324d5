/*
 * Mirrors one item download's progress, success and failure onto its FaceData and FaceDownload
 * view. When the download ends, it removes the item's index from the adapter's shared
 * downloadingIds list. A failure leaves the item type unchanged, so a later tap on the row starts
 * the download again.
 */
package cn.garmevio.gufeng.adapter;

import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.gufeng.widget.FaceDownload;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class DownloadProgressListener implements ResourceManager.LoadListener {
    final GuFengFaceRecyclerAdapter adapter;
    final int targetProgress;
    final FaceData item;
    final FaceDownload download;
    final int position;

    DownloadProgressListener(GuFengFaceRecyclerAdapter guFengFaceRecyclerAdapter, int startProgress, FaceData data, FaceDownload faceDownload, int itemPosition) {
        adapter = guFengFaceRecyclerAdapter;
        targetProgress = startProgress;
        item = data;
        download = faceDownload;
        position = itemPosition;
    }

    @Override
    public void onProgress(int requestId, ResourceItem resourceItem, int progress) {
        // Reports below the starting value are dropped, so with a start of 5 a report of 3 leaves
        // the bar at 5.
        if (progress >= targetProgress) {
            item.setLoadProgress(progress);
            download.setProgress(progress);
        }
    }

    @Override
    public void onSuccess(int requestId, ResourceItem resourceItem) {
        item.setLoadProgress(100);
        item.setDownloadState(2);
        // With type 0, the next bind uses an ordinary item view instead of the download view.
        item.setItemType(0);

        // The newest entry is read before the removal. With [4, 9] pending, finishing 9 selects
        // that row and notifies the listener, while finishing 4 only redraws its row.
        int lastId = adapter.downloadingIds.get(adapter.downloadingIds.size() - 1);
        int downloadId = item.getIndex();
        adapter.downloadingIds.remove(Integer.valueOf(item.getIndex()));
        if (downloadId == lastId) {
            adapter.selectItem(position);
            if (adapter.listener != null) {
                adapter.listener.onItemClick(download, position);
            }
        } else {
            item.setCompleted(false);
            adapter.refreshItem(position);
        }
    }

    @Override
    public void onFail(int requestId, ResourceItem resourceItem) {
        adapter.downloadingIds.remove(Integer.valueOf(item.getIndex()));
        item.setLoadProgress(100);
        item.setDownloadState(0);
        adapter.refreshItem(position);
    }
}
