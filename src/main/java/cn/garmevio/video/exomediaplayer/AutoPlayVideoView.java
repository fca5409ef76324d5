/*
 * Hosts one ExoVideoPlayer on a TextureView, with a tappable control overlay and a loading spinner
 * layered over it. start builds the player and calls refreshControls, which prepares the player
 * and plays it. Taps go through onClick to startPlayback, which pauses and shows the play button,
 * or to stopPlayback, which resumes and blanks it. The playing field is true while playback is
 * held paused, and userInteracted records that a tap opened the overlay; together they decide
 * whether the 3-second hide timer on hideHandler stays posted. Overlay visibility is reported
 * through the shared PlaybackListenerHolder.instance, and completion through config.listener.
 */
package cn.garmevio.video.exomediaplayer;

import android.content.Context;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.video.view.AspectRatioRelativeLayout;
import my.zaldeZo.R;

public class AutoPlayVideoView extends RelativeLayout implements View.OnClickListener{
    String path;
    /**
     * Chooses full volume or silence in applyPlayState; start sets it true.
     */
    boolean soundOn;
    /**
     * With startWindow, where prepare seeks on the first refresh; start sets both to 0.
     */
    int startPosition;
    int startWindow;

    VideoPlayInfo playInfo;
    RelativeLayout controls;
    /**
     * Null before start, after the player constructor throws and after release.
     */
    ExoVideoPlayer player;
    ProgressBar progressBar;
    AspectRatioRelativeLayout aspectLayout;

     ImageView playButton;
     @Nullable
    ImageView closeButton;

    /**
     * True after startPlayback pauses the player and false after stopPlayback, start or release;
     * applyPlayState calls player.play only while it is false.
     */
    boolean playing;
    /**
     * Set once the spinner has been shown for this start; start presets it to !config.showLoading,
     * so with showLoading off showLoading never makes the spinner visible.
     */
    boolean loadingShown;

    @NonNull PlaybackListenerHolder holder;

    Handler hideHandler;
    /**
     * True while a tap opened the overlay; refreshControls keeps the hide timer only when it is
     * set, and fadeOutControls clears it.
     */
    private boolean userInteracted;
    private Runnable hideRunnable;
    VideoPlayerConfig config;
    TextureView textureView;


