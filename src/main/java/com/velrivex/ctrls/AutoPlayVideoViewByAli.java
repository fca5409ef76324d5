/*
 * Plays a local video through the Aliyun VOD player on a SurfaceView that this view creates and
 * centres in its video layout. The surface callbacks drive the player's lifecycle: surface
 * creation builds a player if none exists and attaches the display, and surface destruction stops
 * and releases it. setPath only prepares a source while a player exists, so it has to follow
 * surface creation. Preparation then leads to onPrepared, which binds the seek bar and starts
 * playback. Loading, first-frame and size callbacks update the spinner, cover image and preview
 * bar through inherited flags such as voiceState, isStartPlay, isLoading and isShowWidget, while
 * clicks toggle pause, mute and the control overlay.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.communitylib.R;
import cn.garmevio.tianutils.SimpleTimer;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.SharePreferenceUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Constant;

public class AutoPlayVideoViewByAli extends BaseAutoPlayVideoView
{
    /**
     * Null before the surface exists and after surfaceDestroyed or onClose, which is why most
     * methods check it before use.
     */
    private AliyunVodPlayer mPlayer;

    public AutoPlayVideoViewByAli(Context context)
    {
        super(context);
    }

    public AutoPlayVideoViewByAli(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoPlayVideoViewByAli(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initSurfaceView()
    {
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceView.setId(R.id.autoplay_surfaceview);
        rlp = new RelativeLayout.LayoutParams(MP, MP);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoLayout.addView(mSurfaceView, rlp);
        // The holder callback ties player creation and release to the surface, not to the view's
        // own lifecycle.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // Runs on the first surface, and again after surfaceDestroyed has nulled the
                // player, so a returning surface gets a fresh instance.
                if(mPlayer == null) {
                    initMediaPlayer();
                }
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
                mPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // Once the player is released here, setPath calls do nothing until surfaceCreated
                // builds a new player.
                if(mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        });
    }

    @Override
    public void initMediaPlayer()
    {
        // Releases any existing player before replacing it, so repeated calls leave only one
        // instance running.
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = new AliyunVodPlayer(getContext());
        String playPath = Utils.getSdcardPath() + Constant.PATH_PAGE_VIDEO_CACHE;
        // Caching goes to the shared SD card video cache directory. The last limit, 1L << 30,
        // equals 1,073,741,824.
        mPlayer.setPlayingCache(true, playPath, Integer.MAX_VALUE, 1L << 30);
        // voiceState true means sound on, so mute mode is its inverse.
        if(voiceState) {
            mPlayer.setMuteMode(false);
        }
        else {
            mPlayer.setMuteMode(true);
        }

        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared()
            {
                // A throw anywhere in this block is caught and dropped, and because start() comes
                // last, an earlier throw leaves the player prepared but not started.
                try {
                    mSeekBar.bindVideoPlayer(mPlayer, mPreviewBar);
                    resetLoadingLayout();
                    // Below API 18 the cover is faded out as soon as preparation ends. On newer
                    // versions only the first-frame callback hides it.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        hideFirstFrame();
                    }
                    mPlayer.start();
                }
                catch (Exception e) {
                }
            }
        });

        mPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener()
        {
            @Override
            public void onError(int i, int i1, String s)
            {
                // Any player error shows a short error toast and closes the page. The cast
                // requires the view's context to be an AutoPlayActivity.
                DialogUtils.showToast(getContext(), "播放器出错", Toast.LENGTH_SHORT);
                ((AutoPlayActivity) mContext).closePage();
            }
        });

        mPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion()
            {
                // Replaying on completion loops the video until it is paused or closed.
                if(mPlayer != null) {
                    mPlayer.replay();
                }
            }
        });

        mPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener()
        {
            @Override
            public void onLoadStart()
            {
                // While buffering, isStartPlay is false, and setFirstFrame reads it to decide
                // whether the cover image may still be shown.
                isStartPlay = false;
                startLoading();
            }

            @Override
            public void onLoadEnd()
            {
                isStartPlay = true;
                hideLoading();
            }

            @Override
            public void onLoadProgress(int i)
            {
            }
        });

        mPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener()
        {
            @Override
            public void onFirstFrameStart()
            {
                // The cover is removed from layout when this timer fires, not at once, using the
                // 200 and 1 timer arguments.
                SimpleTimer timer = new SimpleTimer(200, 1, new SimpleTimer.TimerEventListener()
                {
                    @Override
                    public void OnTimer(int timerID)
                    {
                        mFirstFrame.setVisibility(View.GONE);
                    }
                });
                timer.Start();
            }
        });

        mPlayer.setOnVideoSizeChangedListener(new IAliyunVodPlayer.OnVideoSizeChangedListener()
        {
            @Override
            public void onVideoSizeChanged(int i, int i1)
            {
                // The preview bar reappears on a size change only while the control overlay is
                // hidden.
                if(mSurfaceView != null) {
                    resetPreviewBar();
                }
            }
        });
    }

    @Override
    public void setFirstFrame(String path)
    {
        // A null or empty path leaves the current cover as it is.
        if(TextUtils.isEmpty(path)) {
            return;
        }
        // The bitmap arrives asynchronously, possibly after onClose has nulled mFirstFrame, hence
        // the null check in the callback.
        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1)
                    {
                        if(bitmap != null && mFirstFrame != null) {
                            resetLoadingLayout();
                            // If playback started before the image loaded, the bitmap is dropped
                            // so it never covers the running video.
                            if(!isStartPlay) {
                                mFirstFrame.setImageBitmap(bitmap);
                                startLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void setPath(String path)
    {
        if(TextUtils.isEmpty(path)) {
            return;
        }
        // The path is always treated as a local source. Without a player the request is discarded
        // and not kept for later.
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(path);
        if(mPlayer != null) {
            mPlayer.prepareAsync(alsb.build());
        }
    }

    @Override
    public void setMuteMode(boolean isMute)
    {
        if(mPlayer != null) {
            mPlayer.setMuteMode(isMute);
        }
    }

    @Override
    public void initClickListener(View v)
    {
        if(v == mBackBtn) {
            ((AutoPlayActivity) mContext).closePage();
        }
        else if(v == mPlayControler) {
            hideWidgetDelay();
            // Only Started and Paused toggle; taps in any other state change nothing. The icon
            // shows the next action, for example the start icon after pausing.
            if(mPlayer != null && IAliyunVodPlayer.PlayerState.Started == mPlayer.getPlayerState()) {
                mPlayer.pause();
                mPlayControler.setImageResource(R.drawable.video_start_icon_selector);
            }
            else if(mPlayer != null && IAliyunVodPlayer.PlayerState.Paused == mPlayer.getPlayerState()) {
                mPlayer.resume();
                mPlayControler.setImageResource(R.drawable.video_pause_icon_selector);
            }
        }
        else if(v == mVoiceBtn) {
            // voiceState flips only after the branch, so the branch reads the old value. When it
            // is true (sound on), the tap mutes and shows the off icon.
            if(voiceState) {
                mVoiceBtn.setBackgroundResource(R.drawable.voice_off_icon);
                if(mPlayer != null) {
                    mPlayer.setMuteMode(true);
                }
            }
            else {
                mVoiceBtn.setBackgroundResource(R.drawable.voice_on_icon);
                if(mPlayer != null) {
                    mPlayer.setMuteMode(false);
                }
            }
            voiceState = !voiceState;
        }
        else if(v == this) {
            // Tapping the view itself toggles the overlay. A tap-to-hide first cancels the pending
            // delayed hide so it cannot run again later.
            if(!isShowWidget) {
                showWidget();
            }
            else {
                mHandler.removeCallbacks(mHideWidgetRunnable);
                hideWidget();
            }
        }
    }

    private void hideFirstFrame()
    {
        // A 30 ms fade to fully transparent, where fillAfter keeps the faded state. On end the
        // view becomes INVISIBLE and drops its bitmap.
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation.setDuration(30L);
        localAlphaAnimation.setFillAfter(true);
        mFirstFrame.startAnimation(localAlphaAnimation);
        localAlphaAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation localAlphaAnimation)
            {
                mFirstFrame.setVisibility(View.INVISIBLE);
                mFirstFrame.setImageBitmap(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }

    private void startLoading()
    {
        // The isLoading guard stops repeated onLoadStart or setFirstFrame calls from stacking
        // rotations. Each rotation is one linear turn per 1000 ms around the view's centre and
        // repeats without end.
        if(!isLoading) {
            isLoading = true;
            mLoadingView.setVisibility(View.VISIBLE);
            RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            anim.setRepeatCount(Animation.INFINITE);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            mLoadingView.startAnimation(anim);
        }
    }

    private void hideLoading()
    {
        // There is no guard here, so every onLoadEnd resets the spinner and marks loading finished
        // again.
        isLoading = false;
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.clearAnimation();
        isLoadingFinished = true;
    }

    private void resetPreviewBar()
    {
        // showWidget hides the preview bar, so it is only restored while the overlay is closed.
        if(!isShowWidget) {
            mPreviewBar.setVisibility(View.VISIBLE);
        }
    }

    private void showWidget()
    {
        isShowWidget = true;
        hideWidgetDelay();
        mPreviewBar.setVisibility(View.GONE);
        mWidgetContainer.clearAnimation();
        mWidgetContainer.setVisibility(View.VISIBLE);
        // The start icon shows only when paused. A null player or any other state gets the pause
        // icon.
        if(mPlayer != null && mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            mPlayControler.setImageResource(R.drawable.video_start_icon_selector);
        }
        else {
            mPlayControler.setImageResource(R.drawable.video_pause_icon_selector);
        }
    }

    @Override
    public void onStart()
    {
        try {
            if (mPlayer != null)
            {
                // Resuming always restarts from position 0 rather than continuing, and reapplies
                // mute from voiceState.
                mPlayer.seekTo(0);
                mPlayer.start();
                if (voiceState)
                {
                    mPlayer.setMuteMode(false);
                } else
                {
                    mPlayer.setMuteMode(true);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onPause()
    {
        try {
            if(mPlayer != null)
            {
                mPlayer.pause();
            }
            // Saves voiceState under the key "voiceState" whether or not a player exists.
            // Exceptions are printed, and super.onPause still runs.
            SharePreferenceUtils.put(mContext, "voiceState", voiceState);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onClose()
    {
        // Releasing and nulling the player here makes later player calls in this class skip their
        // work. Nulling mSurfaceView also makes the size-change check fail.
        try {
            if (mPlayer != null)
            {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            mSurfaceView = null;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if(mSeekBar != null) {
            mSeekBar.recycle();
            mSeekBar = null;
        }
        // clearMemory empties Glide's whole in-memory cache, not only this view's cover.
        Glide.get(getContext()).clearMemory();
        if(mFirstFrame != null) {
            mFirstFrame.setImageBitmap(null);
            mFirstFrame = null;
        }
        // Passing null removes every pending callback and message on mHandler, including the
        // delayed overlay hide.
        mHandler.removeCallbacksAndMessages(null);
        mHideWidgetRunnable = null;
        super.onClose();
    }
}
