/*
 * Shows one group's stickers as a page: a vertical RecyclerView grid, four cells per row, with an
 * optional full-width tip row at the top and a single full-width row when the list is empty. The
 * page also acts as an observer. Each observer call that carries a group index does something only
 * when that index equals mGroupIndex, so setGroupIndex and setCallback must be called before
 * events arrive. Selecting all, toggling items and deleting all skip stickers that checkIsLocalRes
 * flags. After each of these, the page recomputes the selection and reports the delete and
 * select-all button states through StickerManagerPage.Callback. The adapter, the page and the
 * label share the same list object, so deleting entries changes the label's data too.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import my.zaldeZo.R;

/**
 * 贴图资源管理每页的网格列表
 */
public class StickerManagerPagerView extends FrameLayout implements StickerManagerObservable.StickerManagerDataObserver {

    private static final String TAG = "bbb";
    /**
     * Same list object as the label's mDatas and the adapter's mDatas, so removing entries from
     * any of them is seen by all.
     */
    protected ArrayList<StickerInfo> mList;
    /**
     * Compared with the group index passed to each observer call; it stays 0 until setGroupIndex
     * is called.
     */
    protected int mGroupIndex;  //当前Pager页位置
    protected RecyclerView mRecyclerView;   //网格显示
    /**
     * Used as the span count of the grid; full-width rows take all of these spans.
     */
    protected int mRowCount = 4;    //每行显示个数
    protected GridLayoutManager mLayoutManager;
    protected StickerManagerPagerAdapter mAdapter;    //每页对应的适配器
    protected StickerManagerPage.Callback mCallback;   //回调
    /**
     * When true, adapter position 0 is the tip row and data index equals adapter position minus
     * one, in both the adapter and ResDecoration.
     */
    protected boolean isShowHeadTxt = false; // 每一页的第一项是否显示提示文字
    /**
     * Gets a data index, already shifted for the tip row, and reports the single clicked item with
     * flag false; the select-all path instead sends the whole list with flag true.
     */
    protected OnItemClickCallback mClickCallback = new OnItemClickCallback() {
        @Override
        public void onItemClick(int position) {
            if (mAdapter != null) {
                ArrayList<StickerInfo> checkRes = mAdapter.getSelectedDatas();
                updateDeleteBtnStatus(checkRes);
                updateAllSelectedBtnStatus(checkRes);
                if (mCallback != null) {
                    mCallback.isClickUpdated(mGroupIndex, mAdapter.getClickData(position), position, false);
                }
            }
        }
    };

    /**
     * initData runs while mAdapter is still null, so it only stores the list; initUI then creates
     * the adapter and hands it that list.
     */
    public StickerManagerPagerView(@NonNull Context context, @NonNull StickerLabelInfo labelInfo, boolean isShowHeadTxt) {
        super(context);
        this.isShowHeadTxt = isShowHeadTxt;
        initData(labelInfo, false);
        initUI(context);
    }

    public void setGroupIndex(int mGroupIndex) {
        this.mGroupIndex = mGroupIndex;
    }

