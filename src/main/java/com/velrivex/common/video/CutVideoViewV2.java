/*
 * Plays the chosen video in a looping GlVideoView and shows a VideoClipView range selector beneath
 * it. setVideoUrl reads duration, size and rotation from the file, feeds the clip view and sizes
 * the player once, while the player itself opens the path when its surface is created. Moving the
 * range updates startTime and endTime, seeks the preview and refreshes the seconds label. startCut
 * writes the selected range to a new mp4 on a worker thread, then on the main handler hides the
 * loading popup and reports the new path with the label text. The active flag, cleared by release,
 * keeps late prepared and cut callbacks from touching the view.
 */
package com.velrivex.common.video;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.elnenor.media.AVInfo;
import com.elnenor.videosupportlibs.VideoBaseInfo;
import com.elnenor.videosupportlibs.videoclip.widget.VideoClipView;
import com.velrivex.ctrls.ArcProgressBar;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.PathConfig;
import cn.garmevio.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CutVideoViewV2 extends RelativeLayout {
    LinearLayout rootLayout;
    LayoutInflater inflater;
    GlVideoView videoView;
    TextView durationText;
    VideoClipView clipView;

    private RelativeLayout seekBarLayout;
    LayoutParams params;

    /**
     * Bound to the looper of the constructing thread, the UI thread for a view, so posted cut
     * results and resumes run there.
     */
    Handler handler = new Handler();

    Context context;

    /**
     * Read when the surface is created, so whatever it holds then is the path the player opens.
     */
    String videoUrl = "";
    ArrayList<Object> videoList;

    /**
     * Pixel size and rotation in degrees from AVInfo; fitVideoLayout swaps width and height for 90
     * and 270.
     */
    int videoWidth, videoHeight, rotation;
    int thumbSize;
    /**
     * All in milliseconds; startTime and endTime cover the whole video after loading and follow
     * the clip range afterwards.
     */
    long duration, startTime, endTime;
    boolean cutting = false;
    boolean videoPrepared = false;
    /**
     * Cleared by release; the prepared listener and the posted cut result both return early when
     * it is false.
     */
    boolean active = true;
    /**
     * Makes fitVideoLayout run only once per view, so a second setVideoUrl keeps the first size.
     */
    boolean fitted = false;

    ArcProgressBar progressBar;
    RelativeLayout loadingLayout;
    PopupWindow loadingPopup;

    OnCompAndClipListener compAndClipListener;


    public interface OnCompAndClipListener {
        public void onCutStateChanged(boolean started);
    }

    public interface OnCompleteListener {
        public void onComplete(String path, String title);
    }

    OnCompleteListener completeListener;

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

    public CutVideoViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);

        rootLayout = (LinearLayout) inflater.inflate(R.layout.cut_video_view_layout_v2, null);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rootLayout, params);

        durationText = (TextView) rootLayout.findViewById(R.id.tvChooseDuration);
        durationText.getPaint().setFakeBoldText(true);

        initSeekBar();
        videoView = (GlVideoView) rootLayout.findViewById(R.id.cut_video_view_video_view);


        videoView.setLoop(true);
        videoView.setCreatedListener(new GlVideoView.OnCreatedCallback() {
            @Override
            public void onCreated() {
                // setVideoPath makes the player and prepares it; the prepared listener goes on
                // that player.
                videoView.setVideoPath(videoUrl);

                bindVideoListener();
            }
        });
    }

    /**
     * 添加剪切控件
     */
    private void initSeekBar() {

        seekBarLayout = (RelativeLayout) rootLayout.findViewById(R.id.cut_video_seek_bar_layout);

        // The range selector is added in code into the placeholder layout rather than declared in
        // XML.
        clipView = new VideoClipView(getContext(), new CutVideoConfig(getContext()));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        seekBarLayout.addView(clipView, params);

        clipView.setProgressChangeListener(new VideoClipView.ProgressChangeListener() {
            @Override
            public void onProgressChange(float start, float end, boolean isDownpic) {
                // start and end are fractions of the whole video, since updateClipRange multiplies
                // them by duration.
                updateClipRange(start, end, isDownpic);
            }
        });

    }

    public void setOnCompAndClipListener(OnCompAndClipListener compAndClipListener) {
        this.compAndClipListener = compAndClipListener;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
        videoList = new ArrayList<Object>();
        // Loading comes before fitting because fitVideoLayout uses the dimensions and rotation it
        // reads.
        loadVideoInfo(videoUrl);
        fitVideoLayout();
    }

    private void fitVideoLayout() {
        if (fitted) {
            return;
        }
        // Example: a 1920x1080 file with rotation 90 is treated as 1080 wide and 1920 high.
        if (rotation == 90 || rotation == 270) {
            int tmp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = tmp;
        }
        RelativeLayout.LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.addRule(CENTER_IN_PARENT);

        final int maxHeight = getVideoLayoutHeight();

        // Fits the video by height when that width stays within the screen's short side, otherwise
        // by width. Example with maxHeight 1400 and shortSide 1080: 1080x1920 gives width 787 at
        // height 1400; 1920x1080 would need width 2488, so width becomes 1080 and height 607.
        if (maxHeight * videoWidth * 1.0f / videoHeight <= CommonUtils.shortSide) {
            params.height = maxHeight;
            params.width = (int) (maxHeight * videoWidth * 1.0f / videoHeight);
        } else {
            params.height = (int) (videoHeight * CommonUtils.shortSide * 1.0f / videoWidth);
            params.width = CommonUtils.shortSide;
        }

        videoView.setLayoutParams(params);
        fitted = true;
    }

    private int getVideoLayoutHeight() {

        final Resources resources = getResources();
        final int titleHeight = (int) resources.getDimension(R.dimen.custom_titlebar_height);

        // The screen's long side minus the title bar, navigation bar, status bar and two scaled
        // fixed gaps.
        final int maxHeight = CommonUtils.longSide - titleHeight - CommonUtils.getNavigationBarHeight(getContext())
                - CommonUtils.getStatusBarHeight(getContext()) - CommonUtils.scaleBaseWidth(160)
                - CommonUtils.scaleBaseWidth(60);

        return maxHeight;
    }

    public void startCut() {
        // Example: 0.1 to 0.2 of a 15000 ms video is 1500 ms, so a tip is shown and nothing is
        // cut.
        if (endTime - startTime < 2000) {
            DialogUtils.showShortTips(getContext(), getContext().getString(R.string.video_cut_view_min_time_tips));
            return;
        }
        cutting = true;
        CutVideoPage.isCutting = true;
        showLoading();
        if (compAndClipListener != null) {
            // Listeners are told before the worker starts, so the started state always precedes
            // the finished one.
            compAndClipListener.onCutStateChanged(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(CommonUtils.getExternalStoragePath() + PathConfig.nomediaVideoDir);
                dir.mkdirs();
                // Each cut gets a new file name in the nomedia video directory; mkdirs does
                // nothing when the directory exists.
                String newPath = new File(dir, CommonUtils.getDateRandomString() + ".mp4").getPath();
                VideoUtils.cutVideo(videoUrl, newPath, startTime, endTime - startTime);
                // Control returns to the UI thread, where the active check skips everything if
                // release already ran.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!active) {
                            return;
                        }
                        cutting = false;
                        if (compAndClipListener != null) {
                            compAndClipListener.onCutStateChanged(false);
                        }

                        if (loadingPopup != null && loadingPopup.isShowing()) {
                            loadingPopup.dismiss();
                            loadingPopup = null;
                        }
                        if (completeListener != null) {
                            // The title handed on is the current label text, for example "15s".
                            completeListener.onComplete(newPath, ""+durationText.getText());
                        }
                    }
                });
            }
        }).start();
    }

    final void updateClipRange(float start, float end, boolean isDownPic) {
        // The rounded length is clamped to 2000..183000 ms only for the label; startTime and
        // endTime keep the raw range. Example: duration 60000, start 0.25, end 0.5 gives 15000 ms
        // and "15s", with startTime 15000 and endTime 30000.
        long curDuration = (long) ((end - start) * this.duration + 0.5f);
        if (curDuration > 183000L) {
            curDuration = 183000L;
        } else if (curDuration < 2000L) {
            curDuration = 2000L;
        }
        videoView.pause();
        startTime = (long) (this.duration * start);
        endTime = (long) (this.duration * end);
        // When isDownPic is true the preview seeks to the range start, otherwise to its end.
        if (isDownPic) {
            videoView.seekTo((int) (this.duration * start));
        } else {
            videoView.seekTo((int) (this.duration * end));
        }
        setCurDuration((int) (curDuration / 1000L));
    }

    final void bindVideoListener() {
        // Registered right after setVideoPath in the surface callback; preparing after release is
        // ignored.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!active) {
                    return;
                }
                new VideoPreparedListener(CutVideoViewV2.this).onPrepared(mp);
            }
        });
    }

    /**
     * A full-screen, non-focusable popup dims the view and shows an arc progress bar; it is kept
     * in loadingPopup so the cut result or release can dismiss it.
     */
    private void showLoading() {

        RelativeLayout pop = new RelativeLayout(context);
        pop.setBackgroundColor(0x4D000000);


        loadingLayout = new RelativeLayout(context);
        loadingLayout.setBackgroundResource(R.drawable.loading_white_bgk);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        pop.addView(loadingLayout, params);


        progressBar = new ArcProgressBar(context);
        progressBar.setArcBackgroudColor(0x18000000);
        progressBar.setStrokeWidth(CommonUtils.scaleBaseWidth(3));
        progressBar.setArcColor(0xff809fd8);
        // A nonzero default color overrides the fixed arc color.
        if (CommonUtils.getDefaultColor() != 0) {
            progressBar.setArcColor(CommonUtils.getDefaultColor());
        }
        progressBar.setRadius(CommonUtils.scaleBaseWidth(40));
        params = new LayoutParams(CommonUtils.scaleWidth(126), CommonUtils.scaleWidth(126));
        params.addRule(CENTER_IN_PARENT);
        loadingLayout.addView(progressBar, params);

        loadingPopup = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingPopup.setContentView(pop);
        loadingPopup.setFocusable(false);
        loadingPopup.setOutsideTouchable(false);
        loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        loadingPopup.setAnimationStyle(R.style.popwin_alpha_anim_style);
        loadingPopup.showAtLocation(CutVideoViewV2.this, Gravity.CENTER, 0, 0);
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void resumeDelayed() {
        // Resumes after 100 ms; release removes it if it has not run yet.
        handler.postDelayed(new ResumeRunnable(this), 100);
    }

    public void release() {
        // Cleared first so a cut result posted later by a still-running worker is ignored.
        active = false;
        videoView.release();
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
        // Drops pending delayed resumes and any already-posted cut result.
        handler.removeCallbacksAndMessages(null);
        // With context cleared the view must not be reused, since showLoading builds views from
        // it.
        context = null;
    }

    private void loadVideoInfo(String url) {
        try {

            thumbSize = CommonUtils.scaleWidth(76);

            AVInfo info = VideoUtils.getVideoInfo(url, false);
            // With no info, duration, size and range stay 0 and the clip view gets no video.
            if (info == null) {
                return;
            }
            duration = info.duration;
            videoHeight = info.height;
            videoWidth = info.width;
            rotation = info.videoRotation;
            startTime = 0;
            endTime = duration;
            List<VideoBaseInfo> videos = new ArrayList<>();

            VideoBaseInfo videoBaseInfo = new VideoBaseInfo();
            videoBaseInfo.setDuration(duration);
            videoBaseInfo.setPath(url);
            videos.add(videoBaseInfo);
            clipView.setVideoList(videos);

            // Seconds are truncated, so 15900 ms shows as "15s".
            setCurDuration((int) (duration / 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurDuration(int duration) {
        if (CommonUtils.getDefaultColor() != 0) {
            durationText.setTextColor(CommonUtils.getDefaultColor());
        } else {
            durationText.setTextColor(0xff96a8d0);
        }
        // The label never shows less than 2 seconds, matching the minimum cut length in startCut.
        if (duration < 2) {
            duration = 2;
        }
        durationText.setText(duration + "s");
    }
}
