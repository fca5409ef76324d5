/*
 * Builds the sticker picker panel from top to bottom: a preview strip with a hidden seek bar and a
 * fold button, a row with a "none" button and a horizontal list of category labels, and a
 * ViewPager of StickerPagerView pages. It registers itself with the StickerMgr singleton as the
 * data helper, so the manager and the adapters report selection and data changes back through
 * selectPage, selectSticker, onStickersUpdated and reset. When a chosen sticker has no loaded
 * resource, a task is queued on a private HandlerThread through VideoStickerLoadHandler, which is
 * given a handler on the main looper. Results reach the host through the LiveCallback set with
 * setPageListener.
 */
package cn.garmevio.live.sticker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.camera3.config.StickerImageViewConfig;
import cn.garmevio.camera3.mgr.VideoStickerCache;
import cn.garmevio.camera3.model2.ResourceGroup2;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.ShadowSeekBar;
import cn.garmevio.camera3.ui.drawable.DividerDrawable;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.live.LiveCallback;
import cn.garmevio.live.events.FaceDrawHelper;
import cn.garmevio.resource.VideoStickerRes;

import java.util.ArrayList;

import my.zaldeZo.R;

public class StickerView extends LinearLayout implements StickerMgr.StickerDataHelper, View.OnClickListener {
    private FrameLayout previewContainer;
    private ShadowSeekBar seekBar;
    private ImageView actionButton;
    private FrameLayout noneButton;
    RecyclerView stickerList;
    private ViewPager pager;

    /**
     * Only reset() sets this flag, so it means that at least one full reset from manager data has
     * finished.
     */
    private boolean dataLoaded;

    private ShadowSeekBar.OnProgressChangeListener seekBarStatusListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    LiveCallback pageListener;

    private HandlerThread handlerThread;
    private VideoStickerCache.VideoStickerLoadHandler workerHandler;
    private Handler uiHandler;
    /**
     * Single message code for load requests, used so requestLoad can drop any queued request
     * before adding a new one.
     */
    int messageWhat;

    public StickerView(@NonNull Context context) {
        super(context);

        setOrientation(VERTICAL);
        StickerImageViewConfig.init(context);
        StickerMgr.getInstance().init(context);
        StickerMgr.getInstance().setDataHelper(this);

        // initWorker must run before initViews, because initViews attaches seekBarStatusListener
        // and pageChangeListener, which initWorker creates. In the other order, both would be
        // attached as null.
        initWorker(context);
        initViews(context);
    }

