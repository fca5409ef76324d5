/*
 * Plays one segment of a video, from startPosition to endPosition, on a TextureView through an
 * ExoVideoPlayer. A black container holds a cover image, an optional loading spinner and a play
 * icon. The player is created lazily once the texture's surface exists, and it is released when
 * that surface is destroyed. Before release, the window and position are saved so the next prepare
 * resumes there. Each rendered frame reports progress to the callback; when looping near
 * endPosition it fires onEnd and seeks back to startPosition. Taps on the container toggle between
 * pause and play, and the flags userPaused, suspended and ready decide what each path does.
 */
package cn.garmevio.miniVideo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.garmevio.video.exomediaplayer.ExoVideoPlayer;
import cn.garmevio.video.view.AspectRatioRelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import my.zaldeZo.R;

public class ClipVideoView extends RelativeLayout implements View.OnClickListener, TextureView.SurfaceTextureListener {

    /**
     * Every method here is called from TextureView listener methods, which Android runs on the UI
     * thread.
     */
    public interface ClipVideoCallback {
        /**
         * Called when the texture's surface becomes available, before the player for that surface
         * is created.
         */
        void onFirstFrame();

        void onProgress(int currentPositon);

        void onEnd();
    }
    int pendingStart;
    int pendingEnd;

    ExoVideoPlayer player;

    TextureView textureView;
    ImageView frameView;
    ProgressBar loadingBar;
    ImageView playIcon;
    AspectRatioRelativeLayout aspectLayout;

    /**
     * Clip bounds in player milliseconds: setPosition stores them unchecked, while
     * setPositionChecked rejects end < start when looping.
     */
    int startPosition;
    int endPosition;

    boolean keepAspect;

    Context context;
    int videoSize = RelativeLayout.LayoutParams.MATCH_PARENT;
    int wrapSize = RelativeLayout.LayoutParams.WRAP_CONTENT;
    int defaultSize;
    boolean adjustPending = true;
    int viewWidth, viewHeight, layoutWidth, layoutHeight, textureWidth;
    String path;

    /**
     * Scratch params reused for each child in initViews; each addView call keeps its own instance,
     * so reassigning is harmless.
     */
    RelativeLayout.LayoutParams layoutParams;

    ClipVideoCallback callback;

    Surface surface;

    boolean paused = false;

    boolean ready = false;
    boolean loadingShown = false;
    boolean audioEnabled = true;

    boolean loop = true;
    boolean flagE = true;
    boolean adaptable = true;
    boolean showLoading = false;
    /**
     * True after pause(true); it stops onSurfaceTextureAvailable from creating a player until
     * play() clears it.
     */
    boolean suspended = false;
    /**
     * Set by a tap that pauses; preparePlayer reads it to choose playWhenReady and whether to show
     * the spinner.
     */
    boolean userPaused = false;

    /**
     * -1 in both means nothing saved; saveResumePosition fills them before the player is released,
     * and resetSavedPosition clears them again.
     */
    int resumeWindow = -1;
    int resumePosition = -1;

    AlertDialog errorDialog;

    public ClipVideoView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Must run after player is assigned, since it dereferences player.
     */
    private void registerPlayerListener() {
        player.setCallback(new ClipVideoPlayerListener(this));
    }

    /**
     * Resumes playback, hides the play icon and reapplies volume 1 or 0 from audioEnabled; it does
     * nothing when no player exists.
     */
    final void resetPlayer() {
        if (player != null) {
           player.play();
           hidePlayIcon();
            if (audioEnabled) {
                player.setVolume(1);
            } else {
                player.setVolume(0);
            }
        }
    }

