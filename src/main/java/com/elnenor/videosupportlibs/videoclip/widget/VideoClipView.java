/*
 * Shows a trimming strip for one or more videos: thumbnails in a horizontal RecyclerView inset by
 * horizontalPadding on each side, a VideoSelectView overlay whose two handles mark a time range,
 * and a label for the time at the left handle. setVideoList sums the clip durations, splits
 * config.frameCount thumbnails across the videos and fills the adapter with BitmapRequest
 * placeholders. The first non-zero onSizeChanged then sets the widths, starts the BitmapLoader and
 * places the handles. Times map to pixels as time / totalTime of the inset width. The config is
 * shared with the select view and written to during setup.
 */
package com.elnenor.videosupportlibs.videoclip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videosupportlibs.VideoBaseInfo;
import com.elnenor.videosupportlibs.ProcessMode;
import com.elnenor.videosupportlibs.thumbnail.BitmapLoader;
import com.elnenor.videosupportlibs.thumbnail.BitmapLoader.BitmapRequest;
import com.elnenor.videosupportlibs.utils.TimeFormatter;
import com.elnenor.videosupportlibs.videoclip.configuration.DefaultClipConfiguration;
import com.elnenor.videosupportlibs.videoclip.configuration.VideoClipConfig;

import java.util.ArrayList;
import java.util.List;

public class VideoClipView extends FrameLayout {
    /**
     * Shared with the VideoSelectView built in initViews; this class writes itemWidth, totalTime,
     * selectedTime, selectWidth and leftOffset into it, so a config passed to the constructor is
     * modified.
     */
    VideoClipConfig config;
    /**
     * Taken from the first non-zero size only; later resizes do not update it.
     */
    private int viewWidth;
    /**
     * One request per thumbnail, rebuilt by setVideoList; their widths are reset to
     * config.itemWidth once the size is known.
     */
    private List<BitmapRequest> frames;
    ClipAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to ClipAdapter, so the adapter reads whatever is stored
     * here; entries that are not Bitmaps draw as dark placeholders.
     */
    List<Object> adapterItems = new ArrayList<>();
    private List<VideoBaseInfo> videos = new ArrayList<>();
    /**
     * Sum of every video's clip duration and the denominator of every time-to-progress conversion.
     */
    long totalTime;
    /**
     * Time between thumbnail samples, totalTime / frameCount with integer division; not the same
     * as config.frameDuration, which sets the shortest selection.
     */
    private long frameDuration;
    private BitmapLoader frameLoader;
    /**
     * 需要裁剪显示的图片总宽度
     */
    private int totalWidth;
    /**
     * Pixel width of config.frameDuration on the strip, the shortest allowed distance between the
     * handles.
     */
    private float leftOffset;
    /**
     * Pixel width of config.selectedTime, the longest allowed selection; equals totalWidth when
     * selectedTime is zero.
     */
    private float rightOffset;
    private VideoSelectView selectView;
    /**
     * -1 marks a time not set yet; onSizeChanged applies the times only when both differ from -1.
     */
    long handleLeftTime = -1;//初始值-1
    long handleRightTime = -1;
    ProgressChangeListener progressListener;
    /**
     * Makes onSizeChanged run its setup once; without it every resize would restart thumbnail
     * loading.
     */
    private boolean sizeInitialized;
    TextView tipTextView;
    private TextView currentTimeView;
    public VideoClipView(@NonNull Context context) {
        super(context);
        ScreenUtils.init(context);
        this.context = context;
        // initViews reads config sizes, so the config is assigned before it runs.
        config = new DefaultClipConfiguration(context);
        initViews();
    }

    Context context;

