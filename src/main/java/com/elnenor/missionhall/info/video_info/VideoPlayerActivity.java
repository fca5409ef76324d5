/*
 * Full-screen video playback screen. It reads a video URL from the launching intent, sets up the
 * NiceVideoPlayer with a TxVideoPlayerController, and shows a cover image: either the bitmap that
 * WebViewManager cached in its static field, or one that RetrieveUtils extracts. It registers with
 * EventBus in onCreate and unregisters in onDestroy, so a String event equal to
 * KeyConstant.finish_video posted elsewhere closes it. Back presses go to NiceVideoPlayerManager
 * first, and the player is released in onStop.
 */
package com.elnenor.missionhall.info.video_info;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.info.videos.IVideoFrame;
import com.elnenor.missionhall.info.videos.NiceVideoPlayer;
import com.elnenor.missionhall.info.videos.NiceVideoPlayerManager;
import com.elnenor.missionhall.info.videos.RetrieveUtils;
import com.elnenor.missionhall.info.videos.TxVideoPlayerController;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerActivity extends AppCompatActivity {
    private static final String TAG = "VideoPlayerActivity";
    private NiceVideoPlayer mNiceVideoPlayer;
    private String mVideoUrl;

    @Override
    public void onBackPressed() {
        // NiceVideoPlayerManager gets the back press first; when it returns true it has consumed
        // the press and the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_video_player);
        // With no intent or an empty URL extra, only a toast is shown and mNiceVideoPlayer stays
        // null; the same toast appears when WebViewManager launches this screen before JavaScript
        // has reported a URL.
        if(getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(KeyConstant.video_url_info))){
            Toast.makeText(this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }else{
            mVideoUrl = getIntent().getStringExtra(KeyConstant.video_url_info);
            mNiceVideoPlayer = findViewById(R.id.nice_video_player);
            mNiceVideoPlayer.setPlayerType(222);
            mNiceVideoPlayer.setUp(mVideoUrl, null);
            final TxVideoPlayerController controller = new TxVideoPlayerController(this);
            mNiceVideoPlayer.setController(controller);
            //设置视频显示第一帧的View
            if(WebViewManager.mFstFrmBmp != null){
                // Reuses the frame WebViewManager extracted and cached, so the cover is not
                // decoded a second time.
                controller.imageView().setImageBitmap(WebViewManager.mFstFrmBmp);
            }else{
                // The callback result is ignored; the controller's image view is passed to
                // RetrieveUtils so it can put the frame there.
                IVideoFrame iVideoFrame = new IVideoFrame() {
                    @Override
                    public void onVideoFrameSuccessed(boolean flag) {}
                };
                RetrieveUtils retrieveUtils = new RetrieveUtils(iVideoFrame, mVideoUrl, controller.imageView());
                retrieveUtils.dispalyVideoFrame();
            }
            SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P04_L12");
        }
        // Registration happens on both branches, so a finish event still closes the screen after
        // the error toast.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P04_L12_F02");
    }

    @Subscribe
    public void onMessageReceived(String s){
        // TextUtils.equals accepts a null event string and then simply does not match.
        if(TextUtils.equals(s, KeyConstant.finish_video)){
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released whenever the activity stops being visible, not only when it is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
