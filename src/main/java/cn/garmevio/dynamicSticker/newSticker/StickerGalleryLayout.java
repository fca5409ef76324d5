/*
 * Shows stickers as a horizontal, scrollable row of round bubbles and turns taps into either a
 * selection or a download. setData builds one StickerCircleView for each list entry and tags it
 * with its list index. That index is the key shared by clicks, download callbacks and refreshes,
 * so mList and the child views must stay in the same order. A tap either starts a download through
 * StickerDownloadManager or selects the sticker and reports it through OnItemClickCallback.
 * Download progress, completion and failure come back through IStickerDownloadCallback and redraw
 * only the matching bubble. The constructor registers a connectivity receiver and a download
 * callback; clearAll unregisters the receiver and nulls the view fields.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.garmevio.dynamicSticker.MyItemInfo;
import cn.garmevio.dynamicSticker.NetworkStateChangeReceiver;
import cn.garmevio.dynamicSticker.v2.IStickerDownloadCallback;
import cn.garmevio.dynamicSticker.v2.StickerDownloadManager;
import cn.garmevio.dynamicSticker.v2.StickerDownloadStateInfo;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.utils.OnAnimationClickListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 贴纸的画廊气泡的布局
 */
public class StickerGalleryLayout extends FrameLayout implements NetworkStateChangeReceiver.NetworkStateChangeListener, IStickerDownloadCallback {

    protected HorizontalScrollView mHorizontalScrollView;
    protected LinearLayout mHorizontalLinearLayout;
    protected CropCircleTransformation mCropCircleTransformation;
    /**
     * Holds the id of the selected sticker, or -1 for none. Selection is kept by id, not by
     * position, and every rebind works out each bubble's selected flag from it.
     */
    protected int mSelectedId = -1;
    /**
     * Entries may be null. Index i in this list matches child i of mHorizontalLinearLayout because
     * setData adds a placeholder for each null entry.
     */
    protected ArrayList<StickerInfo> mList;
    protected NetworkStateChangeReceiver mNetworkStateChangeReceiver;
    protected ConnectivityManager mConnectivityManager;
    /**
     * Every bubble uses this as its touch listener. Only onAnimationClick acts; the touch and
     * release hooks are empty.
     */
    protected OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener() {
        @Override
        public void onTouch(View v) {

        }

        @Override
        public void onRelease(View v) {

        }

        @Override
        public void onAnimationClick(View v) {
            // The tag is the list index set by setData or by a rebind. An index past the end of
            // the list is caught by the next check.
            int position = (int) v.getTag();
            if (mList == null || mList.size() <= position) {
                return;
            }
            StickerInfo stickerInfo = mList.get(position);
            if (stickerInfo == null) {
                return;
            }
            MyItemInfo info = stickerInfo.mInfo;
            // The cast has no type check, and the value may be null. With a null res no style
            // branch runs, so the tap falls through to selection with a null res.
            VideoStickerRes res = (VideoStickerRes) info.m_ex;
            PagerView.checkTrackLink(getContext(), res);
            //做下载操作
            StickerDownloadStateInfo downloadStateInfo = StickerDownloadManager.getInstance().getDownloadInfo(info.m_uri);
            //状态2：正在下载
            if (downloadStateInfo == null || downloadStateInfo.getState() != 2) {
                // check marks a tap that went down the download path and so must not select.
                // refresh is true only when checkDownload actually queued a download. Example: a
                // NEED_DOWNLOAD sticker with the network up gives check=true and refresh=true, so
                // only this bubble is rebound. A NEW sticker loses its mark and is selected at
                // once.
                boolean check = false;
                boolean refresh = false;
                if (res != null) {
                    if (info.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD) {
                        check = true;
                        refresh = checkDownload(getContext(), position, info, (StickerCircleView) v);
                    } else if (info.m_style == FastDynamicListV2.ItemInfo.Style.NEW) {
                        //红点处理
                        check = false;
                        // Both the manager's new flag and the in-memory style are cleared before
                        // the sticker is selected below.
                        VideoStickerResMgr2.getInstance().DeleteNewFlag(getContext(), info.m_uri);
                        info.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
                    } else if (info.m_style == FastDynamicListV2.ItemInfo.Style.LOADING) {
                        //不做下载操作
                    } else if (info.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL) {
                        //不做下载操作
                        check = false;
                        info.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
                    } else if (info.m_style == FastDynamicListV2.ItemInfo.Style.FAIL) {
                        // A failed sticker is reset to NEED_DOWNLOAD. Since check stays false,
                        // this tap selects it, and the next tap on it goes to checkDownload.
                        info.m_style = FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD;
                    }
                }
                if (check) {
                    if (refresh) {
                        // Rebinds just this bubble so it picks up the loading state from
                        // checkStickerCircleView.
                        notifyItemChanged(position);
                    }
                } else {
                    // Selection path: store the id, rebind every bubble so the previous one loses
                    // its selected look, then report the position and resource.
                    mSelectedId = stickerInfo.mId;
                    notifyDataSetChanged();
                    if (mOnItemClickCallback != null) {
                        mOnItemClickCallback.onItemClickCallback(v, position, res);
                    }
                }
            }
        }
    };
    protected OnItemClickCallback mOnItemClickCallback;