    /**
     * Z-order inside aspectLayout, bottom to top: textureView (added at index 0 so it stays
     * beneath), frameView cover, loadingBar, playIcon. Only aspectLayout has the click listener,
     * so onClick checks for it.
     */
    private void initViews() {
        aspectLayout = new AspectRatioRelativeLayout(context);
        aspectLayout.setBackgroundColor(0xFF000000);
        aspectLayout.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(videoSize, videoSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(aspectLayout, layoutParams);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        aspectLayout.addView(textureView, 0, layoutParams);

        frameView = new ImageView(context);
        frameView.setId(R.id.mini_video_clip_view_frame_view);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams = new RelativeLayout.LayoutParams(videoSize, videoSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        aspectLayout.addView(frameView, layoutParams);

        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        loadingBar.setVisibility(View.INVISIBLE);
        loadingBar.setIndeterminate(true);
        Drawable indeterminateDrawable = loadingBar.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            // MULTIPLY by opaque white keeps the drawable's own colors; it only blends with
            // existing alpha.
            indeterminateDrawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        }
        layoutParams = new RelativeLayout.LayoutParams(wrapSize, wrapSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        aspectLayout.addView(loadingBar, layoutParams);

        playIcon = new ImageView(context);
        // Starts empty and disabled; showPlayIcon and hidePlayIcon swap the image and enabled
        // state together.
        playIcon.setEnabled(false);
        layoutParams = new RelativeLayout.LayoutParams(wrapSize, wrapSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        aspectLayout.addView(playIcon, layoutParams);
    }

    // When looping, treat the last 100 ms before the end position as the end
    private boolean isNearEnd() {
        // Example: with endPosition 5000 this returns true once the position reaches 4900; it is
        // always false while not ready or not looping.
        if (ready) {
            if (loop && player != null && player.getCurrentPosition() >= endPosition - 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-prepares an existing but unready player at the saved window/position and returns true so
     * the caller shows the spinner; it returns false when there is no player or the player is
     * ready.
     */
    private boolean restoreSavedPosition() {
        if (player != null && !player.isReady()) {
            player.prepare(resumeWindow, resumePosition);
            return true;
        }
        return false;
    }

    private void seekToStart() {
        if (ready) {
            player.seekTo(startPosition);
        }
    }

    final void showPlayIcon() {
        playIcon.setImageResource(R.drawable.mini_video_clip_view_play_btn);
        playIcon.setEnabled(true);
    }

    final void showLoading() {
        // The spinner is opt-in through setIsShowLoading; loadingShown avoids re-setting
        // visibility on repeated calls.
        if (!showLoading) {
            return;
        }
        if (!loadingShown) {
            loadingShown = true;
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void saveResumePosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindow();
            // A negative reading is stored as 0, so it is never confused with the -1 marker.
            resumePosition = Math.max(0, player.getCurrentPosition());
        }
    }
    public int getCurrentPosition() {
        // Returns 0 when no player exists, such as before the surface is available or after
        // release.
        return player != null ? player.getCurrentPosition() : 0;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public void onClick(View v) {
        if(v == aspectLayout){
            // pause(false) leaves suspended false, so a recreated surface still prepares a player
            // (which then starts paused because userPaused is true).
            if (player != null && player.isPlaying()) {
                userPaused = true;
                pause(false);
                hideLoading();
                showPlayIcon();
            } else {
                userPaused = false;
                // Spinner only when a re-prepare was started; a ready player resumes without it.
                if (restoreSavedPosition()) {
                    showLoading();
                }
                play();
                hidePlayIcon();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if(callback != null){
            callback.onFirstFrame();
        }
        // Kept for preparePlayer and play(); onSurfaceTextureDestroyed releases it.
        this.surface = new Surface(surface);
        // After pause(true) the surface is kept but no player is built until play().
        if (!suspended) {
            preparePlayer(path);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Order matters: position is saved while the player still exists, ready is cleared so
        // seeks stop, and the Surface is released only after the player. Catching exceptions
        // ensures the Surface is still released.
        Surface oldSurface = this.surface;
        this.surface = null;
        try {
            saveResumePosition();
            ready = false;
            if (player != null) {
                player.release2();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs once per rendered frame: progress first, then the loop-end check, with onEnd fired
        // before the seek back.
        if(callback != null){
            callback.onProgress(getCurrentPosition());
        }
        if(isNearEnd()){
            if(callback != null){
                callback.onEnd();
            }
            seekToStart();
        }
    }

    public void setAdaptable(boolean adaptable) {
        this.adaptable = adaptable;
    }

    public void setCallback(ClipVideoCallback callback) {
        this.callback = callback;
    }

    public void setFirstFrame(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null or empty URLs are ignored; the bitmap is cached on disk and handed to a target that
        // holds this view.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ClipVideoCoverTarget(this));
    }

    public void setIsShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Unlike setPositionChecked, this neither validates nor seeks.
     */
    public void setPosition(int start, int end) {
        this.startPosition = start;
        this.endPosition = end;
    }

    /**
     * Affects only the current player; play and resetPlayer overwrite it with 1 or 0 from
     * audioEnabled.
     */
    public void setVolume(float volume) {
        if(player != null){
            player.setVolume(volume);
        }
    }

    final void resetSavedPosition() {
        resumePosition = -1;
        resumeWindow = -1;
    }

    final void fadeOutCover() {
        if (frameView == null) {
            return;
        }
        // Fades the cover from opaque to transparent in 30 ms; fillAfter keeps it transparent
        // after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(30);
        animation.setFillAfter(true);
        frameView.startAnimation(animation);
        animation.setAnimationListener(new ClipVideoAnimationListener(this));
    }

    final void hideLoading() {
        // Does nothing unless the spinner is enabled; it uses GONE, while the initial state is
        // INVISIBLE.
        if (!showLoading) {
            return;
        }
        loadingShown = false;
        loadingBar.setVisibility(View.GONE);
    }

    private void hidePlayIcon() {
        playIcon.setImageResource(0);
        playIcon.setEnabled(false);
    }


    /**
     * With a player, this resumes it and reapplies volume. With only a surface, it builds the
     * player. With neither, clearing suspended lets onSurfaceTextureAvailable build it later.
     * Exceptions are printed, not thrown.
     */
    public void play() {
        try {
            suspended = false;
            if (player != null) {
                userPaused = false;
                player.play();
                if (player != null) {
                    if (audioEnabled) {
                        player.setVolume(1);
                    } else {
                        player.setVolume(0);
                    }
                }
            } else if (surface != null) {
                preparePlayer(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showErrorDialog(String info, DialogInterface.OnClickListener onClickListener) {
        // Only one dialog is kept: any previous one is dismissed before the new one is built.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = new AlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle(R.string.video_component_video_open_failed)
                .setMessage(info)
                .setPositiveButton(R.string.video_component_video_i_know, onClickListener)
                .create();
        errorDialog.show();
    }

    /**
     * Only builds when player is null, so repeated calls are no-ops. It resumes from the saved
     * window/position and autoplays unless the user paused. On failure the spinner is hidden and
     * the exception printed.
     */
    private void preparePlayer(String path) {
        try {
            if (player == null) {
                player = new ExoVideoPlayer(getContext(), path);
                player.setResumeOnEnd(loop);
                player.setSurface(surface);
                player.prepare(resumeWindow, resumePosition);
                player.setPlayWhenReady(!userPaused);
                registerPlayerListener();
                if (!userPaused) {
                    showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * With manual true, suspended blocks automatic preparation when the surface returns. Volume is
     * muted after pausing and restored by play or resetPlayer.
     */
    public void pause(boolean manual) {
        try {
            suspended = manual;
            if (player != null) {
                player.pause();
                if (player != null) {
                    player.setVolume(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
        // Clearing ready first stops later seeks from reaching the player.
        ready = false;
        try {
            if (player != null) {
                player.release2();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        // Clears Glide's shared memory cache for the whole app context, not just this view's
        // cover.
        Glide.get(getContext()).clearMemory();
        if(frameView != null) {
            frameView.setImageBitmap(null);
            // With frameView null, fadeOutCover becomes a no-op afterwards.
            frameView = null;
        }
    }

    // Ignores changes of less than one second
    public void seekTo(int position) {
        // The distance is measured from startPosition, not the playing position. Example: with
        // startPosition 5000, seekTo(5600) is ignored, while seekTo(6200) stores 6200 and seeks if
        // ready.
        if(Math.abs(position - startPosition) < 1000){
            return;
        }
        this.startPosition = position;
        if (ready) {
            player.seekTo(startPosition);
        }
    }

    public void setPositionChecked(int start, int end){
        // The check applies only when looping; end equal to start passes. Bounds are stored even
        // when not ready, so they apply on later seeks.
        if(loop && end < start){
            throw new IllegalArgumentException("end must more than start");
        }
        this.startPosition = start;
        this.endPosition = end;
        if (ready) {
            player.seekTo(startPosition);
        }
    }
}
