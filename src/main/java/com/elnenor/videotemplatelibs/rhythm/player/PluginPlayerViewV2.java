/*
 * Hosts a GLSurfaceView drawn on demand by a FrameRenderer and a MyFrameSizeView overlay for
 * framing and gestures. It owns the audio player, clock, image preloader and frame transformer
 * behind them. Control calls go to playerState, which is either the preview state (with audio and
 * clock) or the adjust state (with the transformer); most calls do nothing while it is null. Calls
 * are expected in this order: construct, initPlayStates, setRhythmData, playback or adjust calls,
 * and releaseAll last. Events from other threads reach the listeners through handler on the main
 * thread.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.MyFrameSizeView;
import com.elnenor.videotemplatelibs.rhythm.PausableClock;
import com.elnenor.videotemplatelibs.rhythm.entity.Image;
import com.elnenor.videotemplatelibs.rhythm.player.base.PlayerControl;
import com.elnenor.videotemplatelibs.rhythm.player.base.PlayerState;
import com.elnenor.videotemplatelibs.rhythm.player.impl.AdjustState;
import com.elnenor.videotemplatelibs.rhythm.player.impl.PreviewState;
import com.elnenor.videotemplatelibs.rhythm.renderer.FrameRenderer;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameRatios;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameTransformer;

/**
 * 集成播放器视图，包含渲染、音频、时钟等内部组件的生命周期，对外只暴露播放控制接口。
 * 内部通过状态模式切换（预览/调节状态），协调组件与UI状态。
 */
public class PluginPlayerViewV2 extends ConstraintLayout implements PlayerControl {

    private GLSurfaceView glSurfaceView;
    private MyFrameSizeView frameSizeView;

    /**
     * Package-visible so MaskAnimListenerAdapter can set its vertical flip.
     */
    FrameRenderer renderer;
    private FrameTransformer rhythmFilter;
    private ImagePreloader rhythmProcessor;
    private PausableClock audioClock;
    private AudioPlayer audioPlayer;

    private PreviewState previewState;
    private AdjustState adjustState;

    /**
     * Null before initPlayStates and after releaseAll, so every delegating method checks it.
     */
    PlayerState playerState;

    /**
     * Read and cleared by MaskAnimListenerAdapter when the mask starts showing.
     */
    boolean pendingResume;

    private MyFrameSizeView.MaskAnimListener maskAnimListener;
    private MyFrameSizeView.GestureListener gestureListener;
    private PreviewState.OnCompleteListener completeListener;
    private PreviewState.OnStateListener stateListener;

    private MusicRhythmData rhythmData;

    private PictureRatio ratio;

    /**
     * Bound to the main looper; the filter and completion adapters post into it.
     */
    Handler handler;

    /**
     * Called by PlayerMessageHandler on the main thread and cleared by releaseAll.
     */
    OnAdjustGestureScaleListener adjustListener;
    OnSeekListener seekListener;
    PlayerStatusListener statusListener;

    // region 回调接口
    public interface PlayerStatusListener {
        void onPrepare();
        void onStart();
        void onPause();
        void onAudioPosition(long position);
    }

    public interface OnAdjustGestureScaleListener {
        void onGestureScale(boolean canScale);
    }

    public interface OnSeekListener {
        void onSeekComplete();
    }
    // endregion

    public PluginPlayerViewV2(Context c) {
        super(c);
        // Passes the app's AssetManager to AVUtils before any media work; releaseAll clears it
        // again.
        AVUtils.setAssetManager(getContext().getAssets());

        // 初始化渲染组件
        rhythmFilter = new FrameTransformer();
        rhythmFilter.setMaxScale(2f);
        rhythmFilter.setListener(new FilterCallbackAdapter(this));

        renderer = new FrameRenderer(c);
        renderer.setOverlayParams(rhythmFilter);

        // 音频、时钟、图片处理
        audioPlayer = new AudioPlayer();
        audioClock = new PausableClock(false, 0);
        rhythmProcessor = new ImagePreloader(c, 3, 3, false);

        // initListeners must run before initFrameView, which registers gestureListener and
        // maskAnimListener on the overlay; in the other order those would still be null.
        initHandler();
        initListeners();
        initFrameView(c);
    }