    /**
     * Drops a pending hideRunnable so an earlier timer cannot act on the overlay.
     */
    void cancelAutoHide(){
        if(hideHandler!=null){
            hideHandler.removeCallbacks(hideRunnable);
        }
    }
    /**
     * Fades the overlay from opaque to transparent over 150 ms; fillAfter holds it transparent
     * until FadeOutEndListener sets it GONE. Clearing the running animation first stops an earlier
     * fade from overlapping this one. When the overlay is already hidden, only the flag and the
     * background are reset.
     */
    public void fadeOutControls(){
        userInteracted = false;
        controls.clearAnimation();
        clearBackground();
        if (controls.getVisibility() == VISIBLE) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(150L);
            anim.setFillAfter(true);
            anim.setAnimationListener(new FadeOutEndListener(this));
            controls.startAnimation(anim);
        }
    }
    /**
     * Removing before posting restarts the window: a call at 1 s and another at 2 s run
     * hideRunnable at 5 s, not at 4 s.
     */
    void scheduleAutoHide(){
        if(hideHandler!=null){
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable,3000);
        }
    }

    /**
     * Reports ExoVideoPlayer's own playing flag, not this view's playing field; false without a
     * player.
     */
    protected boolean isPlaying(){
        return player != null && player.isPlaying();
     }
    //显示 暂停、重新播放 状态
    public void showPlayingState(){
        scheduleAutoHide();
        pausePlayer();
        showPlayButton();
    }
    //显示播放状态
    public void refreshControls(){
        // The timer is restarted here and cancelled again below when no tap opened the overlay, so
        // an auto-started video leaves no hide pending.
        scheduleAutoHide();
        // Only a player that has not reached READY is prepared, at startWindow/startPosition;
        // after start that is window 0, position 0. Once ready is true this step is skipped and
        // playback simply continues.
        if(seekToStartPosition()){
            showLoading();
        }
        applyPlayState();
        clearBackground();
        // While playback is not held paused, the icon is removed and the button disabled, so it
        // fires no clicks over the running video.
        if(!playing){
            resetPlayButton();
        }
        if(!userInteracted){
            cancelAutoHide();
        }
    }
    public void showPausedState() {
        // clearAnimation stops a running fade, whose fillAfter would otherwise keep the overlay
        // transparent, before the overlay is made visible.
        userInteracted = true;
        scheduleAutoHide();
        dimBackground();
        controls.clearAnimation();
        controls.setVisibility(VISIBLE);
    }
    private void resetPlayButton(){
        playButton.setImageResource(0);
        playButton.setEnabled(false);
    }
    /**
     * Returns true only when it started a prepare, which tells refreshControls to show the
     * spinner.
     */
    private boolean seekToStartPosition(){
        if(player != null && !player.isReady()){
            player.prepare(startWindow,startPosition);
            return true;
        } else {
            return false;
        }
    }
    private void showLoading(){
        if(!loadingShown){
            loadingShown = true;
            progressBar.setVisibility(VISIBLE);
        }
    }
    /**
     * Starts the player only when playback is not held paused, then restores volume from soundOn;
     * any exception from the player is printed and swallowed.
     */
    private void applyPlayState(){
        //刷新播放状态
        try {
            if (player != null) {

                if(!playing) player.play();

                if(player != null){
                    if(soundOn)
                        player.setVolume(1.0f);
                    else
                        player.setVolume(0.0f);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void dimBackground(){
        // Translucent black tint (alpha 0x26) for the tap-opened overlay.
        controls.setBackgroundColor(0x26000000);
    }
    private void clearBackground(){
        controls.setBackgroundColor(Color.TRANSPARENT);
    }
    /**
     * Pausing also mutes, so the volume comes back only when applyPlayState runs on the next
     * resume.
     */
    private void pausePlayer(){
        try {
             if (player != null) {
                player.pause();
                 if(player != null){
                     player.setVolume(0.0f);
                 }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showPlayButton(){
        playButton.setImageResource(R.drawable.round_play_circle_outline_white_48);
        playButton.setEnabled(true);
    }
    /**
     * A tap on the video while it plays and no tap has opened the overlay pauses it and opens the
     * dimmed overlay with the play icon; a tap while the player plays with userInteracted set
     * pauses without redoing the overlay; a tap while paused fades the overlay out and resumes.
     * The play button makes the same pause/resume choice without touching the overlay.
     */
    @Override
    public void onClick(View v) {
        //控件事件处理
        if(v == closeButton){
            if (holder.listener != null) holder.listener.onClose();
        }else if(v == this || v == aspectLayout){
            //点击空白区域刷新控件，停留3秒后控件消失
            if (!userInteracted && isPlaying()) {
                startPlayback();
                showPausedState();
                showPlayButton();
            }
            else if (isPlaying())
                startPlayback();
            else {
                // The timer is cancelled before the fade so hideRunnable cannot fire while the
                // overlay fades out.
                cancelAutoHide();
                fadeOutControls();
                stopPlayback();
            }
        }else if(v == playButton){
            if (isPlaying())
                startPlayback();
            else
                stopPlayback();
        }
    }
    /**
     * Sets the held-paused flag, pauses and mutes the player through showPlayingState, and reports
     * the overlay as visible to the shared listener.
     */
    private void startPlayback(){
        playing = true;
        showPlayingState();
        if(holder.listener != null) {
            holder.listener.onControlsVisible(true);
        }
    }
    /**
     * Clears the flag and runs refreshControls, which plays, restores the volume and blanks the
     * play button, then reports the overlay as hidden.
     */
    private void stopPlayback(){
        playing = false;
        refreshControls();
        if(holder.listener != null) {
            holder.listener.onControlsVisible(false);
        }
    }
    /**
     * Only the path is kept for the next start; a null videoPlayInfo throws here.
     */
    public void setPath(VideoPlayInfo videoPlayInfo){
        this.playInfo = videoPlayInfo;
        this.path = playInfo.Path;
    }

    /**
     * Sets the volume directly without changing soundOn, so the next applyPlayState or pausePlayer
     * overrides it.
     */
    public void setVolume(float left) {
        if(player != null){
            player.setVolume(left);
        }
    }

    /**
     * The video fills an AspectRatioRelativeLayout; the controls (the play button and, with
     * showLoading, the loading bar) lie over it. With enableClick a tap pauses and plays.
     */
    public AutoPlayVideoView(Context context, VideoPlayerConfig config) {
        super(context);
        this.config = config;
        // Every AutoPlayVideoView shares this one holder, so replacing its listener redirects
        // callbacks for all of them.
        holder = PlaybackListenerHolder.instance;
        // Handler() binds to the calling thread's Looper, so the view must be built on a thread
        // that has one.
        hideHandler = new Handler();
        hideRunnable = new AutoHideRunnable(this);
        aspectLayout = new AspectRatioRelativeLayout(context);
        // The placeholder shows until onFirstFrame clears the background.
        if (config.placeholderResId != 0) {
            aspectLayout.setBackgroundResource(config.placeholderResId);
        }
        // Children stack in the order they are added: the video first, the overlay above it and
        // the spinner last, on top.
        addView(aspectLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        aspectLayout.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new RelativeLayout(context);
        controls.setVisibility(GONE);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        controls.addView(playButton, lp);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(progressBar, lp);
        // Without enableClick, taps on the view and the video do nothing; the play button keeps
        // its own listener.
        if (config.enableClick) {
            setOnClickListener(this);
            aspectLayout.setOnClickListener(this);
        }
    }

    /** Builds the player for the path set and plays it from its start, with sound. */
    public void start() {
        // Releases any previous player and its cache first, so a repeated start begins again with
        // a new player.
        release();
        // An empty path or a missing local file makes the constructor throw; the error is printed
        // and player stays null, which the other methods check for.
        try {
            player = new ExoVideoPlayer(getContext(), path);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The surface and callback must be set before refreshControls triggers prepare, because
        // ExoVideoPlayer attaches the surface only when it first builds its player.
        player.setSurface(textureView);
        player.setCallback(new AutoPlayCallback(this));
        player.setResumeOnEnd(config.loop);
        soundOn = true;
        startWindow = 0;
        startPosition = 0;
        playing = false;
        // With showLoading true this is false, so the first prepare shows the spinner; with
        // showLoading false it is true and the spinner stays hidden.
        loadingShown = !config.showLoading;
        refreshControls();
    }

    /** Pauses the player and shows the play button. */
    public void pause() {
        if (player != null && player.isPlaying()) {
            startPlayback();
        }
    }

    /** Plays on from where the player was paused. */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            stopPlayback();
        }
    }

    /**
     * Cancels the timer, tears the player down through release2 and resets the flag; the overlay
     * is left in its current state.
     */
    public void release() {
        cancelAutoHide();
        if (player != null) {
            player.release2();
            player = null;
        }
        playing = false;
    }

    /**
     * With looping on, the player restarts itself, so completion is reported only when config.loop
     * is false.
     */
    void onPlayComplete() {
        if (!config.loop && config.listener != null) {
            config.listener.onVideoPlayComplete();
        }
    }

    /**
     * Hides the spinner and drops the placeholder once a frame is drawn.
     */
    void onFirstFrame() {
        progressBar.setVisibility(GONE);
        aspectLayout.setBackgroundResource(0);
    }
}
