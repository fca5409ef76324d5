/*
 * Extends the base adapter for StickerItem rows, whose count field works as a per-row state and
 * whose resource may need loading first. A click on a StickerItem goes to handleVideoItemClick. In
 * states 0 and 5 it starts a load through MaterialConfig with a BgmAdapterV2ResListener as
 * callback and marks the row 2; in states 1 and 4 it selects the row as the base class does.
 * Binding shows the load status and state, and a selected row in state 4 fires its own click when
 * it is bound. applyVideoBgm and addVideoBgm fill or insert items from a FrequencyInfo, and
 * release cancels pending loads before the base release runs.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.PreviewBgmRes;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.video.MediaInfoUtils;
import cn.garmevio.video.model.FrequencyInfo;

import my.zaldeZo.R;

public class BgmAdapterV2 extends BaseBgmAdapter {
    /**
     * Adds onLoadComplete; the instance is kept in the base listener field, typed as the base
     * interface.
     */
    public interface VideoBgmSelectionListener extends BaseBgmAdapter.BgmSelectionListener {
        void onLoadComplete();
    }

    /**
     * Passed to every load started from states 0 and 5, and set to null by release.
     */
    private ResourceManager.LoadListener downloadListener;

    public BgmAdapterV2(Context c) {
        super(c);
        downloadListener = new BgmAdapterV2ResListener(this);
    }

    /**
     * Only stores the listener in the base field; no row is selected here.
     */
    public void selectBgm(VideoBgmSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before super.release, which nulls the bgmManager and context this loop reads.
     * Clearing selected stops bind-time auto clicks, and each stored position is used as the task
     * to cancel.
     */
    @Override
    public void release() {
        downloadListener = null;
        int count = bgmManager != null ? bgmManager.getCount(context) : 0;
        for (int i = 0; i < count; i++) {
            ResourceItem item = bgmManager.getItemAt(context, i);
            if (item != null && (item instanceof StickerItem)) {
                StickerItem videoBgm = (StickerItem) item;
                videoBgm.setSelected(false);
                int position = videoBgm.getPosition();
                if (position != -1) {
                    MaterialConfig.getInstance().cancelTask(position);
                }
            }
        }
        super.release();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Runs the base bind first, then overwrites its info state with the item's count and adds
        // the download progress.
        super.onBindViewHolder(holder, position);

        if (holder instanceof MyHolder) {
            View view = ((MyHolder) holder).getItemView();
            BgmCircleView circle = (BgmCircleView) view;
            circle.setTag(position);

            ResourceItem item = bgmManager.getItemAt(context, position);
            if (item != null && item instanceof StickerItem) {
                StickerItem videoBgm = (StickerItem) item;
                circle.setDownloadProgress(videoBgm.getStatus(), false);
                circle.setInfoState(videoBgm.getCount());
                // Zeroing lastClickTime lets the programmatic click pass the 500 ms gap check, and
                // clickEnabled must also be true. The click reaches case 4, which sets the count
                // to 1, so later binds do not click again.
                if (videoBgm.isSelected() && videoBgm.getCount() == 4) {
                    lastClickTime = 0;
                    circle.performClick();
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void handleItemClick(ResourceItem item, int index) {
        if (item instanceof StickerItem) {
            handleVideoItemClick((StickerItem) item, index);
        } else {
            super.handleItemClick(item, index);
        }
    }

    private void handleVideoItemClick(StickerItem item, int index) {
        if (item == null || index < 0) {
            return;
        }
        // The count drives the action: 4 resets to 1 and falls into the select path, 5 resets to 0
        // and falls into the load path, and any other value does nothing.
        int state = item.getCount();
        switch (state) {
            case 4:
                item.setCount(1);
                // 继续按状态 1 处理
            case 1:
                if (item.getType() == 0) {
                    MyBeautyStat.onClickByRes(R.string.camera_bgm_original_sound);
                    StatTracker.trackResId(context, R.integer.拍照_动态贴纸_录像_预览_音乐_无);
                }

                // A type -12 row disables clicks for the whole adapter until setClickEnabled(true)
                // is called, reports onNoneSelected and leaves the selection unchanged.
                if (item.getType() == -12) {
                    MyBeautyStat.onClickByRes(R.string.camera_bgm_none);
                    clickEnabled = false;
                    if (listener != null) {
                        listener.onNoneSelected();
                    }
                    return;
                }
                if (bgmManager != null) {
                    boolean selected = false;
                    // The selected flag is cleared before the busy check, so a click vetoed by the
                    // listener still uses up the flag.
                    if (item.isSelected()) {
                        selected = true;
                        item.setSelected(false);
                    }

                    if (selected && listener != null && listener.isBusy()) {
                        return;
                    }

                    // Same test as the base class: a return value equal to index means the row was
                    // already selected.
                    if (bgmManager.selectIndex(context, index) == index) {
                        if (item.isLoop()) {
                            if (listener != null) {
                                listener.onItemReselected(item);
                            }
                        }
                        return;
                    }
                    if (item.isLoop()) {
                        // The source is cast to String, so loop items must hold a file path there;
                        // the duration is read from that file.
                        item.setDuration((long) MediaInfoUtils.getDuration((String) item.getSource()));
                        item.setHasMusic(true);
                    }

                    if (listener != null) {
                        listener.onItemSelected(item);
                    }

                    if (recyclerView != null) {
                        recyclerView.removeCallbacks(refreshRunnable);
                        recyclerView.post(refreshRunnable);
                    } else {
                        if (handler != null) {
                            handler.removeCallbacks(refreshRunnable);
                            handler.post(refreshRunnable);
                        } else {
                            handler = new Handler(Looper.getMainLooper());
                            handler.post(refreshRunnable);
                        }
                    }
                }
                break;
            // Resets both count and status, then falls through to start the load again.
            case 5:
                item.setCount(0);
                item.setStatus(0);
                // 重置后按状态 0 处理
            case 0:
                // 开始执行下载
                BaseRes res = item.getSticker();
                // Only PreviewBgmRes resources start a load; any other row stays in state 0.
                if (res != null && res instanceof PreviewBgmRes) {
                    // The row moves to state 2 and is redrawn before the load starts, so binding
                    // shows the new state.
                    item.setCount(2);
                    notifyItemChanged(bgmManager.indexOfId(context, item.getType()));
                    // The returned position is what release later passes to cancelTask. It is -1
                    // when MaterialConfig has no instance, and then no pending entry is recorded;
                    // the pending call receives the type id.
                    int position = findBgmPosition(res, downloadListener);
                    item.setPosition(position);
                    if (position != -1 && bgmManager != null) {
                        bgmManager.setPendingIndex(item.getType());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the row found by type id from the FrequencyInfo and selects that row. Both the
     * previous selection and the new row are redrawn; for example, moving from row 0 to row 2
     * notifies rows 0 and 2.
     */
    public StickerItem applyVideoBgm(FrequencyInfo info, int type) {
        StickerItem bgm = null;
        if (bgmManager != null && info != null) {
            int index = bgmManager.indexOfId(context, type);
            Object thumb = info.getThumb();
            // An empty thumb string falls back to the default drawable.
            if (TextUtils.isEmpty(info.getThumb())) {
                thumb = R.drawable.video_bgm_default_thumb;
            }
            int oldIndex = bgmManager.selectIndex(context, index);
            ResourceItem item = bgmManager.getItemAt(context, index);
            if (item != null && item instanceof StickerItem) {
                bgm = (StickerItem) item;
                bgm.setDuration(info.getDuration());
                bgm.setThumb(thumb);
                bgm.setName(info.getName());
                bgm.setCount(1);
                // The url is set to the name, as addVideoBgm also does.
                bgm.setUrl(info.getName());
                bgm.setSource(info.getPath());
                bgm.setLoop(true);
                bgm.setHasMusic(true);
            }
            if (oldIndex != index) {
                notifyItemChanged(oldIndex);
            }
            notifyItemChanged(index);
        }
        return bgm;
    }

    /**
     * Always inserts at fixed row 2, unlike addDefaultBgm, which computes the slot. It passes true
     * where the base methods pass the item's enabled flag. A full refresh is needed because every
     * later row shifts and its tag changes.
     */
    public StickerItem addVideoBgm(FrequencyInfo info) {
        if (info == null || bgmManager == null) {
            return null;
        }

        StickerItem item = new StickerItem();
        item.setType(-8);
        item.setName(info.getName());
        String url = info.getThumb();
        item.setThumb(AssetUtils.isValid(url) ? url : R.drawable.video_bgm_default_thumb);
        item.setSource(info.getPath());
        item.setCount(1);
        item.setUrl(info.getName());
        item.setDuration(info.getDuration());
        item.setLoop(true);
        item.setHasMusic(true);
        item.setEnabled(true);
        bgmManager.insertItem(context, item, 2, true);

        defaultItemAdded = true;

        notifyDataSetChanged();
        return item;
    }

    /**
     * Returns -1 when MaterialConfig.getInstance() is null, otherwise the value from
     * loadAppendWrapped.
     */
    private int findBgmPosition(BaseRes item, ResourceManager.LoadListener downloadListener) {
        if (MaterialConfig.getInstance() != null) {
            return MaterialConfig.getInstance().loadAppendWrapped(item, downloadListener);
        }
        return -1;
    }
}