    /**
     * Only the pages the ViewPager has currently created as children are reloaded. Pages that have
     * not been created yet are not touched here.
     */
    private void refreshPages() {
        if (pager != null) {
            int count = pager.getChildCount();
            for (int i = 0; i < count; i++) {
                View page = pager.getChildAt(i);
                if (page != null && page instanceof StickerPagerView) {
                    ((StickerPagerView) page).reloadData();
                }
            }
        }
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void loadStickers() {
        // Nothing happens when the manager returns no labels. The data-ready check below still
        // runs, so a reset can happen without adapters, and reset then skips the label list.
        ArrayList<ResourceGroup2> categories = StickerMgr.getInstance().getLabels(getContext());
        if (categories != null) {
            LabelAdapter labelAdapter = new LabelAdapter();
            labelAdapter.setListener(this);
            labelAdapter.setItems(categories);
            stickerList.setAdapter(labelAdapter);

            StickerPagerAdapter pagerAdapter = new StickerPagerAdapter();
            pagerAdapter.setDataHelper(this);
            // The pager gets one page fewer than there are labels. For example, 6 labels give
            // pages 0 to 4.
            int pageCount = categories.size() - 1;
            pagerAdapter.setPageCount(pageCount);
            pager.setAdapter(pagerAdapter);
        }
        // If the manager already has its data, the panel resets right away. Otherwise reset is
        // expected later through the data-helper callback.
        if (StickerMgr.getInstance().isDataReady()) {
            reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == noneButton) {
            // The manager's selection is cleared first, then the host is sent onData(null).
            StickerMgr.getInstance().clearSelection();
            selectSticker(null);
        } else if (v == previewContainer || v == actionButton) {
            if (pageListener != null) {
                pageListener.onCancel();
            }
        }
    }

    public void setMakeupAlpha(int value) {
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    public void setPageListener(LiveCallback listener) {
        pageListener = listener;
    }

    /**
     * Margins and sizes go through ScreenAdapter.scaleFor720, so the values are written for a
     * 720-wide screen and scaled to the device.
     */
    private void initViews(Context context) {
        LayoutParams params;

        previewContainer = new FrameLayout(context);
        previewContainer.setOnClickListener(this);
        params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(previewContainer, params);

        seekBar = new ShadowSeekBar(context);
        seekBar.setVisibility(GONE);
        seekBar.setSeekBarStatusListener(seekBarStatusListener);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ScreenAdapter.scaleFor720(564),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.BOTTOM;
        lp2.leftMargin = ScreenAdapter.scaleFor720(26);
        lp2.bottomMargin = ScreenAdapter.scaleFor720(14);
        previewContainer.addView(seekBar, lp2);

        actionButton = new ImageView(getContext());
        actionButton.setImageResource(R.drawable.sticker_list_fold_gray);
        actionButton.setScaleType(ImageView.ScaleType.CENTER);
        actionButton.setOnClickListener(this);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.BOTTOM | Gravity.END;
        lp3.rightMargin = ScreenAdapter.scaleFor720(14);
        lp3.bottomMargin = ScreenAdapter.scaleFor720(18);
        previewContainer.addView(actionButton, lp3);

        LinearLayout categoryPanel = new LinearLayout(context);
        categoryPanel.setBackgroundDrawable(new DividerDrawable());
        categoryPanel.setOrientation(VERTICAL);
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(categoryPanel, params);

        LinearLayout categoryContainer = new LinearLayout(context);
        categoryContainer.setOrientation(HORIZONTAL);
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(80));
        categoryPanel.addView(categoryContainer, params);

        noneButton = new FrameLayout(context);
        noneButton.setOnClickListener(this);
        params = new LayoutParams(ScreenAdapter.scaleFor720(132), ViewGroup.LayoutParams.MATCH_PARENT);
        categoryContainer.addView(noneButton, params);

        ImageView noneIcon = new ImageView(context);
        noneIcon.setImageResource(R.drawable.sticker_non_white);
        lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER_VERTICAL;
        lp3.leftMargin = ScreenAdapter.scaleFor720(32);
        noneButton.addView(noneIcon, lp3);

        TextView noneText = new TextView(context);
        noneText.setTextColor(0xFFFFFFFF);
        noneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        noneText.setText("无");
        lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER_VERTICAL;
        lp3.leftMargin = ScreenAdapter.scaleFor720(74);
        noneButton.addView(noneText, lp3);

        stickerList = new RecyclerView(context);
        stickerList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        stickerList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        ((SimpleItemAnimator) stickerList.getItemAnimator()).setSupportsChangeAnimations(false);
        stickerList.getItemAnimator().setChangeDuration(0);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryContainer.addView(stickerList, params);

        pager = new ViewPager(context);
        pager.addOnPageChangeListener(pageChangeListener);
        params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenAdapter.scaleFor720(380));
        categoryPanel.addView(pager, params);
    }