    private void initListeners() {
        maskAnimListener = new MaskAnimListenerAdapter(this);
        gestureListener = new GestureListenerAdapter(this);
        completeListener = new CompleteListenerAdapter(this);
        stateListener = new PluginViewCallback(this);
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper(), new PlayerMessageHandler(this));
    }

    // region 状态切换
    private void applyPreviewState() {
        // Needs initPlayStates to have run, because previewState.getStatus() is dereferenced. In
        // preview mode, rendering is paused and flipped vertically.
        setState(previewState);
        if(renderer != null) {
            renderer.pause();
            renderer.setStatus(previewState.getStatus());
            renderer.setFlipVertical(true);
        }
    }

    /**
     * Adjust mode renders unflipped and unlocks the overlay with its mask shown so gestures reach
     * the adjust state; startPlayback locks it and hides the mask again.
     */
    private void applyAdjustState() {
        setState(adjustState);
        if(renderer != null) {
            renderer.setStatus(playerState.getStatus());
            renderer.setFlipVertical(false);
        }
        if (frameSizeView != null) {
            frameSizeView.setUILock(false);
            frameSizeView.showMask(true);
        }
    }

    private void setState(PlayerState s) {
        playerState = s;
    }
    // endregion

    @Override
    public long getAudioCurrentTime() {
        return audioClock != null ? audioClock.getOffset() : 0;
    }

    @Override
    public int getCurrentImageIndex() {
        return playerState != null ? playerState.getCurrentIndex() : -1;
    }

    @Override
    public void startPlayback() {
        if (frameSizeView != null) {
            frameSizeView.setUILock(true);
            frameSizeView.showMask(false);
        }
        applyPreviewState();
    }

    @Override
    public void pause() {
        if(playerState != null) playerState.pause();
    }

    @Override
    public void resume() {
        if(playerState != null) playerState.resume();
    }

    @Override
    public void replay() {
        if(playerState != null) playerState.replay();
    }

    @Override
    public void play() {
        if(playerState != null) playerState.startRender();
    }

    /**
     * Has the same effect as play(): both call startRender on the current state.
     * PlayerMessageHandler uses it when playback completes and no seek listener is set.
     */
    @Override
    public void endPlayback() {
        if(playerState != null) playerState.startRender();
    }

    @Override
    public void stopPlayback() {
        if(playerState != null) playerState.stop();
    }

    /**
     * Changing the ratio discards per-image framing: each non-null image's FrameBase gets degree
     * 0, reset gesture parameters and scale type 1. The ratio is then turned once into a frame
     * size code shared by the overlay and the renderer, so both use the same shape.
     */
    @Override
    public void setFrameSizeType(PictureRatio r) {
        if(rhythmData != null) {
            rhythmData.setRatio(r);
        }
        if(rhythmData != null && rhythmData.images != null) {
            int n = rhythmData.images.size();
            for (int i = 0; i < n; i++) {
                Image img = rhythmData.images.get(i);
                if(img != null) {
                    FrameBase fb = img.getFrameBase();
                    if(fb != null) {
                        fb.setDegree(0);
                        fb.resetGestureParams();
                        fb.setScaleType(1);
                    }
                }
            }
        }

        this.ratio = r;
        int fs = FrameRatios.getFrameSize(r);

        if(frameSizeView != null) frameSizeView.setFrameSize(fs);
        if(renderer != null) renderer.setAspectMode(fs);
    }

    public void setImageIndexInAdjustMode(int index) {
        if(playerState != null) {
            playerState.setIndex(index, false);
        }
    }

    @Override
    public void setOnAdjustGestureScaleListener(OnAdjustGestureScaleListener l) {
        this.adjustListener = l;
    }

    @Override
    public void setOnSeekListener(OnSeekListener l) {
        this.seekListener = l;
    }

    @Override
    public void setPlayerStatusListener(PlayerStatusListener l) {
        this.statusListener = l;
    }

    @Override
    public void setScaleType(int i) {
        if(playerState != null) playerState.setScaleType(i);
    }

    @Override
    public void setSweptAngle(float a) {
        if(playerState != null) playerState.setDegreeDelta(a);
    }

    @Override
    public void setProgressRatio(@FloatRange(from = 0.0, to = 1.0)float r) {
        if(playerState != null) playerState.setProgress(r);
    }

    /**
     * Pauses only the audio through the state and resets the overlay's rotation.
     */
    @Override
    public void pauseAll() {
        if(playerState != null) playerState.pauseAudio();

        if(frameSizeView != null) {
            frameSizeView.resetRotation();
        }
    }

    @Override
    public void releaseFrameView() {
        if(frameSizeView != null) frameSizeView.activate();
    }

    /**
     * Both states share the surface view, renderer and preloader. Only the preview state gets the
     * audio player, clock and listeners, and only the adjust state gets the transformer. New
     * states hold no music data, so setRhythmData has to follow; the view ends in preview mode.
     */
    @Override
    public void initPlayStates() {
        previewState = new PreviewState();
        previewState.setSurfaceView(glSurfaceView);
        previewState.setAudioPlayer(audioPlayer);
        previewState.setFrameRenderer(renderer);
        previewState.setClock(audioClock);
        previewState.setImagePreloader(rhythmProcessor);

        previewState.setCompleteListener(completeListener);
        previewState.setStateListener(stateListener);

        adjustState = new AdjustState();
        adjustState.setSurfaceView(glSurfaceView);
        adjustState.setFrameRenderer(renderer);
        adjustState.setImagePreloader(rhythmProcessor);
        adjustState.setTransformer(rhythmFilter);

        applyPreviewState();
    }

    @Override
    public void suspend() {
        if(playerState != null) playerState.pause();
    }

    @Override
    public void restore() {
        if(playerState != null) playerState.resume();
    }

    /**
     * With render-when-dirty, frames are drawn only when a render is requested; preserving the EGL
     * context keeps GL resources across a pause.
     */
    private void initFrameView(Context c) {
        glSurfaceView = new GLSurfaceView(c);
        glSurfaceView.setId(View.generateViewId());
        glSurfaceView.setEGLContextClientVersion(GlUtils.getGlEsVersionInt(c));
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.setPreserveEGLContextOnPause(true);

        LayoutParams glLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        glLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        glLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(glSurfaceView, glLp);

        // Added after the GL view, so the overlay is drawn on top and gets touches first. It
        // starts locked, hidden and at frame size 1 until setRhythmData shows it.
        frameSizeView = new MyFrameSizeView(c);
        frameSizeView.setUILock(true);
        frameSizeView.setVisibility(View.GONE);
        frameSizeView.setFrameSize(1);
        frameSizeView.setGestureDetector(gestureListener);
        frameSizeView.setMaskAnimListener(maskAnimListener);

        LayoutParams frameLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        frameLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(frameSizeView, frameLp);
    }

    @Override
    public void hideFrameView() {
        if(frameSizeView != null) frameSizeView.deactivate();
    }

    @Override
    public void enterAdjustMode(int index) {
        // The state is switched first so that setIndex reaches the adjust state.
        applyAdjustState();
        if(playerState != null) {
            playerState.setIndex(index, false);
        }
    }

    @Override
    public void setRhythmData(MusicRhythmData d) {
        // Null data is ignored. The data goes only to states that already exist; the overlay is
        // then sized to the data's ratio and shown, and the current state prepares.
        if(d == null) return;
        this.rhythmData = d;
        this.ratio = d.getRatio();

        if(previewState != null) previewState.setMusicData(rhythmData);
        if(adjustState != null) adjustState.setMusicData(rhythmData);

        if(frameSizeView != null) {
            frameSizeView.setFrameSize(FrameRatios.getFrameSize(ratio));
            frameSizeView.setVisibility(View.VISIBLE);
        }
        if(playerState != null) playerState.prepare();
    }

    @Override
    public void seekTo(long offset) {
        if(playerState != null) playerState.playFrom(offset);
    }

    @Override
    public void setGestureScale(float s) {
        // The same value goes to the state's setAlpha and to the overlay's setCanvasRotation.
        if(playerState != null) playerState.setAlpha(s);
        if(frameSizeView != null) frameSizeView.setCanvasRotation(s);
    }

    @Override
    public void releaseAll() {
        // Nulling the state first turns later control calls and gesture events into no-ops during
        // teardown.
        this.playerState = null;

        if(renderer != null) renderer.release();
        if(rhythmFilter != null) rhythmFilter.clearListener();
        if(rhythmProcessor != null) rhythmProcessor.release();
        // Only signals the decode thread, which releases the decoder and AudioTrack itself after
        // this returns.
        if(audioPlayer != null) audioPlayer.stop();

        if(previewState != null) previewState.release();
        if(adjustState != null) adjustState.release();

        if(frameSizeView != null) frameSizeView.reset();

        if(handler != null) {
            handler.removeMessages(MyMessage.PLAYER_PREPARE);
            handler.removeMessages(MyMessage.AUDIO_POSITION);
            handler.removeMessages(MyMessage.PLAYER_START);
            handler.removeMessages(MyMessage.PLAYER_PAUSE);
            handler.removeMessages(MyMessage.BOUNDARY_CALLBACK);
            handler.removeMessages(MyMessage.PLAYER_COMPLETE);
            // Removes every pending message and posted runnable, whatever its code, so no listener
            // call is delivered after release.
            handler.removeCallbacksAndMessages(null);
        }

        this.statusListener = null;
        this.adjustListener = null;
        this.seekListener = null;
        this.rhythmData = null;
        AVUtils.setAssetManager(null);
    }

    /**
     * Codes that PlayerMessageHandler switches on; each must differ from the others.
     */
    public interface MyMessage {
        int PLAYER_START = 7779;
        int PLAYER_PREPARE = 7776;
        int PLAYER_PAUSE = 7777;
        int AUDIO_POSITION = 7778;
        int PLAYER_COMPLETE = 5555;
        int BOUNDARY_CALLBACK = 3333;
    }
}
