/*
 * Implements a video trimming strip: a horizontal row of thumbnail frames with a draggable
 * selection overlay on top, a time label that follows the left handle, and a hidden tip text.
 * setVideoList sums the durations, splits the frame budget across the videos, builds one thumbnail
 * request per frame and resets the adapter. It then retries onSizeChanged, so the pixel layout,
 * thumbnail loading and handle placement run once a non-zero width is known. computeClipLayout
 * turns durations into pixel limits shared with VideoSelectView through config. setHandlePosition
 * converts times into clamped handle offsets. All of these read totalDuration, so setVideoList
 * must run before any layout or handle call.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.videosupportlibs.BaseVideoInfo;
import com.elnenor.videosupportlibs.ProcessMode;
import com.elnenor.videosupportlibs.loader.BitmapLoader;
import com.elnenor.videosupportlibs.util.TimeFormatter;
import com.elnenor.videosupportlibs.videoclip.configuration.DefaultClipConfiguration;
import com.elnenor.videosupportlibs.videoclip.configuration.VideoClipConfig;
import com.elnenor.videosupportlibs.videoclip.widget.VideoSelectView;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪控件
 **/
public class VideoClipView extends FrameLayout {
    //------------------------结构类------------------------
    //上下文
    Context context;
    //配置类
    VideoClipConfig config;
    //------------------------数据类------------------------
    //图片资源
    List<Object> thumbnails = new ArrayList<>();
    /**
     * One load request per thumbnail, in display order. thumbnails starts as a copy of these same
     * objects, and the adapter shows any non-Bitmap entry as a placeholder.
     */
    private List<BitmapLoader.BitmapRequest> frames;
    //当前帧的数据源
    private List<BaseVideoInfo> videoInfos = new ArrayList<>();
    //------------------------数据类------------------------
    //处理过的重要参数
    private int viewWidth;//自身宽度
    private long maxClipTime;//最大裁剪时间
    private long leftClipTime;//左边的裁剪时间
    long totalDuration;//总时长
    private long frameInterval;//每帧的时间
    private int maxClipWidth;//最大裁剪宽度
    private float leftBound;//最短能够截取的宽度
    private float handleRange;//最长能够截取的宽度
    /**
     * -1 means no handle position is pending. onSizeChanged restores the handles only when both
     * are set.
     */
    long leftPosition = -1;
    //上一次的位置
    long rightPosition = -1;
    private boolean sizeInitialized;
    //------------------------控件类------------------------
    //帧适配器
    FrameAdapter adapter;
    //控件部分
    RecyclerView recyclerView;
    private VideoSelectView selectView;
    private TextView timeText;
    TextView tipText;
    //------------------------回调类------------------------
    private BitmapLoader frameLoader;
    VideoSelectView.TimeLineCallback progressListener;

    public VideoClipView(@NonNull Context context) {
        super(context);
        ScreenUtils.init(context);
        this.context = context;
        this.config = new DefaultClipConfiguration(context);
        initViews();

    }

    //-----------------Instance-----------------
    public long getLeftClipTime() {
        return leftClipTime;
    }

    public float getLeftProgress() {
        return selectView.getLeftProgress();
    }

    public float getRightProgress() {
        return selectView.getRightProgress();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (w != 0 && h != 0) {
            // sizeInitialized is set only once videos are loaded, so this layout pass runs at most
            // once per video list, on the first non-zero size.
            if (sizeInitialized) return;
            viewWidth = w;
            if (videoInfos.size() > 0) {
                sizeInitialized = true;
                // A width of 0 means no thumbnail width was configured, so a tenth of the view is
                // used: a width of 1080 gives 108. A configured width is kept.
                config.thumbWidth = config.thumbWidth == 0 ? viewWidth / 10 : config.thumbWidth;//重新赋值缩略图宽度
                // Both handles take handleWidth, so the track is the view width minus two handle
                // widths.
                computeClipLayout(viewWidth - config.handleWidth * 2);
                // The requests were built before the width was known, so they are given the final
                // thumbnail width before loading.
                for (BitmapLoader.BitmapRequest frame : frames) {
                    frame.width = config.thumbWidth;
                }
                updateFrames(frames);
                // Reapplies the range stored by setVideoList or by an earlier setHandlePosition
                // call, now that the pixel limits exist.
                if (leftPosition != -1 && rightPosition != -1) {
                    setHandlePosition(leftPosition, rightPosition, false);
                }
            }
        }
    }