    /**
     * Time at the left handle as last computed by updateTimeText; 0 until then.
     */
    private long leftClipTime;
    public long getLeftClipTime(){
        return leftClipTime;
    }
    public float getLeftProgress(){
        return selectView.getLeftProgress();
    }
    public float getRightProgress(){
        return selectView.getRightProgress();
    }
    /**
     * Sum of each video's limited clip duration; formatClipTime never reports more than this.
     */
    private long maxClipTime;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes come from a view not laid out yet and are ignored without using up the
        // one-time setup.
        if (w==0 || h==0) return;
        if (sizeInitialized) return;
        sizeInitialized = true;
        viewWidth = w;
        int paddings = viewWidth - config.horizontalPadding * 2;
        // Within this class thumbnails load only here, so setVideoList must run before the first
        // layout for the strip to fill.
        if (videos.size() > 0) {
            // A zero itemWidth is derived from the inset strip, e.g. (1080 - 144) / 10 = 93;
            // computeWidths then clamps the strip to 1080 - 144 = 936.
            config.itemWidth = config.itemWidth == 0 ? paddings / config.frameCount : config.itemWidth;
            computeWidths(paddings);
            // The requests were built before the width was known, so they are patched to the final
            // item width before loading.
            for (BitmapRequest frame : frames) {
                frame.width = config.itemWidth;
            }
            loadFrames(frames);
            // setHandlePosition needs viewWidth and totalWidth, which are only set above, so
            // handle times stored earlier are applied here.
            if (handleLeftTime != -1 && handleRightTime != -1) {
                setHandlePosition(handleLeftTime, handleRightTime, false);
            }
        }
    }

    /**
     * Each time becomes progress = time / totalTime of the inset width; the right position carries
     * a 2 * horizontalPadding shift and is clamped to leftOffset..rightOffset past the left
     * handle. E.g. width 1080, padding 72 (inset 936), totalTime 20000, range 0..10000, leftOffset
     * 46.8, rightOffset 936: startPos 0, endPos 468 + 144 = 612, within min 190.8 and max 1080,
     * giving right progress (612 - 144) / 936 = 0.5.
     */
    public void setHandlePosition(long startTime, long endTime, boolean animate) {
        handleLeftTime = startTime;
        handleRightTime = endTime;
        float leftProgress = startTime * 1f / totalTime;//left handle
        float startPos = (viewWidth - config.horizontalPadding*2) * leftProgress;
        float rightProgress = endTime * 1f / totalTime;//right handle
        float endPos =  (viewWidth - config.horizontalPadding*2) * rightProgress + config.horizontalPadding*2;

        // 右侧手柄位置限制在最短与最长选择长度之间
        float min = startPos + leftOffset+config.horizontalPadding*2;
        float max = startPos + rightOffset + config.horizontalPadding*2;
        if (endPos < min) {
            endPos = min;
        }else if (endPos > max) {
            endPos = max;
        }
        // Progress is recomputed from the clamped position, so it can differ from endTime /
        // totalTime, and it is capped at 1 when the clamp passes the strip's end.
        float progress = (endPos - config.horizontalPadding * 2) / totalWidth;
        if (progress > 1) {
            progress = 1f;
        }
        selectView.setRightHandlePosition(endPos, progress, animate);
        selectView.setLeftHandlePosition(startPos,leftProgress, animate);
        selectView.updateSelectRectF();
        selectView.invalidate();
    }
    /**
     * Rounds progress * totalClipTime to the nearest unit and caps it at maxClipTime before
     * formatting; e.g. 0.3333 * 9000 = 2999.7, plus 0.5 truncates to 3000.
     */
    public String formatClipTime(float progress,long totalClipTime){
        long actualClipTime = (long) (progress * totalClipTime + 0.5f);
        actualClipTime = actualClipTime > maxClipTime?maxClipTime:actualClipTime;
        return TimeFormatter.format(config.timeFormat,actualClipTime);
    }
    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * 设置视频列表并重置数据
     */
    public void setVideoList(List<? extends VideoBaseInfo> videoInfos) {
        // Replaces all state from any earlier list; the handle times are reset to 0..selectedTime
        // rather than kept.
        videos.clear();
        videos.addAll(videoInfos);
        totalTime = 0;
        int pos = 0;
        maxClipTime = 0;
        for (int i = 0; i < videos.size(); i++) {
            VideoBaseInfo videoInfo = videos.get(i);
            totalTime += videoInfo.getDurationFor(ProcessMode.CLIP);
            maxClipTime += videoInfo.getLimitedClipDuration();
            // Each video gets frameCount / n thumbnails and the last takes the remainder: 10
            // frames over 3 videos give 3, 3 and 4; with more videos than frames, all but the last
            // get 0.
            videoInfo.mFramesToLoad = (i == videos.size() - 1) ? (config.frameCount - pos) : config.frameCount / videos.size();
            pos += videoInfo.mFramesToLoad;
        }
        frameDuration = totalTime / config.frameCount;
        config.totalTime = totalTime;
        // A selectedTime of 0 or beyond totalTime means the whole length, so the first selection
        // then covers everything.
        config.selectedTime = (config.selectedTime == 0 || config.selectedTime > config.totalTime) ? totalTime : config.selectedTime;
        // Only stored here; the handles are positioned in onSizeChanged once pixel widths exist.
        setHandleTimes(0, config.selectedTime);
        frames = buildFrames(videos);
        adapterItems.clear();
        adapterItems.addAll(frames);
        // A fresh adapter per list; its items start as BitmapRequest objects, which
        // onBindViewHolder draws as placeholders.
        adapter = new ClipAdapter(context, adapterItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 构造所有需要处理缩略图的列表
     * 根据需要裁剪的帧数，均匀分布，如视频长度为12s，需要12帧缩略图文件，则每秒1帧进行裁剪
     */
    private List<BitmapRequest> buildFrames(List<? extends VideoBaseInfo> videoInfos) {
        // Each request samples its video at clipShowStart + step * frameDuration, clamped to
        // clipShowEnd, with step restarting at 0 per video while frameDuration spans all videos.
        // E.g. frameDuration 2000, start 1000, end 6000, 4 frames: 1000, 3000, 5000, then 7000
        // clamped to 6000. index and frameIndex both count requests across the whole list.
        List<BitmapRequest> requests = new ArrayList<>();
        int pos = 0;
        for (VideoBaseInfo videoBaseInfo : videoInfos) {
            int count = videoBaseInfo.mFramesToLoad;
            int step = 0;
            for (int i = 0; i < count; i++) {
                BitmapRequest request = new BitmapRequest();
                request.videoPath = videoBaseInfo.getPathFor(ProcessMode.CLIP);
                request.index = requests.size();
                request.frameIndex = pos++;
                request.width = config.itemWidth;
                request.height = config.itemHeight;
                long startTime = videoBaseInfo.getClipShowStart() + step * frameDuration;
                startTime = startTime > videoBaseInfo.getClipShowEnd() ? videoBaseInfo.getClipShowEnd() : startTime;//未尾溢出问题
                request.frameTime = startTime;//添加剪切起始点
                requests.add(request);
                step++;
            }
        }
        return requests;
    }

    /**
     * Field initializers run before any constructor body, so this exists when initViews registers
     * it with the select view.
     */
    private VideoSelectView.TimeLineCallback timeLineCallback = new ClipTimeLineCallback(this);
    /**
     * In a FrameLayout later children draw on top, so the select view added after the RecyclerView
     * overlays the thumbnails.
     */
    private void initViews() {
        tipTextView = new TextView(context);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setVisibility(INVISIBLE);
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        lps.bottomMargin = ScreenUtils.scaleSize(276);
        tipTextView.setLayoutParams(lps);
        addView(tipTextView);

        recyclerView = new RecyclerView(context);
        NonScrollLayoutManager manager = new NonScrollLayoutManager(this, context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // disable item animation
        recyclerView.setItemAnimator(null);
        recyclerView.setHorizontalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        LayoutParams videoLp = new LayoutParams(LayoutParams.MATCH_PARENT, config.itemHeight, Gravity.BOTTOM);
        // The strip is inset by horizontalPadding on both sides while the select view spans the
        // full width, which is why the handle math adds 2 * horizontalPadding.
        videoLp.rightMargin = videoLp.leftMargin = config.horizontalPadding;//移除左右两边选择空间
        videoLp.bottomMargin = config.bottomMargin;
        recyclerView.setLayoutParams(videoLp);
        addView(recyclerView);

        selectView = new VideoSelectView(context, config);
        // The overlay rises from the bottom edge past the strip by spacing, covering the strip's
        // bottom margin too.
        int selectHeight = config.itemHeight + config.spacing + config.bottomMargin;
        LayoutParams selectLp = new LayoutParams(LayoutParams.MATCH_PARENT, selectHeight, Gravity.BOTTOM);
        selectView.setLayoutParams(selectLp);
        addView(selectView);
        selectView.setTimeLineCallback(timeLineCallback);

        currentTimeView = new TextView(context);
        currentTimeView.setText("0S");
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        currentTimeView.setGravity(Gravity.CENTER);
        currentTimeView.setEllipsize(TextUtils.TruncateAt.END);
        lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        // Puts the time label labelOffset above the overlay; updateTimeText later moves its
        // leftMargin to follow the left handle.
        lps.bottomMargin = selectHeight + config.labelOffset;
        lps.leftMargin = config.horizontalPadding;
        currentTimeView.setLayoutParams(lps);
        addView(currentTimeView);
        if (!config.showTime) {
            currentTimeView.setVisibility(GONE);
        }
    }


    // 可外部化配置(传递config)
    public VideoClipView(Context context,VideoClipConfig config) {
        super(context);
        ScreenUtils.init(context);
        this.context = context;
        // The given config is used as is and later written to by this view; its sizes must already
        // be set because initViews reads them now.
        this.config = config;
        initViews();
    }

    private class ClipViewHolder extends RecyclerView.ViewHolder {
        public ClipViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds each entry of the shared list to an ImageView cell.
     */
    class ClipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<Object> items;

        public ClipAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;

            // Only loaded Bitmaps are shown; any other entry clears the image and shows the dark
            // background.
            if (items.get(position) instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) items.get(position);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setImageBitmap(bitmap);
            } else {
                view.setBackgroundColor(0xff222222);
                view.setImageBitmap(null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            ImageView view = new ImageView(context);
            view.setBackgroundColor(0xff222222);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell takes config.itemWidth as it stands when the holder is created.
            view.setLayoutParams(new RecyclerView.LayoutParams(config.itemWidth, config.itemHeight));
            return new ClipViewHolder(view);
        }
    }

    /**
     * Loads the frame thumbnails.
     */
    private void loadFrames(final List<BitmapRequest> frames) {
        // The loader is created once with config.threadCount threads and reused with new requests
        // afterwards.
        if (frameLoader == null) {
            frameLoader = new BitmapLoader(config.threadCount, frames, new BitmapLoadCallback(this));
        } else {
            frameLoader.setRequests(frames);
        }
        frameLoader.load(false);
    }

    /**
     * Stores the handle times without moving the handles; onSizeChanged applies them via
     * setHandlePosition.
     */
    private void setHandleTimes(long startTime, long endTime) {
        handleLeftTime = startTime;
        handleRightTime = endTime;
    }

    /**
     * 计算缩略图显示宽度，计算裁剪指针初始位置，计算超出的左右偏移量
     */
    private void computeWidths(int paddings) {
        // Strip width is frameCount * itemWidth capped at the inset width: itemWidth 100, 10
        // frames, inset 936 gives 936. leftOffset is the strip width of config.frameDuration and
        // rightOffset that of selectedTime: totalTime 20000, frameDuration 1000 and selectedTime
        // 10000 give 936 / 20 = 46.8 and 936 / 2 = 468.
        totalWidth = config.frameCount * config.itemWidth;
        totalWidth = totalWidth > paddings ? paddings : totalWidth;
        config.selectWidth = totalWidth;
        // With frameDuration or totalTime zero, leftOffset keeps its previous value, 0 at first.
        if (config.frameDuration != 0) {
            float times = totalTime / (config.frameDuration * 1f);
            if (times != 0) {
                leftOffset = (totalWidth / times);//left padding
            }
        }
        config.leftOffset = leftOffset;
        if (config.selectedTime != 0) {
            float videoTimes = totalTime / (config.selectedTime * 1f);//max is videoTime;
            rightOffset = (totalWidth / videoTimes);
        } else {
            rightOffset = totalWidth;
        }
        // The select view gets the longest handle distance in its own coordinates, which include
        // both paddings: 144 + 468 = 612 in the example above.
        selectView.setMaxHandleDistance(config.horizontalPadding * 2 + (int) (rightOffset + 0.5f));
    }

    /**
     * 调整当前剪裁时长的显示位置
     */
    void updateTimeText(float offset) {
        // offset is the left handle's progress over totalTime; e.g. 0.25 of 20000 rounds to 5000,
        // which is stored as leftClipTime and shown.
        LayoutParams lp = (LayoutParams) currentTimeView.getLayoutParams();
        lp.leftMargin = (int) (config.horizontalPadding + selectView.getLeftHandleLeftPosition());
        long clipTime = (long) (offset * totalTime + 0.5f);
        leftClipTime = clipTime;
        currentTimeView.setText(TimeFormatter.format(config.timeFormat, clipTime));
        // Changing leftMargin on the existing LayoutParams does not relayout by itself, so a
        // layout pass is requested.
        currentTimeView.requestLayout();
    }

    /**
     * Told of the handles' moves (progress 0..1 of the whole strip). onProgressChange gets every
     * move; isLeft says whether the left handle moved.
     */
    public interface ProgressChangeListener {
        void onProgressChange(float left, float right, boolean isLeft);

        /**
         * Forwards to onProgressChange and drops fromUser; an override replaces that forwarding
         * for left moves.
         */
        default void onLeftProgressChanged(float left, float right, boolean fromLeft, boolean fromUser) {
            onProgressChange(left, right, fromLeft);
        }

        /**
         * Forwards as a right-handle move, with isLeft false.
         */
        default void onRightProgressChanged(float left, float right, boolean fromUser) {
            onProgressChange(left, right, false);
        }

        /**
         * These last three do nothing by default, so implementors override only the ones they use.
         */
        default void onProgressCommitted(float left, float right, boolean fromUser) {
        }

        default void onLeftLimitReached(boolean atMax, boolean fromUser) {
        }

        default void onRightLimitReached(boolean atMax, boolean fromUser) {
        }
    }
}
