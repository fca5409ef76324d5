/*
 * Lets the user pick a video frame as a cover and export it with the template data. onCreate reads
 * the video path and MusicRhythmData from the intent, gets the duration and decodes the frame at
 * time 0. After that, the slider requests frames through ProgressSeekListener. Decoding runs on a
 * five-thread pool, and FrameHandler shows only frames newer than the last one handled. The
 * complete button hands the last shown frame to ExportTask.
 */
package com.elnenor.musictemplate.setvideocover;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.musictemplate.setvideocover.util.MediaInfoReader;
import com.elnenor.musictemplate.setvideocover.widght.SlidingView;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SetVideoCoverActivity extends AppCompatActivity {

    /**
     * The Message.what tag that DecodeFrameTask sets and FrameHandler checks. Messages with other
     * tags are ignored.
     */
    static int FRAME_MSG_WHAT = 2439;

    /**
     * Comes from MediaInfoReader; ProgressSeekListener multiplies it by the slider fraction to get
     * a time.
     */
    float duration;
    MusicRhythmData musicData;
    String videoPath;

    TextView cancelView;
    TextView completeView;
    ProgressDialog progressDialog;
    /**
     * The frame last shown by showCoverImage; ExportTask saves it as the cover.
     */
    Bitmap coverBitmap;

    private ImageView coverView;
    private TextView tipView;
    private SlidingView slidingView;
    private boolean firstFrame = true;
    private int coverMaxHeight;
    private ExecutorService executor;


    /**
     * Created when the activity is constructed, before onCreate. It holds the activity only
     * through a weak reference.
     */
    FrameHandler frameHandler = new FrameHandler(this);

    /**
     * DecodeFrameTask increments this for each request; FrameHandler compares it with its
     * lastFrameCounter.
     */
    int frameCounter = 0;
    View.OnClickListener clickListener = new ActivityClickListener(this);
    SlidingView.SlidingCallBack slidingCallback = new ProgressSeekListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_video_cover);

        // Created before the early returns below, so onDestroy always has an executor to shut
        // down.
        executor = Executors.newFixedThreadPool(5);
        tipView = findViewById(R.id.tv_tip);
        cancelView = findViewById(R.id.tv_cancel);
        completeView = findViewById(R.id.tv_complete);

        coverView = findViewById(R.id.iv_cover);

        slidingView = findViewById(R.id.sv_slidingView);
        slidingView.setiSlidingCallBack(slidingCallback);

        cancelView.setOnClickListener(clickListener);
        completeView.setOnClickListener(clickListener);

        musicData = (MusicRhythmData) getIntent().getSerializableExtra("video_data");
        videoPath = getIntent().getStringExtra("video_path");
        // If the video path is missing, or the file has no media info, the activity closes at
        // once.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        slidingView.setVideoPath(videoPath);

        if (MediaInfoReader.getAvInfo(videoPath, false) == null) {
            finish();
            return;
        }
        duration = MediaInfoReader.getAvInfo(videoPath, false).duration;

        // Requests the first frame so a cover shows before the slider is touched.
        decodeFrameAt(0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow discards queued decode tasks and interrupts running ones.
        executor.shutdownNow();
    }

    // 供同包的监听器调用私有的解码方法
    static void requestFrameAt(SetVideoCoverActivity activity, long timeMs) {
        activity.decodeFrameAt(timeMs);
    }

    synchronized private void decodeFrameAt(long timeMs) {
        // Tasks may finish out of order on the pool; the frame numbers from DecodeFrameTask let
        // FrameHandler discard stale results.
        executor.execute(new DecodeFrameTask(this, timeMs));
    }


    public void updateTextColors(Bitmap bitmap) {
        // Acts only on the first frame delivered. If that frame is taller than the screen height
        // minus ScreenScale.scaleWidth1280(480), the three texts turn white.
        if (firstFrame) {
            firstFrame = false;

            int bmpHeight = bitmap.getHeight();
            coverMaxHeight = ScreenUtils.screenHeight - ScreenScale.scaleWidth1280(480);
            if (bmpHeight > coverMaxHeight) {
                tipView.setTextColor(Color.WHITE);
                completeView.setTextColor(Color.WHITE);
                cancelView.setTextColor(Color.WHITE);
            }
        }
    }


    public void showCoverImage(Bitmap bitmap) {
        this.coverBitmap = bitmap;
        coverView.setImageBitmap(bitmap);
    }

    public void showSlidingFrame(Bitmap bitmap) {
        slidingView.setBitmap(bitmap);
    }

    static class FrameHandler extends Handler
    {
        /**
         * Number of the newest frame handled so far. It starts at 0, so the first request,
         * numbered 1, is accepted.
         */
        private int lastFrameCounter = 0;
        private WeakReference<SetVideoCoverActivity> activityRef;

        public FrameHandler(SetVideoCoverActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        synchronized public void handleMessage(Message msg) {
            if (msg.what == FRAME_MSG_WHAT) {
                Bitmap bitmap = (Bitmap) msg.obj;
                int frameIndex = msg.arg1;
                // Example: requests 1, 2 and 3 are sent, and 3 arrives first. It is shown and
                // lastFrameCounter becomes 3, so 1 and 2 are dropped when they arrive.
                if (frameIndex > lastFrameCounter) {
                    SetVideoCoverActivity activity = activityRef.get();
                    if (bitmap != null && activity != null) {
                        activity.updateTextColors(bitmap);
                        activity.showCoverImage(bitmap);
                        activity.showSlidingFrame(bitmap);
                    }
                    // Updated even when the bitmap is null or the activity is gone, so older
                    // frames stay rejected.
                    lastFrameCounter = frameIndex;
                }
            }
        }
    }
}