    //-----------------View-----------------

    public void setHandlePosition(long leftTime, long rightTime, boolean isUpdate) {
        // Positions are saved first, so onSizeChanged can reapply them later. Example: viewWidth
        // 1000 and handleWidth 20 give a track of 960. With totalDuration 10000, a left time of
        // 2000 gives a leftOffset of 192, and a right time of 8000 gives 768 + 40 = 808.
        this.leftPosition = leftTime;
        this.rightPosition = rightTime;
        float leftPercent = leftTime * 1.0f / totalDuration;
        float leftOffset = (viewWidth - config.handleWidth * 2) * leftPercent;
        float rightPercent = rightTime * 1.0f / totalDuration;   //结束点的百分比
        float rightOffset = (viewWidth - config.handleWidth * 2) * rightPercent + config.handleWidth * 2; //从左边开始，增加一个图标大小
        float rightLeftBound = leftOffset + leftBound + config.handleWidth * 2; //向左，向右移动的判断限制
        float rightRightBound = leftOffset + handleRange + config.handleWidth * 2;  //向左，向右移动的判断限制
        //选择的右边最大宽度
        rightOffset = rightOffset < rightLeftBound ? rightLeftBound : (rightOffset > rightRightBound ? rightRightBound : rightOffset);
        float scale = (rightOffset - config.handleWidth * 2) / maxClipWidth;//右边带上偏移的百分比，在往前面图片上加一个，所以再减一个偏移关系
        // With maxClipWidth 960, the clamped 712 gives (712 - 40) / 960 = 0.7. The scale is capped
        // at 1.
        scale = scale > 1 ? 1 : scale;
        selectView.setRightHandlePosition(rightOffset, scale, isUpdate);
        selectView.setLeftHandlePosition(leftOffset, leftPercent, isUpdate);
        selectView.updateSelectRectF();
        selectView.invalidate();
    }


    public void setProgressChangeListener(VideoSelectView.TimeLineCallback progressListener) {
        this.progressListener = progressListener;
    }

    public void setVideoList(List<? extends BaseVideoInfo> videoInfos) {
        // The list is copied, so later changes to the caller's list do not affect this view. The
        // totals restart from 0 for the new set.
        this.videoInfos.clear();
        this.videoInfos.addAll(videoInfos);
        this.totalDuration = 0;
        this.maxClipTime = 0;
        for (int i = 0, sumThumbCount = 0; i < this.videoInfos.size(); i++) {
            BaseVideoInfo item = this.videoInfos.get(i);
            totalDuration += item.getVideoTime(ProcessMode.CLIP);
            maxClipTime += item.getMaxClipTime();
            if (i == this.videoInfos.size() - 1) {
                // The last video takes the remainder so the counts add up to frameCount. With
                // frameCount 10 and three videos, the videos get 3, 3 and 4 frames.
                item.mFramesToLoad = config.frameCount - sumThumbCount;
            } else {
                item.mFramesToLoad = config.frameCount / this.videoInfos.size();
                sumThumbCount += item.mFramesToLoad;
            }
        }
        //根据时间计算每一帧的间隔
        this.frameInterval = totalDuration / config.frameCount;
        this.config.totalDuration = totalDuration;
        // A maximum of 0, or one longer than all videos together, becomes totalDuration.
        this.config.maxDuration = config.maxDuration == 0 || config.maxDuration > totalDuration ? totalDuration : config.maxDuration;
        setClipRange(0, config.maxDuration);
        frames = buildFrames(this.videoInfos);
        thumbnails.clear();
        thumbnails.addAll(frames);

        adapter = new FrameAdapter(context, thumbnails);
        recyclerView.setAdapter(adapter);
        // The flag is cleared and onSizeChanged is called directly, so an already laid-out view
        // rebuilds now. At width 0, the real size callback does the work later.
        sizeInitialized = false;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }


