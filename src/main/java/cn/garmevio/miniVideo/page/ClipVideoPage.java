/*
 * Page that lets the user pick a fixed-length window of a video and cut it into a new file.
 * initData reads the video path and optional clip length, builds the views and loads the video
 * metadata. Once the clip view shows its first frame, ClipViewCallback wires up the selection
 * strip, and its seeks move clipStart and clipEnd through seekTo. Confirming runs clipVideo on a
 * worker thread, and the result comes back through handler-posted runnables to a ClipCallback. The
 * clipping flag spans that whole run and blocks both a second clip and back navigation.
 */
package cn.garmevio.miniVideo.page;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.config.AppConfig;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.miniVideo.bean.VideoInfo;
import com.elnenor.videosupportlibs.ProcessMode;
import cn.garmevio.miniVideo.widget.ClipVideoView;
import cn.garmevio.miniVideo.widget.VideoSelectedLayout;
import cn.garmevio.k.clip.ClipVideoSite;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.utils.VideoUtils;
import cn.garmevio.utils.WaitAnimDialog;

import com.elnenor.beautymall.R;
import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ClipVideoPage extends BasePreviewPage {

    private int viewWidth;
    private int viewHeight;

    private WaitAnimDialog waitDialog;
    /**
     * Time of the last initData call. onBack uses it to ignore back presses in the first second
     * after the page gets its data, and clears it to 0 after the first press it accepts.
     */
    private long lastEventTime;

    String videoPath;
    private long videoDuration;
    private int videoWidth, videoHeight;
    private int videoRotation;
    VideoInfo videoInfo;
    /**
     * Length of the clip window in milliseconds. It is 2000 unless initData receives an Integer
     * under "clip_duration".
     */
    long clipDuration;
    /**
     * Bounds of the selected window in milliseconds. loadVideoInfo starts them at 0 and
     * clipDuration, and seekTo moves them.
     */
    long clipStart, clipEnd;
    boolean clipping;

    ImageView backButton;
    ClipVideoView clipView;
    VideoSelectedLayout selectedLayout;
    TextView confirmButton;
    private boolean initialized = true;

    /**
     * Bound to the looper of the thread that constructs the page. Clip results are posted here
     * from the worker thread, and releaseResources clears it.
     */
    Handler handler = new Handler();
    ClipVideoSite navigator;

    public ClipVideoPage(Context context, BaseSite site) {
        super(context, site);
        navigator = (ClipVideoSite) site;
        initSizes();
    }

    private void initSizes() {
        // Width is scaled from a 720-wide design. Height is a 959-tall area scaled from a
        // 1280-tall design, minus the navigation bar height.
        viewWidth = ScreenAdapter.scaleFor720(720);
        viewHeight = ScreenAdapter.scaleFor1280(959) - ScreenUtils.getNavigationBarHeight(getContext());
        clipDuration = 2000L;
    }

    private void buildLayout() {
        int top = 0;
        // In immersive mode the content starts below the status bar, so the header and middle area
        // top margins both add its height.
        if (ScreenUtils.immersiveMode) {
            top = ScreenUtils.statusBarHeight;
        }
        setBackgroundColor(0xFFFFFFFF);

        // 顶部
        RelativeLayout header = new RelativeLayout(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenAdapter.scaleFor1280(96));
        flp.topMargin = top;
        addView(header, flp);

        // 返回键
        backButton = new ImageView(getContext());
        backButton.setImageResource(R.drawable.framework_back_btn);
        backButton.setOnTouchListener(clickListener);
        backButton.setPadding(ScreenUtils.toPixels(2), 0, ScreenUtils.toPixels(2), 0);
        ImageUtils2.applyThemeTint(getContext(), backButton);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addView(backButton, rlp);

        // 标题
        TextView tips = new TextView(getContext());
        tips.setText(R.string.clip_video_title);
        tips.setText(getContext().getString(R.string.clip_video_title));
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tips.setTextColor(getResources().getColor(R.color.black));
        rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(tips, rlp);

        // 确认按钮
        confirmButton = new TextView(getContext());
        confirmButton.setText(getContext().getString(R.string.clip_video_done));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setMinWidth(ScreenUtils.toScaledPixels(118));
        confirmButton.setMinHeight(ScreenUtils.toScaledPixels(50));
        confirmButton.setBackground(DrawableUtils.createRoundRect(ImageUtils2.getThemeColor(), ScreenUtils.toScaledPixels(50)));
        confirmButton.setOnTouchListener(clickListener);
        rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = ScreenUtils.toScaledPixels(28);
        header.addView(confirmButton, rlp);

        // 中部
        FrameLayout middle = new FrameLayout(getContext());
        flp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        // The middle area starts directly below the 96-unit header.
        flp.topMargin = top + ScreenAdapter.scaleFor1280(96);
        middle.setBackgroundColor(0xFFF0F0F0);
        addView(middle, flp);
        // 裁剪视图
        clipView = new ClipVideoView(getContext());
        clipView.setCallback(clipViewListener);
        FrameLayout.LayoutParams vflp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        vflp.gravity = Gravity.CENTER;
        middle.addView(clipView, vflp);

        // 底部
        selectedLayout = new VideoSelectedLayout(getContext());
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(225));
        flp.gravity = Gravity.BOTTOM;
        addView(selectedLayout, flp);
    }

    private void loadCurrentVideo() {
        loadVideoInfo(videoPath);
    }

    @Override
    public void onClose() {
        super.onClose();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        setPlayback(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        stopPlayback();
    }

    @Override
    public void onBack() {
        // Example: if initData ran at time t, a back press at t+600 ms is ignored and
        // lastEventTime is kept. A press at t+1200 ms passes and clears lastEventTime, so later
        // presses skip the time check.
        if (lastEventTime != 0 && System.currentTimeMillis() - lastEventTime < 1000L) {
            return;
        }
        lastEventTime = 0;
        // Back is also ignored while a clip runs; clipping is cleared only by ClipSuccessRunnable
        // or ClipFailureRunnable.
        if (clipping) {
            return;
        }
        navigator.launchClipVideo(getContext());
    }

    public void releaseResources() {
        if (handler != null) {
            // Removing every pending message drops any clip success or failure runnable that has
            // not run yet, so no result reaches a closed page.
            handler.removeCallbacksAndMessages(null);
        }
        if (clipView != null) {
            clipView.release();
        }
        if (selectedLayout != null) {
            selectedLayout.release();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public void initData(HashMap<String, Object> params) {
        // Starts the one-second back-press guard used by onBack.
        lastEventTime = System.currentTimeMillis();
        // With null params nothing is built or loaded.
        if (params != null) {
            Object path = params.get("video_path");
            if (path instanceof String) {
                videoPath = (String) path;
            }
            Object duration = params.get("clip_duration");
            // Only an Integer is accepted; any other numeric type leaves the default length.
            if (duration instanceof Integer) {
                clipDuration = (Integer) duration;
            }
            // The views must exist before loadCurrentVideo, because loadVideoInfo configures
            // selectedLayout.
            buildLayout();
            loadCurrentVideo();
            // videoInfo stays null when the video could not be read (the page is closing), and
            // then no selection limits are set.
            if (videoInfo != null) {
                videoInfo.setMaxClipTime(clipDuration);
                selectedLayout.setMinClipTime(clipDuration);
                selectedLayout.setMode(VideoSelectedLayout.Mode.Freeze);
            }
        }
    }

    // ===========Video===========

    private void loadVideoInfo(String path) {
        // A video that cannot be read closes the page.
        try {
            AVInfo info = VideoUtils.getVideoInfo(path, false);
            // A null result and any exception take the same path, leaving videoInfo null for
            // initData to check.
            if (info == null) {
                navigator.launchClipVideo(getContext());
                return;
            }
            this.videoDuration = info.duration;
            this.videoWidth = info.width;
            this.videoHeight = info.height;
            this.videoRotation = info.videoRotation;
            this.clipStart = 0;
            // The first window always ends at clipDuration, even for a shorter video; only seekTo
            // caps clipEnd at videoDuration.
            this.clipEnd = clipDuration;
            videoInfo = new VideoInfo();
            videoInfo.mParentPath = videoPath;
            videoInfo.mClipPath = videoPath;
            videoInfo.mPath = videoPath;
            videoInfo.mSelectStartTime = 0;
            // The whole video is marked as selected in videoInfo; the clip window itself is held
            // in clipStart and clipEnd.
            videoInfo.mSelectEndTime = info.duration;
            videoInfo.mDuration = info.duration;
            videoInfo.mRotation = info.videoRotation;
            // ClipStartRunnable replaces this Edit mode with CLIP mode after the first frame.
            selectedLayout.setFeature(ProcessMode.Edit);
            selectedLayout.setVideoInfo(videoInfo, ProcessMode.Edit);
        } catch (Exception e) {
            e.printStackTrace();
            navigator.launchClipVideo(getContext());
        }
    }

    /**
     * Calls play on the clip view; onResume and SelectedLayoutListener.onSelectEnd go through it.
     */
    final void stopPlayback() {
        clipView.play();
    }

    // ===========View===========

    private ClipVideoView.ClipVideoCallback clipViewListener = new ClipViewCallback(this);

    // ===========Selected Layout===========

    VideoSelectedLayout.VideoSelectedListener selectedLayoutListener = new SelectedLayoutListener(this);

    private ScaleTouchListener clickListener = new PageClickListener(this);

    public interface ClipCallback {
        void onSuccess(String videoPath, String firstFramePath);

        void onFailure();
    }

    /**
     * Starts a clip whose result goes to ClipResultListener, which forwards it to the navigator.
     */
    final void confirmClip() {
        startClip(new ClipResultListener(this));
    }

    /**
     * Passes the flag unchanged to clipView.pause.
     */
    final void setPlayback(boolean playOrPause) {
        clipView.pause(playOrPause);
    }

    /**
     * per is a fraction of the full video. Example: with duration 10000 ms, clipDuration 2000 and
     * per 0.9, clipStart is 9000 and clipEnd is min(11000, 10000) = 10000, so the window shrinks
     * at the end of the video instead of running past it.
     */
    void seekTo(float per) {
        setPlayback(false);
        clipStart = (long) (per * videoDuration);
        clipEnd = clipStart + clipDuration <= videoDuration ? clipStart + clipDuration : videoDuration;
        clipView.seekTo((int) clipStart);
    }

    public boolean interceptSelection() {
        return false;
    }

    // 显示/隐藏加载等待
    final void showWaitDialog(boolean show) {
        // The dialog is created on first use, so hiding it before it was ever shown still builds
        // one. releaseResources dismisses it and sets it to null.
        if (waitDialog == null) {
            waitDialog = new WaitAnimDialog((Activity) getContext());
        }
        if (show) {
            waitDialog.show();
        } else {
            waitDialog.dismiss();
        }
    }

    // ===========Clip===========

    private void startClip(ClipCallback callback) {
        // A second confirm while a clip runs is dropped. The flag is cleared on the handler by
        // ClipSuccessRunnable or ClipFailureRunnable.
        if (clipping) {
            return;
        }
        clipping = true;
        showWaitDialog(true);
        // Clipping runs off the calling thread, and results come back through ClipTaskCallback.
        new Thread(new ClipTask(this, callback)).start();
    }

    /**
     * Runs on the caller's thread and reports only through callback, which may be null. An empty
     * path reports onError. If either bound is -1, no clipping is done and the source path itself
     * is passed on. Otherwise the range is written to a new file under the app's .temp/video
     * folder. In both cases the path goes through VideoUtils.moovAdjust before onSuccess.
     */
    public static void clipVideo(String videoPath, int startTime, int endTime, VideoUtils.OnVideoCompListener callback) {
        if (TextUtils.isEmpty(videoPath)) {
            if (callback != null) callback.onError();
            return;
        }
        String vd = videoPath;
        // 剪切视频
        if (startTime != -1 && endTime != -1) {
            if (callback != null) callback.onProgress(10, 100);
            String root = AppConfig.getAppRootPath(MyApplication.getInstance()) + File.separator + ".temp/video";
            File videoDir = new File(root);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            if (callback != null) callback.onProgress(20, 100);
            // The file name is the current time to the second followed by a random number from 0
            // to 9999. This keeps two clips made in the same second apart unless both draws match.
            vd = root + "/" + (new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)).format(new Date())
                    + String.format("%d", Integer.valueOf((int) (Math.random() * 10000))) + ".mp4";
            if (callback != null) callback.onProgress(40, 100);
            AVUtils.avClip(videoPath, startTime, endTime, vd);
        }
        if (callback != null) {
            // The progress steps 10, 20, 40 and 100 are fixed markers, not measured work.
            callback.onProgress(100, 100);
            callback.onSuccess(VideoUtils.moovAdjust(vd), false);
        }
    }
}