    public StickerGalleryLayout(@NonNull Context context) {
        super(context);
        // Registration happens before any views or data exist. The callbacks cope with this:
        // notifyDataSetChanged returns when there are no children, getViewByPosition returns null,
        // and onDownloadEnd checks mList.
        initData();
        initView();
    }

    protected void initData() {
        // Used only by checkNetworkAvailable. If this lookup yields null, the network is treated
        // as available.
        mConnectivityManager = ((ConnectivityManager) getContext().getSystemService(
                getContext().CONNECTIVITY_SERVICE));
        mNetworkStateChangeReceiver = new NetworkStateChangeReceiver();
        mNetworkStateChangeReceiver.setNetworkStateChangeListener(this);

        //监听网络状态改变的广播
        IntentFilter ConnectivityActionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the context, so clearAll must be called to unregister it and to detach
        // this layout as its listener.
        this.getContext().registerReceiver(mNetworkStateChangeReceiver, ConnectivityActionFilter);
        // Download events for all stickers arrive here. The handlers act only on groupPosition -1
        // and on a matching position.
        StickerDownloadManager.getInstance().addStickerDownloadCallback(this);
    }

    protected void initView() {
        mCropCircleTransformation = new CropCircleTransformation(getContext());
        // A single transformation instance is shared by all bubbles and handed to each one in
        // setData.
        mCropCircleTransformation.setScale(0.9F);

        mHorizontalScrollView = new HorizontalScrollView(getContext());
        // The same params object is used for the scroll view and for the row inside it: full
        // width, wrapped height, centered.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        addView(mHorizontalScrollView, layoutParams1);

        mHorizontalLinearLayout = new LinearLayout(getContext());
        mHorizontalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mHorizontalLinearLayout.setGravity(Gravity.CENTER);
        mHorizontalScrollView.addView(mHorizontalLinearLayout, layoutParams1);
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.mOnItemClickCallback = onItemClickCallback;
    }