    private List<BitmapLoader.BitmapRequest> buildFrames(List<? extends BaseVideoInfo> videos) {
        List<BitmapLoader.BitmapRequest> frames = new ArrayList<>();
        int index = 0;
        for (BaseVideoInfo video : videos) {
            for (int i = 0; i < video.mFramesToLoad; i++) {
                BitmapLoader.BitmapRequest request = new BitmapLoader.BitmapRequest();
                request.path = video.getVideoPath(ProcessMode.CLIP);
                // position and index both equal the request's place in the combined list across
                // all videos.
                request.position = frames.size();
                request.index = index++;
                request.width = config.thumbWidth;
                request.height = config.thumbHeight;
                // Frames are spaced by the shared frameInterval from each video's show start,
                // capped at its show end: start 0, interval 2000 and end 5000 give 0, 2000, 4000,
                // 5000.
                long clipPosition = video.getClipShowStartTime() + i * frameInterval;
                if (clipPosition > video.getClipShowEndTime())
                    clipPosition = video.getClipShowEndTime();
                request.time = clipPosition;
                frames.add(request);
            }
        }
        return frames;
    }

    private void initViews() {
        //提示
        tipText = new TextView(context);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tipText.setTextColor(0xffffffff);
        tipText.setVisibility(INVISIBLE);
        LayoutParams tipLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tipLayoutParams.bottomMargin = ScreenUtils.scaleSize(276);
        tipText.setLayoutParams(tipLayoutParams);
        addView(tipText);

        //recycler
        recyclerView = new RecyclerView(context);
        VideoClipLayoutManager layoutManager = new VideoClipLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, thumbnail rebinds appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHorizontalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        LayoutParams rvLp = new LayoutParams(LayoutParams.MATCH_PARENT, config.thumbHeight, Gravity.BOTTOM);
        rvLp.bottomMargin = config.bottomPadding;
        recyclerView.setLayoutParams(rvLp);
        addView(recyclerView);
        //剪辑view
        selectView = new VideoSelectView(context, config);
        // The overlay spans the thumbnail height plus both paddings. The strip sits bottomPadding
        // above the bottom, so it lies inside the overlay between the paddings.
        int selectViewHeight = config.thumbHeight + config.topPadding + config.bottomPadding;
        LayoutParams selectLp = new LayoutParams(LayoutParams.MATCH_PARENT, selectViewHeight, Gravity.BOTTOM);
        selectView.setLayoutParams(selectLp);
        addView(selectView);
        selectView.setLeftHandle(false);
        selectView.setRightHandle(false);
        selectView.setTimeLineCallback(timeLineCallback);
        //左下角时间
        timeText = new TextView(context);
        timeText.setText("0S");
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        timeText.setGravity(Gravity.CENTER);
        timeText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        // Places the label timeTextMargin above the overlay. updateTimeText later moves it
        // horizontally.
        timeParams.bottomMargin = selectViewHeight + config.timeTextMargin;
        timeParams.leftMargin = config.handleWidth;
        timeText.setLayoutParams(timeParams);
        addView(timeText);
        if (!config.showTimeText) {
            timeText.setVisibility(GONE);
        }
    }

