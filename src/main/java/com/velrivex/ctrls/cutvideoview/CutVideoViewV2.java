/*
 * Video trimming view. It inflates a layout that holds a looping GL video view, a duration label
 * and a clip bar. Given a video path, it reads the duration, size and rotation, caps the duration
 * at three minutes, fills the clip bar and sizes the player to fit. The clip bar's SelectListener
 * drives updateClipRange with handle positions, which pauses playback, turns them into startTime
 * and endTime in milliseconds, seeks to the handle that moved and refreshes the seconds label. The
 * player's prepared listener is attached only when setPreparedListener is called.
 */
package com.velrivex.ctrls.cutvideoview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.elnenor.media.AVInfo;
import com.elnenor.videosupportlibs.BaseVideoInfo;
import com.elnenor.videosupportlibs.videoclip.widget.VideoClipView;
import com.velrivex.utils.CommonUtils;
import cn.garmevio.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class CutVideoViewV2 extends RelativeLayout {

    public CutVideoViewV2(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CutVideoViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CutVideoViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    Context                                          context;
    LinearLayout                                     rootLayout;
    RelativeLayout.LayoutParams                      layoutParams;
    LayoutInflater                                   inflater;
    GlVideoView                                      videoView;//视频播放器
    TextView                                         durationText;//选择的时长
    VideoClipView                                    clipView; //选择的那个条
    Handler                                          handler = new Handler();
    String                                           videoUrl = "";
    int                                              thumbSize;
    boolean                                          clipEnabled = false;
    ArrayList<Object>                                videoList;
    CutVideoViewV2.OnCompleteListener completeListener;
    CutVideoViewV2.OnCompAndClipListener compAndClipListener;
    boolean                                          dragging = false;

    boolean            showDuration = true;
    /**
     * Capped at 180000 ms in loadVideoInfo; all the range math scales by this capped value.
     */
    long duration;//视频的时长 毫秒
    int  videoWidth;
    int  videoHeight;
    int  rotation;
    /**
     * Set by applyVideoLayout so that sizing happens only once; a later setVideoUrl keeps the size
     * worked out for the first video.
     */
    boolean layoutApplied = false;//是否应用了布局
    long     startTime = 0;//选择时长的开始时间 毫秒
    long     endTime;//选择时长的结束时间
    private RelativeLayout seekBarLayout;

    /**
     * Called from every constructor. rootLayout must be inflated before initSeekBar, because
     * initSeekBar looks up its container inside rootLayout.
     */
    private void initViews() {
        inflater = LayoutInflater.from(context);
        rootLayout = (LinearLayout)inflater.inflate(R.layout.cut_video_view_layout_v2,null);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout,layoutParams);

        durationText = rootLayout.findViewById(R.id.tvChooseDuration);
        durationText.getPaint().setFakeBoldText(true);//设置文字为粗体
        initSeekBar();
        videoView = rootLayout.findViewById(R.id.cut_video_view_video_view);//视频播放器
        videoView.setLoop(true);//设置循环播放
        videoView.setCreatedListener(new VideoReadyListener(this));
    }

    final void setPreparedListener(){
        videoView.setOnPreparedListener(new PreparedListener(this));
    }

    /**
     * The clip bar is built in code, not in the layout, so it can take a ClipConfiguration. It
     * fills the container's width and is centered.
     */
    private void initSeekBar(){
        seekBarLayout = rootLayout.findViewById(R.id.cut_video_seek_bar_layout);//seekBar的父布局
        clipView = new VideoClipView(getContext(),new ClipConfiguration(getContext()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        seekBarLayout.addView(clipView,params);
        clipView.setProgressChangeListener(new SelectListener(this));
    }

    public void setOnCompAndClipListener(CutVideoViewV2.OnCompAndClipListener compAndClipListener) {
        this.compAndClipListener = compAndClipListener;
    }

    public void setOnCompleteListener(CutVideoViewV2.OnCompleteListener compListener) {
        this.completeListener = compListener;
    }

    /**
     * Video info must be loaded before applyVideoLayout, because the sizing reads the width,
     * height and rotation that loadVideoInfo fills in.
     */
    public void setVideoUrl(String url) {
        videoUrl = url;
        videoList = new ArrayList<>();
        loadVideoInfo(videoUrl);
        applyVideoLayout();
    }

    /**
     * A null info returns early. Any exception is caught and only printed, so the caller never
     * sees a failure.
     */
    private void loadVideoInfo( String videoPath ){
        try {
            thumbSize = CommonUtils.scaleWidth(76);
            AVInfo info = VideoUtils.getVideoInfo(videoPath,false);
            if( info == null ) return;
            duration = info.duration;
            videoHeight = info.height;
            videoWidth = info.width;
            rotation = info.videoRotation;
            //视频时长最多三分钟
            if(duration > 180000){
                duration = 180000;
            }
            // The initial selection covers the whole capped video.
            startTime = 0;
            endTime = duration;
            List<BaseVideoInfo> videoList = new ArrayList<>();
            BaseVideoInfo videoInfo = new BaseVideoInfo();
            videoInfo.initDuration(duration);
            videoInfo.initPath(videoPath);
            videoList.add(videoInfo);
            clipView.setVideoList(videoList);

            // Integer division truncates the value, so 12500 ms shows as 12s.
            setCurDuration((int)(duration/1000));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start and end are multiplied by duration, so they act as fractions of it. Example: with
     * duration 60000, start 0.25 and end 0.5 give startTime 15000, endTime 30000 and a label of
     * 15s.
     */
    final void updateClipRange(float start, float end, boolean isLeft){
        videoView.pause();

        startTime = (long)(duration * start);
        endTime = (long)(duration * end);
        // The seek goes to whichever handle moved, so the frame on screen shows the edge being
        // dragged.
        if(isLeft){//移动滑块在左的时候
            videoView.seekTo((int)(duration * start));
        }else {
            videoView.seekTo((int)(duration * end));
        }
        // The span is computed in float milliseconds and then truncated to whole seconds.
        setCurDuration((int)((duration * end - duration * start)/1000f));
    }

    /**
     * The label uses the default color unless that color is 0, in which case a fixed fallback
     * color is used. The value is written with an s suffix.
     */
    private void setCurDuration(int s){
        if(CommonUtils.getDefaultColor() != 0) {
            durationText.setTextColor(CommonUtils.getDefaultColor());
        }
        else {
            durationText.setTextColor(0xff96a8d0);
        }
        durationText.setText((int)s+"s");
    }

    /**
     * Fits the video inside a box as tall as getVideoLayoutHeight and as wide as
     * CommonUtils.shortSide, keeping the aspect ratio.
     */
    private void applyVideoLayout() {
        if( layoutApplied ){
            return;
        }

        // A 90 or 270 degree rotation swaps width and height so the displayed aspect is used. The
        // swap is written back to the fields.
        if( rotation == 90 || rotation == 270 ) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        LayoutParams layoutParams = (LayoutParams)videoView.getLayoutParams();
        layoutParams.addRule(CENTER_IN_PARENT);
        int h = getVideoLayoutHeight();
        // Example: with h at 1200, a 1920x1080 video wants width 1200*1920/1080 ≈ 2133. If
        // shortSide is 1080 that is too wide, so the width becomes 1080 and the height
        // 1080*1080/1920 = 607.
        if( (h * videoWidth * 1.0f / videoHeight) <= CommonUtils.shortSide ){
            layoutParams.height = h;
            layoutParams.width = (int)(h * videoWidth * 1.0f / videoHeight);

        }else {
            layoutParams.height = (int)(videoHeight * CommonUtils.shortSide * 1.0f / videoWidth);
            layoutParams.width = CommonUtils.shortSide;
        }
        videoView.setLayoutParams(layoutParams);
        layoutApplied = true;
    }

    /**
     * The long screen side minus the title bar, navigation bar and status bar heights and two
     * scaled margins of 160 and 60 base units.
     */
    private int getVideoLayoutHeight() {
        int h = 0;
        int titleHeight = (int)getResources().getDimension(R.dimen.custom_titlebar_height);
        h = CommonUtils.longSide - titleHeight -
                CommonUtils.getNavigationBarHeight(getContext()) - CommonUtils.getStatusBarHeight(getContext())
                - CommonUtils.scaleBaseWidth(160) - CommonUtils.scaleBaseWidth(60);

        return h;
    }

    /**
     * Declares no methods; it is only stored by its setter.
     */
    public interface OnCompAndClipListener {
    }

    public interface OnCompleteListener {
    }
}