    public void setCallback(StickerManagerPage.Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * A null label or a null mDatas keeps the previous list. Passing isNotify false changes the
     * data silently, and the grid stays stale until something calls notifyDataSetChanged.
     */
    public void initData(StickerLabelInfo labelInfo, boolean isNotify) {
        if (labelInfo != null && labelInfo.mDatas != null) {
            this.mList = labelInfo.mDatas;
        }
        if (mAdapter != null) {
            mAdapter.setDatas(mList);
            if (isNotify) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initUI(Context context) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //布局管理器
        mLayoutManager = new GridLayoutManager(context, mRowCount, RecyclerView.VERTICAL, false);
        mLayoutManager.offsetChildrenHorizontal(0);
        mLayoutManager.offsetChildrenVertical(0);
        // The tip row and the empty row fill a whole row of mRowCount spans; every sticker takes
        // one cell. Example: tip on and six stickers gives seven positions, laid out as the tip
        // row, then four cells, then two cells.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isShowHeadTxt && position == 0) {
                    return mRowCount;
                } else if (mAdapter != null && mAdapter.getItemViewType(position) == StickerManagerPagerAdapter.TYPE_TXT_EMPTY) {
                    return mRowCount;
                }
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The decoration gets the same tip flag as the adapter so that its last-row maths skips
        // position 0.
        ResDecoration rd = new ResDecoration();
        rd.setShowHeaderTxt(isShowHeadTxt);
        mRecyclerView.addItemDecoration(rd);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRecyclerView, params);
        //初始化适配器
        mAdapter = new StickerManagerPagerAdapter();
        mAdapter.setShowHeadTxt(isShowHeadTxt);
        mAdapter.setDatas(mList);
        mAdapter.setClickCallback(mClickCallback);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Works as a toggle. checkedValue ends up true only if every non-null, non-local item was
     * already checked, and the loop below then unchecks them; otherwise it checks them all.
     * Example: A checked, B unchecked and one local item give false, so A and B both become
     * checked and false is returned. An empty list gives true and changes nothing. A different
     * group index returns false without touching anything.
     */
    @Override
    public boolean onClickAllSelected(int type, int groupPosition) {
        // 是否已全部选中
        boolean checkedValue = false;
        if (groupPosition == mGroupIndex && mAdapter != null) {
            checkedValue = true;
            ArrayList<StickerInfo> datas = mAdapter.getDatas();
            if (datas != null) {
                for (StickerInfo mgrInfo : datas) {
                    if (mgrInfo != null && !checkIsLocalRes(mgrInfo) && !mgrInfo.mIsChecked) {
                        checkedValue = false;
                    }
                }
            }

            // 设置全选不选
            if (datas != null) {
                // Local items keep their mIsChecked value, so they never enter the selection
                // through this path.
                for (StickerInfo mgrInfo : datas) {
                    if (mgrInfo != null && !checkIsLocalRes(mgrInfo)) {
                        mgrInfo.mIsChecked = !checkedValue;
                    }
                }
            }

            // 更新全选删除按钮状态
            ArrayList<StickerInfo> checkRes = mAdapter.getSelectedDatas();
            updateDeleteBtnStatus(checkRes);
            updateAllSelectedBtnStatus(checkRes);
            updateAllSelectedInfoStatus(mAdapter.getDatas());
            //统计
            int clickResId = -1;
            switch (type) {
                case 1:
                    clickResId = checkedValue ? R.string.拍照_表情包拍摄_素材管理_全不选 : R.string.拍照_表情包拍摄_素材管理_全选;
                    break;
                case 4:
                    clickResId = checkedValue ? R.string.拍照_萌妆照拍摄页_素材管理_全不选 : R.string.拍照_萌妆照拍摄页_素材管理_全选;
                    break;
                case 8:
                    clickResId = checkedValue ? R.string.拍照_视频拍摄页_素材管理_全不选 : R.string.拍照_视频拍摄页_素材管理_全选;
                    break;
            }
            if (clickResId != -1) {
                MyBeautyStat.onClickByRes(clickResId);
            }
        }
        return checkedValue;
    }

    @Override
    public void onClickDelete(int groupPosition) {
        if (groupPosition == mGroupIndex && mAdapter != null) {
            ArrayList<StickerInfo> selectedDatas = mAdapter.getSelectedDatas();
            if (selectedDatas != null && selectedDatas.size() > 0) {
                // 剔除本地资源
                for (Iterator<StickerInfo> iterator = selectedDatas.iterator(); iterator.hasNext(); ) {
                    StickerInfo next = iterator.next();
                    if (checkIsLocalRes(next)) {
                        iterator.remove();
                    }
                }
                // 要删除的资源id
                int[] ids = new int[selectedDatas.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = selectedDatas.get(i).mId;
                }
                VideoStickerResMgr2.getInstance().DeleteRes(getContext(), ids);
                ArrayList<StickerInfo> datas = mAdapter.getDatas();
                if (datas != null) {
                    // Changes the shared list but does not refresh the adapter here; the grid
                    // updates only when a notify call arrives.
                    datas.removeAll(selectedDatas);
                    if (mCallback != null) {
                        mCallback.updateDeleteBtnStatus(false);
                        // Reports the number of items left after removal, local ones included.
                        mCallback.updateAllSelectedBtnStatus(false, datas.size());
                        mCallback.isDeleted(true, mGroupIndex, ids);
                    }
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyPagerDataSetChanged(int groupIndex, boolean changeCurrentPager) {
        if (mAdapter != null) {
            if (changeCurrentPager && groupIndex == mGroupIndex) {  // 实时更新当前Pager页选中状态
                mAdapter.notifyDataSetChanged();
            } else if (groupIndex != mGroupIndex && !changeCurrentPager) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void updateStatus(int groupPosition) {
        if (groupPosition == mGroupIndex && mAdapter != null) {
            ArrayList<StickerInfo> checkRes = mAdapter.getSelectedDatas();
            updateDeleteBtnStatus(checkRes);
            updateAllSelectedBtnStatus(checkRes);
        }
    }

    // 是否是本地贴图资源
    protected static boolean checkIsLocalRes(StickerInfo mgrInfo) {
        boolean out = false;
        if (mgrInfo != null) {
            if (mgrInfo.m_ex != null && mgrInfo.m_ex instanceof VideoStickerRes) {
                out = ((VideoStickerRes) mgrInfo.m_ex).m_type == 1;
            }
        }
        return out;
    }


    /**
     * 更新每页全选状态
     */
    public void updateAllSelectedInfoStatus(ArrayList<StickerInfo> checkRes) {
        if (mCallback != null) {
            mCallback.isClickUpdated(mGroupIndex, checkRes, 0, true);
        }
    }

    /**
     * 更新全选按钮状态
     */
    public void updateAllSelectedBtnStatus(ArrayList<StickerInfo> checkRes) {
        if (mAdapter != null && mAdapter.getDatas() != null && checkRes != null) {
            // The all-selected state needs at least one selection, and the selection count must
            // equal the number of deletable (non-local) items. An empty selection always reports false.
            int deletableCount = 0;
            for (StickerInfo info : mAdapter.getDatas()) {
                if (info != null && !checkIsLocalRes(info)) {
                    deletableCount++;
                }
            }
            if (checkRes.size() > 0 && checkRes.size() == deletableCount) {
                if (mCallback != null) {
                    mCallback.updateAllSelectedBtnStatus(true, mAdapter.getDatas().size());
                }
            } else {
                if (mCallback != null) {
                    mCallback.updateAllSelectedBtnStatus(false, mAdapter.getDatas().size());
                }
            }
        }
    }

    /**
     * 更新删除按钮状态
     */
    public void updateDeleteBtnStatus(ArrayList<StickerInfo> checkRes) {
        if (mAdapter != null) {
            if (checkRes != null && checkRes.size() > 0) {
                if (mCallback != null) {
                    mCallback.updateDeleteBtnStatus(true);
                }
            } else {
                if (mCallback != null) {
                    mCallback.updateDeleteBtnStatus(false);
                }
            }
        }
    }

    /**
     * 释放子项视图和数据
     */
    public void clearAll() {
        if (mAdapter != null) {
            int size = mAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                View view = mRecyclerView.getChildAt(i);
                if (view != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                    if (holder != null && holder instanceof MyHolder) {
                        ((MyHolder) holder).RemoveAllView();
                    }
                }
            }
            mAdapter.ClearAll();
        }
        mClickCallback = null;
        mList = null;
    }

    /**
     * Maps adapter positions to three row kinds: tip, empty and sticker. Positions are shifted by
     * one when the tip row is on.
     */
    public static class StickerManagerPagerAdapter extends RecyclerView.Adapter {

        public static final int TYPE_TXT_HEADER = 0x00000001;    // 提示文字标题类型
        public static final int TYPE_TXT_EMPTY = 0x00000002;    // 空数据
        public static final int TYPE_NORMAL = 0x00000004;   //正常类型
        protected ArrayList<StickerInfo> mDatas;
        protected OnItemClickCallback mClickCallback;
        private boolean isShowHeadTxt = false;
        /**
         * Reads the adapter position that onBindViewHolder stored in the view's tag. A local
         * sticker only shows a toast and is never toggled. Any other sticker flips its check,
         * rebinds that one position, then reports its data index (position minus one when the tip
         * row is on).
         */
        protected OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener() {
            @Override
            public void onAnimationClick(View v) {
                if (v instanceof StickerManagerItemView) {
                    int position = (int) v.getTag();
                    StickerInfo mgrInfo = getItem(position);
                    if (mgrInfo != null) {
                        if (checkIsLocalRes(mgrInfo)) {
                            Toast.makeText(v.getContext(), R.string.sticker_pager_manager_local_non_delete, Toast.LENGTH_SHORT).show();
                        } else {
                            mgrInfo.mIsChecked = !mgrInfo.mIsChecked;
                            notifyItemChanged(position);
                            if (mClickCallback != null) {
                                mClickCallback.onItemClick(isShowHeadTxt ? position - 1 : position);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTouch(View v) {

            }

            @Override
            public void onRelease(View v) {

            }
        };

        public void setShowHeadTxt(boolean showHeadTxt) {
            isShowHeadTxt = showHeadTxt;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        }

        public void setClickCallback(OnItemClickCallback mClickCallback) {
            this.mClickCallback = mClickCallback;
        }

        public ArrayList<StickerInfo> getDatas() {
            return mDatas;
        }

        public void setDatas(ArrayList<StickerInfo> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_TXT_HEADER && isShowHeadTxt) {
                StickerManagerHeaderView headerView = new StickerManagerHeaderView(parent.getContext());
                headerView.initUI(parent.getContext().getString(R.string.sticker_page_manager_delete_tip), 13);
                headerView.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(78));
                headerView.setLayoutParams(params);
                holder = new HeadTxtViewHolder(headerView);
            } else if (viewType == TYPE_TXT_EMPTY) {
                StickerManagerHeaderView headerView = new StickerManagerHeaderView(parent.getContext());
                headerView.initUI(parent.getContext().getString(R.string.material_manage_none_tip), 14);
                headerView.setPadding(0, ShareData.PxToDpi_xhdpi(10), 0, 0);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                headerView.setLayoutParams(params);
                holder = new HeadTxtViewHolder(headerView);
            } else {
                StickerManagerItemView itemView = new StickerManagerItemView(parent.getContext());
                LayoutParams params = new LayoutParams(ShareData.PxToDpi_xhdpi(140), ShareData.PxToDpi_xhdpi(140));
                itemView.setLayoutParams(params);
                holder = new MyHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TYPE_TXT_HEADER:
                case TYPE_TXT_EMPTY:
                    break;
                default:
                    StickerManagerItemView itemView = (StickerManagerItemView) holder.itemView;
                    StickerInfo info = getItem(position);
                    // Set data
                    itemView.setTag(position);
                    if (info != null) {
                        // Check status
                        if (checkIsLocalRes(info)) {
                            itemView.setCheck(false);
                            itemView.setAlpha(0.25f);
                        } else {
                            itemView.setAlpha(1f);
                            itemView.setCheck(info.mIsChecked);
                        }
                        itemView.setThumb(info.m_thumb);
                    }
                    itemView.setOnTouchListener(mOnAnimationClickListener);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list always yields one row (the empty notice), even with the tip
            // flag on. Otherwise the tip row adds one: six stickers give 7 rows with the tip row
            // on and 6 without.
            return isEmpty() ? 1 : isShowHeadTxt ? mDatas.size() + 1 : mDatas.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Only sticker rows use MyHolder; tip and empty rows use HeadTxtViewHolder and need no
            // cleanup.
            if (holder instanceof MyHolder) {
                StickerManagerItemView itemView = (StickerManagerItemView) ((MyHolder) holder).mItemView;
                itemView.clearThumbCache();
            }
            super.onViewRecycled(holder);
        }

        private boolean isEmpty() {
            boolean isEmpty = mDatas == null || mDatas.isEmpty();
            return isEmpty;
        }

        /**
         * Returns null for the tip row, the empty row and out-of-range positions. With the tip row
         * on, the check uses >= because position equal to size maps to the last index: size 6,
         * position 6 gives index 5.
         */
        protected StickerInfo getItem(int position) {
            StickerInfo info = null;
            if (!isEmpty()) {
                int itemViewType = getItemViewType(position);
                switch (itemViewType) {
                    case TYPE_NORMAL:
                        if (isShowHeadTxt) {
                            if (mDatas.size() >= position) {
                                info = mDatas.get(position - 1);
                            }
                        } else {
                            if (mDatas.size() > position) {
                                info = mDatas.get(position);
                            }
                        }

                        break;
                }
            }
            return info;
        }

        @Override
        public int getItemViewType(int position) {
            int type = TYPE_NORMAL;
            if (isEmpty()) {
                type = TYPE_TXT_EMPTY;
            } else if (position == 0 && isShowHeadTxt) {
                type = TYPE_TXT_HEADER;
            }
            return type;
        }

        public void ClearAll() {
            mDatas = null;
            mClickCallback = null;
        }

        /**
         * Builds a new list on each call, in data order; the caller may change it freely.
         */
        public ArrayList<StickerInfo> getSelectedDatas() {
            ArrayList<StickerInfo> out = new ArrayList<>();
            if (mDatas != null) {
                for (StickerInfo mgrInfo : mDatas) {
                    if (mgrInfo.mIsChecked) {
                        out.add(mgrInfo);
                    }
                }
            }
            return out;
        }

        /**
         * Takes a data index, not an adapter position, and wraps that single item in a new list.
         */
        public ArrayList<StickerInfo> getClickData(int position) {
            ArrayList<StickerInfo> out = new ArrayList<>();
            if (mDatas != null) {
                out.add(mDatas.get(position));
            }
            return out;
        }
    }

    /**
     * Holder for both the tip row and the empty row; onBindViewHolder binds nothing to it.
     */
    private static class HeadTxtViewHolder extends RecyclerView.ViewHolder {

        HeadTxtViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Gives each sticker cell 18 scaled pixels left and right and 10 on top, plus 110 at the
     * bottom for cells in the last row. The tip row gets zero offsets, and the empty row gets none
     * set here.
     */
    public static class ResDecoration extends RecyclerView.ItemDecoration {

        private boolean isShowHeaderTxt = false;  //头部是否显示提示文字

        public ResDecoration() {
        }

        public void setShowHeaderTxt(boolean showHeaderTxt) {
            isShowHeaderTxt = showHeaderTxt;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                if (parent.getAdapter().getItemViewType(position) == StickerManagerPagerAdapter.TYPE_TXT_EMPTY) {
                    // 空数据提示不设置边距
                } else {
                    // 是否显示头部提示文字
                    if (isShowHeaderTxt && position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {

                        // Drops the tip row from both the position and the count so the row maths
                        // runs on data indexes.
                        if (isShowHeaderTxt) {
                            position--;
                            count--;
                        }

                        // Finds how many cells the last row holds. Example: tip on and six
                        // stickers makes count 6 with four spans, so the remainder is 2 and
                        // indexes 4 and 5 get the bottom gap. Eight stickers without the tip give
                        // remainder 0, so indexes 4 to 7 form the last row.
                        int remainder = count % spanCount;
                        if (remainder == 0) {  // 整除的
                            if (position >= (count - spanCount) && position < count) {  // 大于等于最后一行
                                outRect.set(ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(110));
                            } else {
                                outRect.set(ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(18), 0);
                            }
                        } else {
                            if (position >= (count - remainder) && position < count) { // 大于等于最后一行
                                outRect.set(ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(110));
                            } else {
                                outRect.set(ShareData.PxToDpi_xhdpi(18), ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(18), 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives a data index, already shifted for the tip row, not an adapter position.
     */
    public interface OnItemClickCallback {
        void onItemClick(int position);
    }
}