    private void updateFrames(List<BitmapLoader.BitmapRequest> frames) {
        // The loader is created on the first call and reused afterwards, with only its request
        // list replaced.
        if (frameLoader == null)
            frameLoader = new BitmapLoader(config.context, frames, new VideoClipBitmapCallback(this));
        else
            frameLoader.setRequests(frames);
        frameLoader.load(false);
    }

    private void setClipRange(long min, long max) {
        this.leftPosition = min;
        this.rightPosition = max;
    }

    private void computeClipLayout(int viewWidth) {
        maxClipWidth = config.frameCount * config.thumbWidth;
        // Example: 10 frames of 108 give 1080, which is capped to an available width of 1040.
        maxClipWidth = maxClipWidth <= viewWidth ? maxClipWidth : viewWidth;

        config.maxClipWidth = maxClipWidth;
        if (config.minDuration != 0) {
            // timePerPixel is really the ratio of the total to the minimum duration. With 960 px,
            // total 10000 and minimum 1000, the ratio is 10, so leftBound is 96. A minimum of 0
            // leaves leftBound unchanged.
            float timePerPixel = totalDuration / (config.minDuration * 1.0f);
            if (timePerPixel != 0) {
                leftBound = maxClipWidth / timePerPixel;//滑动偏移最小距离
            }
        }
        config.minHandleDistance = leftBound;
        // The maximum duration's share of the width: 960 px with maximum 5000 of 10000 gives 480.
        // A maximum of 0 allows the full width.
        handleRange = config.maxDuration == 0 ? maxClipWidth : maxClipWidth / (totalDuration / (1.0f * config.maxDuration));
        // Rounds to the nearest pixel and adds both handle widths, matching the offsets used in
        // setHandlePosition.
        selectView.setMaxHandleDistance((int) (handleRange + 0.5f) + config.handleWidth * 2);//添加剪辑view的最大滑动距离
    }

    private void updateTimeText(float leftProgress) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timeText.getLayoutParams();
        // The label follows the left handle's left edge, shifted right by one handle width.
        layoutParams.leftMargin = (int) (selectView.getLeftHandleLeftPosition() + config.handleWidth);
        // Rounded to the nearest unit: progress 0.25 of 10000 gives 2500.
        leftClipTime = (long) (leftProgress * totalDuration + 0.5f);
        String timeStr = TimeFormatter.format(config.timeFormat, leftClipTime);
        timeText.setText(timeStr);
        timeText.requestLayout();
    }

    /**
     * 根据进度和时长算出时间并格式化，不超过最大裁剪时间。
     */
    public String formatClipTime(float leftProgress, long mShowDuration) {
        // Rounded like leftClipTime, then capped at the summed maximum clip time of all videos.
        long duration = (long) (leftProgress * mShowDuration + 0.5f);//判断当前的时间
        duration = duration > maxClipTime ? maxClipTime : duration;
        String timeString = TimeFormatter.format(config.timeFormat, duration);
        return timeString;
    }

    //------------------------内部类------------------------
    class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the same list object as thumbnails, so changes to that list appear here after a
         * rebind.
         */
        private List<Object> items;
        private Context context;

        public FrameAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ImageView imageView = (ImageView) viewHolder.itemView;
            Object item = items.get(i);
            // Any entry that is not a Bitmap, such as a pending request, shows a dark placeholder
            // with no image.
            if (item instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) item;
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setBackgroundColor(0xff222222);
                imageView.setImageBitmap(null);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(0xff222222);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The size is read when the holder is created, so a later change to thumbWidth affects
            // only new holders.
            RecyclerView.LayoutParams l = new RecyclerView.LayoutParams(config.thumbWidth, config.thumbHeight);
            imageView.setLayoutParams(l);
            return new FrameViewHolder(imageView);
        }
    }

    private class FrameViewHolder extends RecyclerView.ViewHolder {
        public FrameViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this callback exists when initViews
     * passes it to selectView.
     */
    private VideoSelectView.TimeLineCallback timeLineCallback = new VideoClipSelectListener(this);
}