    /**
     * After removing all views, the shared video sticker cache is cleared and the worker thread's
     * looper is stopped. Requests sent afterwards are not processed.
     */
    public void release() {
        pageListener = null;
        removeAllViews();

        VideoStickerCache.clearCache();
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    private void initWorker(Context context) {
        seekBarStatusListener = new SeekBarListener(this);
        pageChangeListener = new LabelPageListener(this);

        uiHandler = new StickerViewHandler(this, Looper.getMainLooper());

        messageWhat = 1;
        // All sticker resource loading runs on this background looper. Results come back through
        // uiHandler on the main thread.
        handlerThread = new HandlerThread("sticker_handler_thread");
        handlerThread.start();
        workerHandler = new VideoStickerCache.VideoStickerLoadHandler(
                handlerThread.getLooper(), context, uiHandler);
    }

    /**
     * Centres the label at the given adapter position in the horizontal list. Example: the list is
     * 720 wide, so the centre is 360. A visible label at x = 500 that is 100 wide has its centre
     * at 550, giving delta = 190, and the list scrolls 190 px toward the end.
     */
    final void scrollToPosition(int index) {
        if (stickerList == null) {
            return;
        }
        RecyclerView.LayoutManager layout = stickerList.getLayoutManager();
        if (layout == null) {
            return;
        }

        View target = layout.findViewByPosition(index);
        float center = stickerList.getWidth() / 2f;
        if (target != null) {
            // item已经显示
            float cx = target.getX() + target.getWidth() / 2f;
            int delta = (int) (cx - center);
            stickerList.smoothScrollBy(delta, 0);
        } else {
            //滚动到指定位置之后回调居中
            stickerList.smoothScrollToPosition(index);

            Looper.myQueue().addIdleHandler(new ScrollIdleHandler(this, index));
        }
    }

    /**
     * Indexes from 0 to count - 1 switch pages. An index equal to count tells the host onDone().
     * Anything else, or an empty or missing adapter, is ignored.
     */
    @Override
    public void selectPage(int pageIndex) {
        if (pager != null) {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                if (count > 0) {
                    if (pageIndex >= 0 && pageIndex < count) {
                        pager.setCurrentItem(pageIndex);
                    } else if (pageIndex == count) {
                        // one past the last page
                        if (pageListener != null) {
                            pageListener.onDone();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void selectSticker(Object item) {
        if (item != null && item instanceof ResourceItem) {
            ResourceItem resItem = (ResourceItem) item;
            VideoStickerRes res = (VideoStickerRes) resItem.extra;
            if (res.mStickerRes == null) {
                VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask task = new VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask();
                task.res = res;
                task.failed = resItem.downloaded;
                requestLoad(task);
            } else {
                // The page shown stays when the sticker is on it, else its first page shows.
                selectPage(resItem.selectedIds.contains(pager.getCurrentItem()) ? pager.getCurrentItem() : resItem.selectedIds.get(0));
                if (pageListener != null) {
                    pageListener.onData(res);
                }
            }
        } else {
            if (pageListener != null) {
                pageListener.onData(null);
            }
        }
    }

    /**
     * Any request still queued is removed, so only the newest one waits. If the worker reports it
     * is busy, the running load is flagged as cancelled. Otherwise the cancelled flag is cleared.
     */
    private void requestLoad(VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask task) {
        if (task == null) {
            return;
        }
        workerHandler.removeMessages(messageWhat);
        workerHandler.setCancelled(workerHandler.isBusy());
        Message msg = workerHandler.obtainMessage();
        msg.what = messageWhat;
        msg.obj = task;
        workerHandler.sendMessage(msg);
    }

    /**
     * First the label list and the created pages are refreshed with the manager's data. Then the
     * pager is moved. When getSelectedId(4) returns -1, the selection is cleared and page 0 is
     * shown. Otherwise the label found for getSelectedId(16) supplies the page through its version
     * field, and page 0 is used when no label is found.
     */
    @Override
    public void onStickersUpdated() {
        ArrayList<ResourceGroup2> categories = StickerMgr.getInstance().getLabels(getContext());
        if (categories != null) {
            RecyclerView.Adapter adapter = stickerList.getAdapter();
            if (adapter != null && adapter instanceof LabelAdapter) {
                ((LabelAdapter) adapter).setItems(categories);
            }
        }
        refreshPages();
        if (pager != null) {
            int index = StickerMgr.getInstance().getSelectedId(4);
            if (index == -1) {
                selectSticker(null);
                pager.setCurrentItem(0);
            } else {
                int id = StickerMgr.getInstance().getSelectedId(16);
                ResourceGroup2 resGroup2 = StickerMgr.getInstance().getLabel(id);
                index = 0;
                if (resGroup2 != null) {
                    index = resGroup2.version;
                }
                pager.setCurrentItem(index);
            }
        }
    }

    public void setSeekBarVisible(boolean visible) {
        if (seekBar != null) {
            seekBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Passes the manager's current sticker to FaceDrawHelper, reloads the labels and the created
     * pages, sends onData(null) to the host, and finally marks the data as loaded.
     */
    @Override
    public void reset() {
        FaceDrawHelper.getInstance().setSticker(StickerMgr.getInstance().getCurrentSticker());
        if (stickerList != null) {
            LabelAdapter adapter = (LabelAdapter) stickerList.getAdapter();
            if (adapter != null) {
                adapter.setItems(StickerMgr.getInstance().getLabels(getContext()));
            }
        }
        refreshPages();
        selectSticker(null);
        dataLoaded = true;
    }

    /**
     * The task from the manager is queued first. selectSticker then queues its own task when the
     * resource is still missing, and if the first task is still waiting, requestLoad removes it. A
     * null task is skipped by requestLoad.
     */
    public void selectStickerAt(int index) {
        ResourceItem resItem = StickerMgr.getInstance().getStickerItem(index);
        VideoStickerCache.VideoStickerLoadHandler.VideoStickerLoadTask task = StickerMgr.getInstance().createLoadTask(resItem);
        requestLoad(task);
        selectSticker(resItem);
    }
}
