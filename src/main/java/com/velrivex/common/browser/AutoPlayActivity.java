/*
 * Plays one video full screen in a CommunityVideoPlayerView built in code. onCreate reads a
 * VideoPlayInfo from the VIDEOINFO extra, picks the player type from the URL, attaches a fixed
 * full-screen controller and starts playback. The view's page id is this activity's hashCode, and
 * onPause, onResume and onDestroy pass the same value to CommunityVideoManager.setPosition before
 * pause, resume or release, so the shared manager acts on this page's player. An EventBus2
 * listener is added in onCreate and removed in onDestroy.
 */
package com.velrivex.common.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.ctrls.communityvideoplayer.CommunityPlayerController;
import com.velrivex.ctrls.communityvideoplayer.CommunityVideoManager;
import com.velrivex.ctrls.communityvideoplayer.CommunityVideoPlayerView;
import com.velrivex.ctrls.communityvideoplayer.PlayerType;
import com.velrivex.ctrls.listvideocontrol.PlaybackListener;
import com.velrivex.framework.EventBus2;
import com.velrivex.utils.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutoPlayActivity extends AppCompatActivity {

    private CommunityVideoPlayerView playerView;
    VideoPlayInfo videoInfo;
    ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Back presses also land here; the fade transition is set right after finish so it applies to
     * this exit.
     */
    public void close() {
        finish();
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private PlaybackListener playStateListener = new AutoPlayListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws at this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CommonUtils.setFullScreenFlag(this, true);
        playerView = new CommunityVideoPlayerView(this);
        playerView.setPageID(hashCode());
        setContentView(playerView);

        // The intent must carry a VideoPlayInfo under VIDEOINFO, because videoUrl is read next
        // with no null check on videoInfo.
        videoInfo = (VideoPlayInfo) getIntent().getSerializableExtra("VIDEOINFO");
        playerView.setVideoPlayInfo(videoInfo);
        // For example, a URL starting with http or https uses Aliyun, while a local file path or
        // an empty or null URL uses Native.
        if (!TextUtils.isEmpty(videoInfo.videoUrl) && videoInfo.videoUrl.startsWith("http")) {
            playerView.setPlayerType(PlayerType.Aliyun);
        } else {
            playerView.setPlayerType(PlayerType.Native);
        }
        CommunityPlayerController controller = new CommunityPlayerController(this);
        controller.setPlayStateListener(playStateListener);
        controller.setFixedFullScreen(true);
        playerView.setController(controller);
        playerView.setMuteMode(false);
        playerView.start();
        // Paired with removeListener in onDestroy.
        EventBus2.addListener(shareEventListener);
    }

    @Override
    protected void onDestroy() {
        if (shareEventListener != null) {
            EventBus2.removeListener(shareEventListener);
        }
        CommunityVideoManager playerSupervisor = CommunityVideoManager.getInstance();
        // Selects this page's player by the id set in onCreate before releasing it.
        playerSupervisor.setPosition(this.hashCode());
        playerSupervisor.release();
        CommonUtils.setFullScreenFlag(this, false);
        super.onDestroy();
    }

    EventBus2.EventListener shareEventListener = new AutoPlayEventListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        CommunityVideoManager playerSupervisor = CommunityVideoManager.getInstance();
        playerSupervisor.setPosition(this.hashCode());
        playerSupervisor.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommunityVideoManager playerSupervisor = CommunityVideoManager.getInstance();
        playerSupervisor.setPosition(this.hashCode());
        playerSupervisor.resume();
    }
}
