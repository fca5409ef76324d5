/*
 * Horizontal list adapter for face items that picks a view per item type, tracks one selected row
 * and starts downloads for items not yet fetched. Each tap is first reported to statistics and
 * then routed by view type. Type 0 selects the row, type 3 starts a download and stops there, and
 * other types go to the base click dispatch. downloadingIds is shared with
 * DownloadProgressListener, which removes indices as downloads end and checks the list's newest
 * entry to decide whether a finished item gets selected.
 */
package cn.garmevio.gufeng.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.gufeng.bean.FaceData;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.gufeng.widget.FaceDownload;
import cn.garmevio.gufeng.widget.FaceItem;
import cn.garmevio.gufeng.widget.FaceRecommend;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.statistics.MyBeautyStat;

import java.util.LinkedList;

import my.zaldeZo.R;

public class GuFengFaceRecyclerAdapter extends HorizontalRecyclerViewAdapter<FaceData, ViewHolder> {
    /**
     * -1 means no selection; getItem(-1) returns null, so the first selectItem has no old row to
     * clear.
     */
    private int selectedPosition = -1;// 当前选中item位置
    /**
     * Indices of items being downloaded, in start order. startDownload refuses duplicates, so the
     * last entry is always the most recent request.
     */
    LinkedList<Integer> downloadingIds = new LinkedList<>();

    public GuFengFaceRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Positions outside the list, such as the initial -1 selection, are ignored.
     */
    public final void refreshItem(int position) {
        if (isValidPosition(position)) {
            notifyItemChanged(position);
        }
    }

    private void reportItemClick(int position) {
        FaceData item = getItem(position);
        if (item != null) {
            MyBeautyStat.onClickByRes(2131822589, String.valueOf(item.getIndex()));
        }
    }

    @Override
    protected void dispatchItemClick(View view, int position) {
        reportItemClick(position);
        // Type 3 returns early, so the outer listener is not told about a tap that only launched a
        // download. Types 0 and 2 and unknown types fall through to the base dispatch.
        switch (getItemViewType(position)) {
            case 0:
                selectItem(position);
                break;
            case 2:
                break;
            case 3:
                startDownload((FaceDownload) view, position);
                return;
        }
        super.dispatchItemClick(view, position);
    }

    @Override
    public View createItemView(int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = new FaceItem(context);
                break;
            case 2:
                itemView = new FaceRecommend(context);
                break;
            case 3:
                itemView = new FaceDownload(context);
                break;
            default:
                break;
        }
        return itemView;
    }

    /**
     * Moves the completed flag from the old selected item to the new one and redraws both rows,
     * then brings the new row into view. Selecting the current position again does nothing.
     */
    public void selectItem(int position) {
        if (selectedPosition != position) {
            FaceData item;
            int oldPosition = selectedPosition;
            selectedPosition = position;

            item = getItem(oldPosition);
            if (item != null) {
                item.setCompleted(false);
                refreshItem(oldPosition);
            }

            item = getItem(position);
            if (item != null) {
                item.setCompleted(true);
                refreshItem(position);
            }
            scrollToPositionSafely(selectedPosition);
        }
    }

    @Override
    public int getLayoutResId() {
        // Returning 0 makes the base onCreateViewHolder build views through createItemView instead
        // of inflating a layout.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        FaceData data = getItem(position);
        // Missing data and unknown item types both map to view type 0.
        if (data == null) return 0;
        switch (data.getItemType()) {
            case 0:
            default:
                type = 0;
                break;

            case 2:
                type = 2;
                break;

            case 3:
                type = 3;
                break;
        }
        return type;
    }

    public void restoreSelection(int selectedPosition) {
        // Only the index changes: no item's completed flag is set and no row is redrawn.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(@NonNull ViewHolder holder, FaceData data, int position) {
        FaceItem view = (FaceItem) holder.itemView;
        view.setData(data);
    }

    private void startDownload(FaceDownload view, int position) {
        // Login is checked first; a logged-out user gets a toast, and no state changes.
        if (!LoginChecker.isLoggedIn(context, null)) {
            ToastUtils2.show(context.getApplicationContext(), context.getString(R.string.gufeng_login_to_download));
            return;
        }

        FaceData data = getItem(position);
        if (view == null || data == null) return;
        // A second tap on an item that is already downloading is ignored.
        if (downloadingIds.contains(data.getIndex())) return;
        downloadingIds.add(data.getIndex());
        int state = 1;
        data.setDownloadState(state);
        view.setStatus(state);

        // The bar starts at 5. The same 5 is passed as the listener's floor, so smaller progress
        // reports cannot move it back.
        state = 5;
        data.setLoadProgress(state);
        view.setProgress(state);

        // The listener keeps this view and position, so its later callbacks update this view and
        // redraw this position.
        MaterialConfig.getInstance().loadAppendWrapped(data.getResource(), new DownloadProgressListener(this, state, data, view, position));
    }

}