    public void setData(ArrayList<StickerInfo> list) {
        // A null or empty list replaces mList but leaves the old bubbles on screen. Their tags
        // then index into the new list, and the size checks make taps on them return early.
        this.mList = list;
        if (list != null && list.size() > 0) {
            //移除所有的view
            clearViews();
            //添加贴纸气泡
            int index = 0;
            // index counts every entry, null or not, so view positions always equal list
            // positions.
            for (StickerInfo stickerInfo : list) {
                if (stickerInfo == null) {
                    // A zero-size plain View holds the slot. Rebinds skip it because it is not a
                    // StickerCircleView.
                    mHorizontalLinearLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0));
                    index++;
                    continue;
                }
                StickerCircleView itemView = new StickerCircleView(getContext());
                // The index is the list index. A null entry keeps its position with an empty
                // placeholder view.
                itemView.setTag(index);
                itemView.setPosition(index);
                itemView.setCropCircleTransformation(mCropCircleTransformation);
                // The -1 test comes first, so with no selection no bubble is selected, even one
                // whose id is -1.
                boolean isSelected = mSelectedId != -1 && mSelectedId == stickerInfo.mId;
                itemView.setIsSelected(isSelected);
                itemView.setThumb(stickerInfo.m_thumb);
                checkStickerCircleView(isSelected, itemView, index, stickerInfo);
                itemView.setOnTouchListener(mOnAnimationClickListener);
                // Every bubble gets the same square size and equal left and right margins, so the
                // gap between two bubbles is twice the margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(115)
                        , ShareData.PxToDpi_xhdpi(115));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = ShareData.PxToDpi_xhdpi(16);
                layoutParams.rightMargin = layoutParams.leftMargin;
                mHorizontalLinearLayout.addView(itemView, layoutParams);
                index++;
            }
        }
    }

    /**
     * Detaches the shared listener and transformation from each bubble before removal, so removed
     * views no longer hold them.
     */
    private void clearViews() {
        if (mHorizontalLinearLayout != null) {
            int count = mHorizontalLinearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mHorizontalLinearLayout.getChildAt(i);
                if (itemView != null && itemView instanceof StickerCircleView) {
                    StickerCircleView stickerCircleView = (StickerCircleView) itemView;
                    stickerCircleView.setOnTouchListener(null);
                    stickerCircleView.setCropCircleTransformation(null);
                }
            }
            mHorizontalLinearLayout.removeAllViews();
        }
    }

    /**
     * Returns the first index whose non-null entry has this id, or -1. It searches the list passed
     * in, not mList.
     */
    public int getPositionById(ArrayList<StickerInfo> list, int selectedId) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                StickerInfo stickerInfo = list.get(i);
                if (stickerInfo != null) {
                    if (stickerInfo.mId == selectedId) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Fakes a tap on every bubble whose entry matches the id. Views are looked up in this layout
     * by index, so the list passed in must be in the same order as the row.
     */
    public void setClickAtViewById(ArrayList<StickerInfo> list, int selectedId) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                StickerInfo stickerInfo = list.get(i);
                if (stickerInfo != null) {
                    if (stickerInfo.mId == selectedId) {
                        View itemView = getViewByPosition(i);
                        if (itemView != null) {
                            if (mOnAnimationClickListener != null) {
                                //模拟点击
                                mOnAnimationClickListener.onAnimationClick(itemView);
                            }
                        }
                    }
                }
            }
        }
    }

    public View getViewByPosition(int position) {
        View itemView = null;
        if (mHorizontalLinearLayout != null) {
            // Returns null for -1 or for an index at or past the child count. The view returned
            // may be a placeholder rather than a bubble.
            if (position != -1 && mHorizontalLinearLayout.getChildCount() > position) {//获取item的位置
                itemView = mHorizontalLinearLayout.getChildAt(position);
            }
        }
        return itemView;
    }

    public void setNonSticker() {
        // Clears the selection and the selected look without a full rebind and without calling the
        // click callback. Download and style states stay as shown.
        mSelectedId = -1;
        if (mHorizontalLinearLayout != null) {
            int count = mHorizontalLinearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mHorizontalLinearLayout.getChildAt(i);
                if (itemView != null && itemView instanceof StickerCircleView) {
                    StickerCircleView stickerCircleView = (StickerCircleView) itemView;
                    stickerCircleView.setIsSelected(false);
                }
            }
        }
    }

    protected void checkStickerCircleView(boolean isSelected, StickerCircleView itemView, int index, StickerInfo stickerInfo) {
        // Maps the download state and the style to the bubble's display state. The checks run in
        // order, so an active download wins over any style. It also changes data: a selected NEW
        // sticker becomes NORMAL, and a FAIL sticker becomes NEED_DOWNLOAD.
        boolean isDownload = StickerDownloadManager.getInstance().checkIsDownload(stickerInfo.mId) != null;
        if (isDownload) {
            itemView.setState(6);//加载中
        } else if (stickerInfo.mInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD) {
            if (stickerInfo.mInfo.mIsLimit) {
                LimitRes res = PagerView.checkIsLimit(stickerInfo.mId);
                // If no limit record is found, no state is set and the bubble keeps whatever state
                // it had before.
                if (res != null) {
                    itemView.setState(5);//限免
                    itemView.setLimitThumb(res);
                }
            } else if (stickerInfo.mInfo.m_isLock) {
                itemView.setState(1);//锁定
            } else if (isSelected) {
                itemView.setState(0);//选中
            } else {
                itemView.setState(2);//需下载
            }
        } else if (stickerInfo.mInfo.m_style == FastDynamicListV2.ItemInfo.Style.NEW) {
            if (isSelected) {
                itemView.setState(0);
                // Selecting a new sticker uses up its new mark in memory, so later rebinds show it
                // as normal.
                stickerInfo.mInfo.m_style = FastDynamicListV2.ItemInfo.Style.NORMAL;
            } else {
                itemView.setState(4);//新
            }
        } else if (stickerInfo.mInfo.m_style == FastDynamicListV2.ItemInfo.Style.NORMAL) {
            itemView.setState(0);
        } else if (stickerInfo.mInfo.m_style == FastDynamicListV2.ItemInfo.Style.FAIL) {
            // A failed download is shown again as needing download, so a rebind alone resets it.
            stickerInfo.mInfo.m_style = FastDynamicListV2.ItemInfo.Style.NEED_DOWNLOAD;
            itemView.setState(2);
        }
    }

    @Override
    public void onNetworkDisconnect() {
        // Drops every queued download and rebinds all bubbles so none keeps showing the loading
        // state.
        StickerDownloadManager.getInstance().removeAllDownload();
        notifyDataSetChanged();
    }

    //显示过程中刷新
    private void notifyDataSetChanged() {
        if (mHorizontalLinearLayout == null || mHorizontalLinearLayout.getChildCount() == 0 || mList == null) {
            return;
        }
        int size = mHorizontalLinearLayout.getChildCount();
        // The loop is bounded by both counts, so a list shorter than the row leaves the extra
        // bubbles untouched. Non-bubble children are skipped, which keeps null entries out. Tags
        // and listeners are set again so each bubble stays clickable.
        for (int i = 0; i < size && i < mList.size(); i++) {
            View itemView = mHorizontalLinearLayout.getChildAt(i);
            if (itemView != null && itemView instanceof StickerCircleView) {
                StickerInfo stickerInfo = mList.get(i);
                StickerCircleView stickerCircleView = (StickerCircleView) itemView;
                stickerCircleView.setTag(i);
                stickerCircleView.setPosition(i);
                boolean isSelected = mSelectedId != -1 && mSelectedId == stickerInfo.mId;
                stickerCircleView.setIsSelected(isSelected);
                checkStickerCircleView(isSelected, stickerCircleView, i, stickerInfo);
                stickerCircleView.setOnTouchListener(mOnAnimationClickListener);
            }
        }
    }

    private void notifyItemChanged(int position) {
        if (mHorizontalLinearLayout == null) {
            return;
        }
        // getChildAt gives null for an out-of-range index, and the check below then returns early.
        View itemView = mHorizontalLinearLayout.getChildAt(position);
        if (itemView == null || !(itemView instanceof StickerCircleView)) {
            return;
        }
        StickerInfo stickerInfo = mList.get(position);
        StickerCircleView stickerCircleView = (StickerCircleView) itemView;
        stickerCircleView.setTag(position);
        stickerCircleView.setPosition(position);
        boolean isSelected = mSelectedId != -1 && mSelectedId == stickerInfo.mId;
        stickerCircleView.setIsSelected(isSelected);
        checkStickerCircleView(isSelected, stickerCircleView, position, stickerInfo);
        stickerCircleView.setOnTouchListener(mOnAnimationClickListener);
    }

    /**
     * 下载方法
     *
     * @param context    上下文
     * @param position   点击的位置
     * @param info       点击的子项贴纸对象
     * @param circleView 点击的子项贴纸的视图
     * @return 有进行网络请求为true，无为false
     */
    public boolean checkDownload(Context context, int position, MyItemInfo info,
                                 StickerCircleView circleView) {
        boolean out = false;
        // The limit branch needs both the limit flag and the unlock tag. It downloads only when
        // the matching limit record has not ended, lacks an explanation title or content, and the
        // network is up.
        if (info.mIsLimit && TagMgr.CheckTag(context, "videoface_unlock_id_" + info.m_uri)) {//判断是否限免
            if (LimitResMgr.m_videoFaceLimitArr != null) {
                for (LimitRes res : LimitResMgr.m_videoFaceLimitArr) {
                    if (res == null) continue;
                    if (info.m_uri == res.m_id) {
                        // An empty or "0" real-limit value marks the limit as ended, which blocks
                        // the download below.
                        if (TextUtils.isEmpty(res.mRealLimit) || res.mRealLimit.equals("0")) {
                            res.isLimitEnd = true;
                        }
                        if (!res.isLimitEnd &&
                                (TextUtils.isEmpty(res.mLimitExplainTitle) ||
                                        TextUtils.isEmpty(res.mLimitExplainContent))) {
                            if (checkNetworkAvailable()) {
                                out = startDownload(position);
                            }
                        }
                        // Stops at the first record with this id, whether or not a download was
                        // started.
                        break;
                    }
                }
            }
        } else if (info.m_isLock && TagMgr.CheckTag(context, "videoface_unlock_id_" + info.m_uri)) {//判断是否锁定
            if (LockResMgr.m_videoFaceLockArr != null) {
                for (LockRes res : LockResMgr.m_videoFaceLockArr) {
                    if (res == null) continue;
                    if (res.m_id == info.m_uri) {
                        if (res.m_shareType != 0 && TagMgr.CheckTag(context, "videoface_unlock_id_" + res.m_id)) {
                            break;
                        }
                    }
                }
            }
        } else {//直接下载
            // Any other sticker downloads directly when the network is up. With no network the
            // method returns false, and the tap then changes nothing.
            if (checkNetworkAvailable()) {
                out = startDownload(position);
            }
        }

        return out;
    }

    /**
     * Starts the download of the sticker at this position, unless one runs; the manager tells its
     * progress and end to this layout (IStickerDownloadCallback).
     */
    private boolean startDownload(int position) {
        // mList must be set and position must be within it. If this id is already downloading, the
        // method returns false so a second tap does not queue a duplicate.
        StickerInfo stickerInfo = mList.get(position);
        if (StickerDownloadManager.getInstance().checkIsDownload(stickerInfo.mId) != null) {
            return false;
        }
        StickerDownloadStateInfo stateInfo = new StickerDownloadStateInfo();
        stateInfo.setResId(stickerInfo.mId);
        // Group position -1 marks requests from this flat row. The progress and end callbacks act
        // only on that value.
        stateInfo.setGroupPosition(-1);
        stateInfo.setPosition(position);
        stateInfo.setMyItemInfo(stickerInfo);
        StickerDownloadManager.getInstance().addDownloadListener(stateInfo, (VideoStickerRes) stickerInfo.mInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
        return true;
    }

    @Override
    public void onDownloadProgress(IStickerDownloadCallback callback, int groupPosition, int position, int download_id, int progress, VideoStickerRes res) {
        // Progress is drawn on whatever view sits at that index. Placeholders and missing views
        // are skipped by the type check.
        View itemView = getViewByPosition(position);
        if (groupPosition == -1 && itemView instanceof StickerCircleView) {
            ((StickerCircleView) itemView).setDownloadProgress(progress, false);
        }
    }

    @Override
    public void onDownloadComplete(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res) {
        // A finished sticker becomes NEW, so the rebind shows the new mark until the sticker is
        // tapped.
        onDownloadEnd(groupPosition, position, res, FastDynamicListV2.ItemInfo.Style.NEW);
    }

    @Override
    public void onDownloadFail(IStickerDownloadCallback callback, int groupPosition, int position, VideoStickerRes res) {
        onDownloadEnd(groupPosition, position, res, FastDynamicListV2.ItemInfo.Style.FAIL);
    }

    private void onDownloadEnd(int groupPosition, int position, VideoStickerRes res, FastDynamicListV2.ItemInfo.Style style) {
        // The id check drops results for a position that now holds another sticker. Example:
        // position 3 now holds id 12 while res.m_id is 9, so nothing changes.
        if (groupPosition == -1 && mList != null && position >= 0 && position < mList.size() && res != null && mList.get(position).mId == res.m_id) {
            mList.get(position).mInfo.m_style = style;
            notifyItemChanged(position);
        }
    }

    /**
     * 判断网络是否可用
     *
     * @return 无法判断或网络可用为true
     */
    private boolean checkNetworkAvailable() {
        // Starts as true, so a missing manager counts as online. Only a null or unavailable active
        // network gives false.
        boolean available = true;
        if (mConnectivityManager != null) {
            NetworkInfo netinfo = mConnectivityManager.getActiveNetworkInfo();
            if (netinfo == null || !netinfo.isAvailable()) {
                available = false;
            }
        }
        return available;
    }

    public void clearAll() {
        this.clearViews();

        // Clears Glide's shared memory cache and bitmap pool, which covers all images loaded
        // through Glide, not only this row's thumbnails.
        Glide.get(getContext()).clearMemory();
        Glide.get(getContext()).getBitmapPool().clearMemory();

        if (mNetworkStateChangeReceiver != null) {
            mNetworkStateChangeReceiver.setNetworkStateChangeListener(null);
            this.getContext().unregisterReceiver(mNetworkStateChangeReceiver);
        }
        StickerDownloadManager.getInstance().clearAll();

        // After this the layout holds no row, list, listeners or callback, so it cannot show
        // stickers again.
        mHorizontalScrollView.removeAllViews();
        mHorizontalScrollView = null;
        mNetworkStateChangeReceiver = null;
        mConnectivityManager = null;
        mHorizontalLinearLayout = null;
        mCropCircleTransformation = null;
        mOnAnimationClickListener = null;
        mOnItemClickCallback = null;
        mList = null;
    }

    /**
     * Receives the tapped view, its list index and its resource, which may be null. It is called
     * only on the selection path, never when a tap starts a download.
     */
    public interface OnItemClickCallback {
        void onItemClickCallback(View v, int position, VideoStickerRes res);
    }
}
