/*
 * Shows a horizontal strip of frames pulled from one or more videos, with a two-handle
 * VideoSelectView and a hidden VideoSeekBar stacked over a RecyclerView. When the size is known,
 * onSizeChanged fixes timelineWidth and then runs updateFrameCount, addPlaceholderFrames,
 * buildFrameItems and startFrameLoading in turn, so the frame count, the per-video frame share and
 * the pixel-per-time scales are ready before FrameExtractor requests are built. frameItems is the
 * shared list that the adapter draws from and that the bitmap callback fills. Scroll events go
 * through computeScrollProgress, which reports the playback ratio to timeLineCallback. Edit mode
 * replaces the width and padding rules with ones based on the first video's maximum clip time.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.k.frame.FrameExtractor;
import cn.garmevio.miniVideo.adapter.HeadFooterPlaceHolderAdapter;
import cn.garmevio.miniVideo.bean.VideoInfo;
import com.elnenor.videosupportlibs.ProcessMode;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipTimeLineView extends FrameLayout {

    VideoSelectView selectView;
    float clipRatio;
    public int timelineWidth;
    /**
     * While true, onSizeChanged ignores new sizes, so timelineWidth and the loaded frames stay as
     * they are.
     */
    boolean sizeLocked;
    int scrollOffset;
    /**
     * Holds the adapter's head placeholder at index 0, then frame placeholders or FrameItems, an
     * optional spacer ImageView, and the tail placeholder at the end.
     */
    List<Object> frameItems = new ArrayList<>();
    /**
     * Pixels cut from the last frame so that the frames end exactly at timelineWidth; set once in
     * updateRecyclerPadding.
     */
    int overflowPx;
    /**
     * Width of the spacer item that computeScrollProgress inserts; it also lowers the padding
     * threshold in updateRecyclerPadding.
     */
    public int extraItemWidth;
    public boolean editMode;
    public int scrollRange;
    VideoSelectView.TimeLineCallback timeLineCallback;
    private VideoSelectedLayout.Mode alignMode = VideoSelectedLayout.Mode.alignCenter;
    /**
     * Fractional part of timelineWidth / frameItemWidth; while it is 0, updateRecyclerPadding
     * computes it again.
     */
    float overflowRatio;
    FrameAdapter frameAdapter;

    /**
     * 滚动监听器
     */
    RecyclerView.OnScrollListener scrollListener = new ClipTimeLineScrollListener(this);
    private Context context;
    private List<VideoInfo> videoList = new ArrayList<>();
    private ProcessMode processMode = ProcessMode.Edit;
    private boolean freeze;
    protected VideoSeekBar seekBar;

    /**
     * 帧提取任务
     */
    private FrameExtractor frameLoader;
    /**
     * 单个item的宽度
     */
    private int frameItemWidth;
    public int defaultWidth;
    public int itemWidth;
    /**
     * 帧item的高度
     */
    private int frameHeight;
    /**
     * 总共的帧数量
     */
    private int frameCount;
    /**
     * 总时长
     */
    private long totalTime;

    /**
     * Shortest allowed clip, in the same unit as the video times; pixelsPerClip converts it to the
     * minimum gap between the handles.
     */
    private long minClipTime = 500L;
    private long maxClipTime;

    /**
     * Time covered by one frame slot across all videos; buildFrameItems uses it to place each
     * frame's timestamp.
     */
    private long frameTime;
    protected int clipWidth;
    protected float pixelsPerClip;
    protected float pixelsPerTime;

    protected RecyclerView timelineView;
    /**
     * 左边距
     */
    private int leftPadding;
    /**
     * 右边距
     */
    private int rightPadding;

    private int baseWidth;
    public int initialWidth;
    private int maxTimelineWidth;
    private int totalWidth;

    public int fullWidth;

    private int edgePadding;
    private int lastFrameWidth;
    private boolean canDrag;
    private int headWidth;
    private int tailWidth;

    public ClipTimeLineView(@NonNull Context context) {
        // initSizes must run before initViews, because the views are laid out with frameHeight,
        // edgePadding and maxTimelineWidth.
        super(context);
        this.context = context;
        initSizes();
        initViews();
    }

    private void initSizes() {
        frameItemWidth = ScreenAdapter.scaleFor1080(120);
        frameHeight = ScreenAdapter.scaleFor1920(132);
        lastFrameWidth = frameItemWidth;
        leftPadding = ScreenUtils.toPx(5);
        rightPadding = ScreenUtils.toPx(5);

        edgePadding = ScreenAdapter.scaleFor1080(34);
        maxTimelineWidth = ScreenAdapter.scaleFor1080(720);
        itemWidth = ScreenAdapter.scaleFor1080(146);
        defaultWidth = itemWidth;
        baseWidth = itemWidth;
        // The edit-mode span: the leading item, the maximum timeline width and both edge paddings;
        // for example 146 + 720 + 2*34 = 934 before scaling.
        totalWidth = baseWidth + maxTimelineWidth + edgePadding * 2;

        initialWidth = baseWidth;
        fullWidth = totalWidth;

        headWidth = edgePadding;
        tailWidth = 0;
    }

    private void initViews() {
        // Children are added bottom to top: frame list, side masks, selection handles, seek bar.
        // Views added later draw above earlier ones.
        timelineView = new RecyclerView(context);

        ClipTimeLineLayoutManager layoutManager = new ClipTimeLineLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false);
        timelineView.setLayoutManager(layoutManager);
        //取消item动画
        timelineView.setItemAnimator(null);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameHeight, Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = edgePadding;
        layoutParams.topMargin = ScreenAdapter.scaleFor1080(10);
        timelineView.setLayoutParams(layoutParams);
        timelineView.setClipToPadding(false);//设置padding区域show出来
        timelineView.setClipChildren(true);
        timelineView.addOnScrollListener(scrollListener);
        addView(timelineView);

        frameAdapter = new FrameAdapter(context, frameItems);
        timelineView.setAdapter(frameAdapter);

        FrameLayout frameLayout = new FrameLayout(getContext());
        LayoutParams frameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameHeight, Gravity.CENTER_VERTICAL);
        frameLayoutParams.topMargin = ScreenAdapter.scaleFor1080(10);
        addView(frameLayout, frameLayoutParams);
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundColor(0xccffffff);
        // Each side mask covers half of the screen width left over by maxTimelineWidth; with
        // displayWidth 1080 and 720, each mask is 180 wide.
        LayoutParams lp = new LayoutParams((ScreenUtils.displayWidth - maxTimelineWidth) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.START;
        frameLayout.addView(imageView, lp);
        imageView = new ImageView(getContext());
        imageView.setBackgroundColor(0xccffffff);
        lp = new LayoutParams((ScreenUtils.displayWidth - maxTimelineWidth) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.END;
        frameLayout.addView(imageView, lp);

        selectView = new VideoSelectView(this);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, frameHeight + ScreenAdapter.scaleFor1920(70));
        selectView.setLayoutParams(layoutParams1);
        addView(selectView);

        seekBar = new VideoSeekBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, frameHeight + ScreenAdapter.scaleFor1920(40), Gravity.CENTER);
        params.leftMargin = edgePadding - ScreenUtils.toPx(20);
        params.rightMargin = edgePadding - ScreenUtils.toPx(20);
        seekBar.setLayoutParams(params);
        seekBar.setVisibility(View.GONE);
        addView(seekBar);
    }

    /**
     * 动态设置RecyclerView的padding
     */
    public void updateRecyclerPadding(int px) {
        if (overflowRatio == 0) {
            // Example: timelineWidth 700 and frameItemWidth 120 give 5.833 - 5 = 0.833, so
            // overflowPx = 120 * 0.167 = 20 and lastFrameWidth = 100.
            overflowRatio = (float) (timelineWidth * 1.0 / frameItemWidth * 1.0 - timelineWidth / frameItemWidth);
            if (overflowRatio > 0) {
                overflowPx = (int) (frameItemWidth * (1.0 - overflowRatio));
                lastFrameWidth = frameItemWidth - overflowPx;
            }
        }
        // Every branch applies the same padding. It is left unchanged only when px is 0 and
        // timelineWidth is at most 720, or when px is negative but not below the threshold.
        if (px != 0 && px < defaultWidth + edgePadding - extraItemWidth) {
            timelineView.setPadding(itemWidth, 0, defaultWidth + edgePadding, 0);
        } else {
            if (px > 0) {
                this.timelineView.setPadding(itemWidth, 0, defaultWidth + edgePadding, 0);
            } else if (px == 0 && timelineWidth > 720) {
                timelineView.setPadding(itemWidth, 0, defaultWidth + edgePadding, 0);
            }
        }
    }

    /**
     * 根据当前时间轴的总宽度，计算需要提取的帧数量
     */
    public void updateFrameCount(int width) {
        // For example, a width of 700 with 120-px frames rounds to 6 frames. The minimum of 1
        // keeps the frameTime division from dividing by zero.
        frameCount = Math.round((float) width / (float) frameItemWidth);
        if (frameCount < 1) {
            frameCount = 1;
        }
        frameTime = totalTime / frameCount;

        int total = 0;
        // Frames are split evenly, and the last video takes the remainder: 7 frames over 3 videos
        // gives 2, 2, 3. An empty list assigns nothing.
        for (int i = 0; i < videoList.size(); i++) {
            VideoInfo info = videoList.get(i);
            if (i == videoList.size() - 1) {
                info.mFramesToLoad = frameCount - total;
            } else {
                info.mFramesToLoad = frameCount / videoList.size();
                total += info.mFramesToLoad;
            }
        }

        // 6 frames * 120 = 720 exceeds the width of 700, so clipWidth is clamped to 700.
        clipWidth = frameCount * frameItemWidth;
        if (clipWidth > width) {//裁剪总长度  比  总长度长时，裁剪长度不要溢出
            clipWidth = width;
        }
        if (!this.editMode) {
            // pixelsPerClip is the width of minClipTime and pixelsPerTime the width of
            // maxClipTime. For example, clipWidth 700, totalTime 10000 and minClipTime 500 give
            // 700 / 20 = 35 px.
            pixelsPerClip = clipWidth / (totalTime / (minClipTime * 1.0f));
            pixelsPerTime = clipWidth / (totalTime / (maxClipTime * 1.0f));
        } else {//在编辑模式中，按照当前最大裁剪长度计算
            // Edit mode takes the first video's maximum clip time as the full span, so videoList
            // must not be empty here.
            pixelsPerClip = (ScreenAdapter.scaleFor1080(788) - edgePadding * 2) / (videoList.get(0).GetMaxClipTime() / (minClipTime * 1.0f));
            pixelsPerTime = clipWidth / (videoList.get(0).GetMaxClipTime() / (maxClipTime * 1.0f));
        }

        // The handles may sit at most the max-clip width apart, rounded to the nearest pixel, plus
        // both edge paddings.
        selectView.setMaxHandleDistance(edgePadding * 2 + (int) (pixelsPerTime + 0.5f));
    }

    /**
     * 填充假的item，供预览加载时显示
     */
    private void addPlaceholderFrames(int frameCount) {
        // Keeps the first two entries and drops the rest, leaving size frameCount + 2.
        // buildFrameItems later overwrites indices 1..frameCount. Fewer than two entries would
        // make subList throw.
        frameItems.subList(2, frameItems.size()).clear();
        for (int i = 0; i < frameCount; i++) {
            Object frameItem = new Object();
            frameItems.add(frameItem);
        }
        frameAdapter.notifyDataSetChanged();
    }


    public void setTimeLineProgressCallback(VideoSelectView.TimeLineCallback callback) {
        this.timeLineCallback = callback;
        if (selectView != null) {
            selectView.setTimeLineCallback(callback);
        }
    }

    /**
     * Needs frameItems to already hold an entry at every position it overwrites. idx keeps
     * counting across videos, so positions run 1, 2, 3... with no gaps, and list.set throws if the
     * list is too short.
     */
    private List<FrameExtractor.FrameRequest> buildFrameItems(List<VideoInfo> videoInfoList) {
        List<FrameExtractor.FrameRequest> requestList = new ArrayList<>();
        int idx = 0;
        for (VideoInfo info : videoInfoList) {
            long videoDuration = info.mDuration;
            int framesToLoadForVideo = info.mFramesToLoad;
            int currProgress = 0;
            //根据视频需要提取的帧数量，计算每一帧对应的时间戳
            for (int i = 0; i < framesToLoadForVideo; i++) {
                FrameExtractor.FrameRequest request = new FrameExtractor.FrameRequest();
                // timestamp holds the video's duration, while timeUs holds the actual frame time.
                request.timestamp = videoDuration;
                request.path = info.getVideoPath(processMode);
                // sourceHeight and sourceWidth carry indexes here, not sizes; the bitmap callback
                // relies on them to find the slot.
                request.sourceHeight = requestList.size();//请求列表中的索引
                request.sourceWidth = ++idx;//在frameItems中的位置
                request.width = frameItemWidth;
                request.height = frameHeight;
                request.rotation = info.mRotation;
                // Frames are sampled at the middle of each slot: with frameTime 1000 they land at
                // 500, 1500, 2500. i restarts for each video, and times past that video's duration
                // are clamped to it.
                long timeUs = (long) ((i + 0.5f) * frameTime);
                request.timeUs = timeUs > info.mDuration ? info.mDuration : timeUs;
                requestList.add(request);
                currProgress++;
                FrameItem item = new FrameItem();
                if (i == framesToLoadForVideo - 1) {//每个视频最后一帧，单独修改宽度
                    // The last frame of each video is shortened to lastFrameWidth, and its view
                    // type tells onBindViewHolder to use that width.
                    request.width = lastFrameWidth;
                    item.viewType = FrameItem.TYPE_LAST;
                }
                frameItems.set(request.sourceWidth, item);
            }
        }
        return requestList;
    }

    /**
     * @param scrolledX 被滚动条偏移的量，可以根据这个和总长度的对比算得进度
     */
    public float computeScrollProgress(int scrolledX) {
        scrollRange = timelineWidth + edgePadding;
        // When the list is short of filling the screen, a spacer is inserted just before the tail
        // placeholder and 0 is returned without a callback. With a screen of 1080, scrollRange 700
        // and itemWidth 146, the spacer is 234 wide, and the sum then equals 1080, so no second
        // spacer is added.
        if (frameAdapter.getItemCount() > 8 && scrollRange + extraItemWidth + itemWidth < ScreenAdapter.scaleFor1080(1080)) {//item数量大于8且滚动范围小于1080时，在末尾前补一个占位item
            extraItemWidth = ScreenUtils.screenWidth - scrollRange - itemWidth;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(extraItemWidth, frameHeight);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            frameItems.add(frameItems.size() - 1, imageView);
            frameAdapter.notifyItemInserted(frameItems.size() - 2);
            return 0;
        }
        // The left handle's offset is added to the scrolled fraction. For example, 140 / 700 + 0.1
        // = 0.3, capped at 1.
        float progress = scrolledX * 1.0f / timelineWidth + selectView.getRawLeftProgress();
        if (progress > 1f) {
            progress = 1f;
        }
        if (timeLineCallback != null) {
            timeLineCallback.onProgressScrolled(progress);
        }
        return progress;
    }

    /**
     * One extractor is kept and reused; later calls only swap its requests before restarting it.
     */
    private void startFrameLoading(List<FrameExtractor.FrameRequest> requestList) {
        if (frameLoader == null) {
            frameLoader = new FrameExtractor(5, requestList, new ClipTimeLineBitmapCallback(this));
        } else {
            frameLoader.replaceRequests(requestList);
        }
        frameLoader.start(false);
    }

    public void setClipData(boolean moveHandle, List<VideoInfo> videoList, ProcessMode mode) {
        this.processMode = mode;
        // The video list and totalTime must be set before updateFrameCount, which divides by
        // totalTime.
        setVideoList(videoList);
        updateFrameCount(timelineWidth);
        if (moveHandle) {
            // New frames are requested only when moveHandle is set. They reuse the current
            // frameItems slots, so those slots must already exist.
            startFrameLoading(buildFrameItems(videoList));
        }
        VideoInfo info = videoList.get(0);
        float startProgress = info.GetStartTime() / (info.getVideoTime(processMode) * 1.0f);
        float endProgress = info.GetEndTime() / (info.getVideoTime(processMode) * 1.0f);

        // Example: timelineWidth 700 and edgePadding 34 leave 632 usable. A start of 0.25 maps to
        // 158, and an end of 0.75 maps to 474 + 68 = 542.
        float startX = startProgress * (timelineWidth - edgePadding * 2);
        float endX = endProgress * (timelineWidth - edgePadding * 2) + edgePadding * 2;
        // The right handle must stay between the min-clip and max-clip widths past the left
        // handle, both offset by twice edgePadding.
        float minEndX = pixelsPerClip + startX + edgePadding * 2;
        float maxEndX = edgePadding * 2 + (pixelsPerTime + startX);
        //右把手位置保持原值，右侧进度按限制后的位置计算
        float clampedEndX;
        if (endX < minEndX) {
            clampedEndX = minEndX;
        } else if (endX > maxEndX) {
            clampedEndX = maxEndX;
        } else {
            clampedEndX = endX;
        }
        // Drops the padding offset and divides by clipWidth, capped at 1.
        float rightProgress = (clampedEndX - edgePadding * 2) / (clipWidth);
        if (rightProgress > 1f) {
            rightProgress = 1f;
        }

        // Edit mode ignores the computed positions: the handles span baseWidth to totalWidth, and
        // the right progress becomes max clip time / video time.
        if (editMode) {
            startX = baseWidth;
            endX = totalWidth;
            selectView.setMaxHandleDistance(ScreenAdapter.scaleFor1080(788));
            startProgress = info.GetStartTime() / (info.getVideoTime(processMode) * 1.0f);
            rightProgress = info.GetMaxClipTime() / (info.getVideoTime(processMode) * 1.0f);
            if (rightProgress > 1f) {
                rightProgress = 1f;
            }
        }

        selectView.setLeftHandlePosition(startX, startProgress);
        selectView.setRightHandlePosition(endX, rightProgress);
        selectView.syncWithTimeLine();
    }

    public void stopFrameLoading() {
        if (frameLoader != null) {
            frameLoader.stop();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only horizontal nested scrolls are accepted; every other axis returns false.
        if (nestedScrollAxes == View.SCROLL_AXIS_HORIZONTAL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (velocityX > 0) {
            // Returning true consumes the fling so the list does not move. Leftward flings always
            // pass through. Rightward ones pass only while scrollOffset stays 200 scaled px short
            // of the end limit and the timeline is wider than the screen.
            if (scrollOffset <= timelineWidth - (selectView.getViewWidth() - edgePadding * 2) - (int) (selectView.getRawLeftProgress() * timelineWidth) - ScreenAdapter.scaleFor1920(200) && timelineWidth > ScreenUtils.screenWidth) {
                return false;
            }
        }
        if (velocityX < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dx > 0 && scrollOffset != 0) {
            // The limit is the timeline width minus the selection window and the left handle's
            // offset. With a limit of 300, an offset of 290 and dx 20, 10 px are consumed, so the
            // list stops exactly at the limit.
            if (scrollOffset + dx > timelineWidth - (selectView.getViewWidth() - edgePadding * 2) - selectView.getRawLeftProgress() * timelineWidth) {
                consumed[0] = (scrollOffset + dx) - (timelineWidth - (selectView.getViewWidth() - edgePadding * 2) - (int) (selectView.getRawLeftProgress() * timelineWidth));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height skips the update, because the frame count would be meaningless.
        if (w == 0 || h == 0) {
            return;
        }
        if (sizeLocked) {
            return;
        }
        timelineWidth = w;
        if (editMode) {
            if (alignMode != VideoSelectedLayout.Mode.alignLeft) {
                // Edit-mode width scales the span by duration / max clip time. For example,
                // duration 30000, max clip 10000 and a span of 720 give 2160.
                timelineWidth = (int) (videoList.get(0).mDuration * 1.0f / videoList.get(0).GetMaxClipTime() * 1.0f * (totalWidth - baseWidth - edgePadding * 2) * 1.0f);
            } else {
                timelineWidth = maxTimelineWidth;
            }
            if (clipRatio == 1.0f || timelineWidth == maxTimelineWidth) {
                selectView.setIsChange(editMode);
                selectView.setCanDrag(true);
            }
        }
        if (videoList.size() > 0) {
            // maxClipTime must be set before updateFrameCount, and placeholders must exist before
            // buildFrameItems writes into them.
            maxClipTime = videoList.get(0).GetMaxClipTime();
            updateRecyclerPadding(0);
            updateFrameCount(timelineWidth);
            addPlaceholderFrames(frameCount);
            startFrameLoading(buildFrameItems(videoList));
        }
    }

    /**
     * Copies the entries into the view's own list. totalTime is summed with the current
     * processMode, so the mode must be set first.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList.clear();
        this.videoList.addAll(videoList);
        totalTime = 0;
        for (VideoInfo info : videoList) {
            totalTime += info.getVideoTime(processMode);
        }
    }

    /**
     * timeLineCallback is used without a null check, so setTimeLineProgressCallback must be called
     * first.
     */
    public void enableEditMode() {
        editMode = true;
        timelineView.setPadding(itemWidth, 0, 0, 0);
        ((LayoutParams) timelineView.getLayoutParams()).rightMargin = 0;

        timeLineCallback.onStateChanged(VideoSelectView.State.NORMAL);
        // freeze is read here, so setFreeze assigns it before calling this method, and the FREEZE
        // state follows NORMAL.
        if (freeze) {
            timeLineCallback.onStateChanged(VideoSelectView.State.FREEZE);
        }
        if (alignMode == VideoSelectedLayout.Mode.alignLeft) {
            // Under left alignment, the edit span shrinks to the default time's share of 720
            // scaled px; a ratio of 0.5 gives 360.
            float ratio = videoList.get(0).getDefaultTime() * 1.0f / (videoList.get(0).mDuration) * 1.0f;
            int width = (int) (ratio * ScreenAdapter.scaleFor1080(720));
            totalWidth = baseWidth + width + edgePadding * 2;
        }
    }

    public void setMinClipTime(long minClipTime) {
        this.minClipTime = minClipTime;
    }


    class FrameAdapter extends HeadFooterPlaceHolderAdapter<Object> {

        public FrameAdapter(Context context, List<Object> items) {
            super(context, items);
        }

        /**
         * Adds the head entry at index 0 and the tail entry at the end of the shared list. The
         * head is edgePadding wide, and the tail, from tailWidth, is 0.
         */
        @Override
        protected void initSizes() {
            headWidth = ClipTimeLineView.this.headWidth;
            items.add(0, new Object());
            footerWidth = ClipTimeLineView.this.tailWidth;
            items.add(new Object());
            itemHeight = ScreenUtils.toPx(110);
        }

        @Override
        protected ViewHolder createBodyViewHolder(int viewType) {
            ImageView imageView = new ImageView(ClipTimeLineView.this.context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(frameItemWidth, frameHeight);
            // Only the last-frame type gets CENTER_CROP here.
            if (viewType == FrameItem.TYPE_LAST) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams = new RecyclerView.LayoutParams(frameItemWidth, frameHeight);
            }
            imageView.setLayoutParams(layoutParams);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The width is reset on every bind because recycled views may hold another type's
            // width. Spacer ImageViews lend their own layout params. Bare placeholders only clear
            // the bitmap and keep whatever width the view had.
            ImageView view = (ImageView) viewHolder.itemView;
            Object dataItem = items.get(position);
            if (dataItem instanceof FrameItem) {
                FrameItem item = (FrameItem) dataItem;
                view.setImageBitmap(item.bitmap);
                if (item.viewType == FrameItem.TYPE_LAST) {
                    view.getLayoutParams().width = lastFrameWidth;
                } else {
                    view.getLayoutParams().width = frameItemWidth;
                }
            } else if (dataItem instanceof ImageView) {
                view.setImageBitmap(null);
                view.setLayoutParams(((ImageView) dataItem).getLayoutParams());
            } else {
                view.setImageBitmap(null);
            }
        }
    }

    /**
     * Returns the live list the adapter reads, so callers that change it must notify the adapter.
     */
    public List<Object> getmBitmapFrames() {
        return frameItems;
    }

    public RecyclerView getmBitmapListView() {
        return timelineView;
    }

    public int getViewVisibleWidth() {
        return selectView.getWidth();
    }

    public RectF getSelectRectF() {
        return selectView.getSelectRectF();
    }

    public void setRightProgress(float js) {
        if (selectView != null) {
            selectView.setRightProgress(js);
        }
    }

    public float getRightProgress() {
        return selectView != null ? selectView.getRightProgress() : 0;
    }

    public void setLeftProgress(float js) {
        if (selectView != null) {
            selectView.setLeftProgress(js);
        }
    }

    public float getLeftProgress() {
        return selectView != null ? selectView.getLeftProgress() : 0;
    }

    public void setClipRangeTime(String s) {
        selectView.setClipRangeTime(s);
    }

    public void setCurrentTime(String s) {
        selectView.setCurrentTime(s);
    }

    public int getmMaxWidth() {
        return timelineWidth;
    }

    /**
     * Enabling freeze also enters edit mode; disabling it only updates the field and the handles.
     */
    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
        if (freeze) {
            enableEditMode();
        }
        selectView.setFreeze(freeze);
    }

    public void setProgress(float scanLineProgress) {
        if (selectView != null) {
            selectView.setCurrentScanRatio(scanLineProgress);
        }
    }

    public void setProgressLineRangeProgress() {
    }

    public void setProgressLineRangeProgress(float leftProgress, float rightProgress) {
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        selectView.setCanDrag(canDrag);
    }

    public boolean getCanDrag() {
        return this.canDrag;
    }

    public void setProcessClickable(boolean clickable) {
    }

    public void setProcessListener(ProcessView.OnProcessListener listener) {
    }

    public void setProgressLineVisibility(int visibility) {
    }

    public void setDragSeekbarVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Only VISIBLE has an effect: it gives the seek bar totalTime, narrowed to int.
            seekBar.setTotalTime((int) totalTime);
        }
    }

    public void setHandleDragVisibility(int visibility) {
        selectView.setVisibility(visibility);
    }

    public void setOnSeekBarProgressListener(VideoSeekBar.SeekBarChangeListener listener) {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * Freeze goes through setFreeze, which also enters edit mode. alignCenter and alignLeft enter
     * edit mode directly, and other modes are only passed to the handles.
     */
    public void setMode(VideoSelectedLayout.Mode mode) {
        this.alignMode = mode;
        selectView.setMode(alignMode);
        switch (alignMode) {
            case Freeze:
                setFreeze(true);
                break;
            case alignCenter:
            case alignLeft:
                enableEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * One frame slot. bitmap stays null until the extractor delivers the image, and viewType picks
     * the normal or shortened last width.
     */
    public class FrameItem {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_LAST = 2;
        public int viewType = TYPE_NORMAL;
        public Bitmap bitmap;
    }

}
