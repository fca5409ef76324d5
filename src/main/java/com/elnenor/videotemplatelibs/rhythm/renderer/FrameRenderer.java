/*
 * Draws rhythm-template video frames on a GLSurfaceView. On each onDrawFrame while started, it
 * asks the RhythmState provider for the current frame data, time and transition state, uploads the
 * frame through filterA, and passes it through frameFilter, which places it using the overlay
 * transformer, frame, flip and aspect settings. During a transition, the frame shown before the
 * switch is uploaded through filterB, framed the same way, and blended with the current one by a
 * cached transition filter into an offscreen target. finalFilter then draws the result with the
 * rotation value. onSurfaceCreated must run before any drawing because it builds the filters;
 * release frees them along with every cached transition.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.elnenor.videotemplatelibs.gpuimage.uitls.FilterFactory;
import com.elnenor.videotemplatelibs.fbo.AdaptiveFboManager;
import com.elnenor.videotemplatelibs.rhythm.Status;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GPUTransitionFilterType;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;
import com.elnenor.videotemplatelibs.transition.TransitionConfig;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.DefaultImageFilter;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameFilter;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameRatios;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.FrameTransformer;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.RhythmFilter;
import com.elnenor.videotemplatelibs.xx.filter.rhythm.TextureFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FrameRenderer implements GLSurfaceView.Renderer {

    /**
     * Only start pulls new frames from the provider. Idle and pause keep redrawing the last
     * uploaded texture, and end makes onDrawFrame return before touching GL.
     */
    private volatile Status status = Status.idle;
    /**
     * Guards the handoff of frameProvider between setFrameProvider and the drawing thread.
     */
    private final Object frameLock = new Object();
    /**
     * Holds the last frame data uploaded. When a transition begins it is uploaded once more as the
     * previous frame before being replaced.
     */
    private volatile Object frameSource;
    private FrameTransformer overlayParams;
    private int currentImageIndex;
    private volatile boolean flipVertical = true;
    /**
     * Overwritten by setMusicData through FrameRatios. It is copied into frameFilter on every
     * drawn frame.
     */
    private volatile int aspectMode = 4;
    private volatile MusicRhythmData musicData;
    private volatile RhythmState frameProvider;
    private volatile Context context;
    private int textureId;
    private int viewWidth;
    private int viewHeight;
    private TextureFilter filterA;
    private TextureFilter filterB;
    private DefaultImageFilter overlayFilter;
    private FrameFilter frameFilter;
    private GlTransitionBase transitionFilter;
    private RhythmFilter finalFilter;
    private float alpha;
    /**
     * Holds one transition filter per transition type, reused across transitions. It is emptied
     * when a new GL surface is created.
     */
    private HashMap<GPUTransitionFilterType, GlTransitionBase> transitionCache;

    public FrameRenderer(Context context) {
        this.context = context;
        this.transitionCache = new HashMap<>();

    }

    public void setOverlayParams(FrameTransformer params) {
        this.overlayParams = params;
    }

    /**
     * Wraps the provider's switch index into the image list. For example, index 7 with 3 images
     * gives 1. With no data, no list, or one image or fewer, the result is 0.
     */
    public int getCurrentImageIndex() {
        if (musicData != null && musicData.images != null) {
            int imageCount = musicData.images.size();
            if (imageCount > 1) {
                return currentImageIndex % imageCount;
            }
        }
        return 0;
    }

    public void pause() {
        setStatus(Status.pause);
    }

    public void start() {
        setStatus(Status.start);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if (musicData == null) {
            return;
        }

        if (status == Status.end) {
            return;
        }

        RhythmState fp = null;
        // Takes one snapshot of the provider so the rest of the frame works with a single instance
        // even if setFrameProvider runs meanwhile.
        synchronized (frameLock) {
            if (frameProvider != null) {
                fp = frameProvider;
            }
        }

        long pts = 0;
        int pos = 0;
        int durationMs = 0;
        boolean inTransition = false;
        FrameBase frameBase = null;
        if (status == Status.start && null != fp) {
            // The music data is handed over before any getter is read, so the values read below
            // all come after this call on the same provider.
            fp.accept(musicData);
            inTransition = fp.isInTransition();
            pos = fp.getTransitionStart();
            durationMs = fp.getTransitionDuration();
            frameBase = fp.getFrameBase();
            Object frameData = fp.getOutput();
            pts = fp.getTime();
            currentImageIndex = fp.getSwitchIndex();

            // When the provider has no new output, the texture uploaded earlier stays in textureId
            // and is simply drawn again.
            if (frameData != null) {
                if (inTransition) {
                    int transId = fp.getTransitionId();
                    //切换矩形帧，切换过渡
                    this.previousFrame = this.currentFrame;
                    this.transitionFilter = obtainTransition(context, transId, viewWidth, viewHeight);

                    // frameSource still holds the previous frame's data at this point, so filterB
                    // receives the picture from before the switch.
                    this.previousTextureId = filterB.loadTexture(frameSource);
                    filterB.redraw();
                }

                this.currentFrame = frameBase;
                //画面源切换了
                this.frameSource = frameData;
                textureId = filterA.loadTexture(frameSource);
                filterA.redraw();
            }

        }

        // Skips drawing until a frame has been uploaded, since textureId starts at 0 and
        // glIsTexture reports false for 0.
        if (GLES20.glIsTexture(textureId)) {
            int temptId2 = this.filterA.renderTexture(textureId);

            //纹理绘制到FBO
            frameFilter.setTransformer(overlayParams);
            // frameFilter is shared by both frames. Transformer, flip and aspect mode are set once
            // here, and the previous-frame pass below changes only the frame and the view size.
            frameFilter.setFrame(currentFrame);
            frameFilter.setFlipVertical(flipVertical);
            frameFilter.setAspectMode(aspectMode);
            frameFilter.setViewSize(filterA.getViewWidth(), filterA.getViewHeight());
            int temptId3 = frameFilter.renderTexture(temptId2);

            // This size belongs to the composed current frame. It sizes the offscreen target and
            // the final pass unless a transition replaces it.
            int sw = frameFilter.getViewWidth();
            int sh = frameFilter.getViewHeight();

            GlUtils.checkGlError("1");
            // A transition is drawn only on frames where the provider is started and reports one,
            // a filter was obtained and the previous texture still exists.
            if (inTransition && transitionFilter != null && GLES20.glIsTexture(this.previousTextureId)) {
                GlUtils.checkGlError("1");
                temptId2 = this.filterB.renderTexture(this.previousTextureId);
                GlUtils.checkGlError("2");

                frameFilter.setFrame(previousFrame);
                frameFilter.setViewSize(filterB.getViewWidth(), filterB.getViewHeight());
                GlUtils.checkGlError("3");
                temptId2 = frameFilter.renderTexture(temptId2);

                GlUtils.checkGlError("4");

                //renderTexture绘制到FBO
                if (null == offscreenTarget) {
                    // The offscreen target is created on the first transition at the current size
                    // and only resized afterwards.
                    offscreenTarget = new AdaptiveFboManager(this.context, sw, sh,
                            1, true, false,
                            false, false);
                }else{
                    offscreenTarget.resize(sw, sh);
                }

                // Duration, start position and current time all come from the provider, which lets
                // the filter place this frame within the transition.
                transitionFilter.setDuration(durationMs);
                transitionFilter.setStartPosition(pos);
                transitionFilter.setCurrentTime(pts);

                transitionFilter.setOffscreenTarget(offscreenTarget);
                transitionFilter.setViewSize(sw, sh);

                // The previous frame's texture goes first and the current one second. The blended
                // result replaces temptId3 for the final pass.
                temptId3 = transitionFilter.renderTransition(temptId2, temptId3);
                GlUtils.checkGlError("5");

                sw = transitionFilter.getViewWidth();
                sh = transitionFilter.getViewHeight();
            }
            finalFilter.setViewSize(sw, sh);
            finalFilter.setRotation(this.alpha);
            finalFilter.draw(temptId3);

        }
    }

    /**
     * Resizes each filter that exists. frameFilter gets aspect mode 1 here, but onDrawFrame
     * overwrites it with the aspectMode field on every drawn frame.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        viewWidth = width;
        viewHeight = height;

        if (null != filterA) {
            filterA.setSize(width, height);
        }
        if (null != filterB) {
            filterB.setSize(width, height);
        }

        if (null != frameFilter) {
            frameFilter.setSize(width, height);
            frameFilter.setSampleMode(2);
            frameFilter.setFlipVertical(flipVertical);
            frameFilter.setAspectMode(1);
            frameFilter.setTargetSize(width, height);
        }

        if (null != finalFilter) {
            finalFilter.setSize(width, height);
        }
    }

    /**
     * Runs on the GL thread when a new context exists, and builds the four filters that
     * onDrawFrame uses without null checks.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        filterA = new TextureFilter(context);
        filterA.initProgram(null);

        filterB = new TextureFilter(context);
        filterB.initProgram(null);

        frameFilter = new FrameFilter(context);
        frameFilter.initProgram(null);

        finalFilter = new RhythmFilter(context);
        finalFilter.initProgram(null);

        // Objects from an earlier context are dropped, so they are created again in this one.
        transitionCache.clear();
        transitionFilter = null;
        offscreenTarget = null;
    }



    /**
     * May be called from any thread; onDrawFrame reads the new provider on its next frame.
     */
    public void setFrameProvider(RhythmState fp) {
        synchronized (frameLock) {
            this.frameProvider = fp;
        }
    }

    /**
     * Inactive sets end, which stops all drawing. Active returns only to idle, so start is still
     * needed before new frames are pulled.
     */
    public void setActive(boolean active) {
        if (active) {
            setStatus(Status.idle);
        } else {
            setStatus(Status.end);
        }
    }

    private FrameBase previousFrame;
    private FrameBase currentFrame;
    private AdaptiveFboManager offscreenTarget;
    private int previousTextureId;

    /**
     * Maps the id to a filter type and reuses the cached filter for that type. On a miss it
     * creates the filter, compiles its program, sizes it to the view, gives it a default config
     * and caches it. Ids that map to the same type share one filter, and the size set here is
     * later replaced per frame through setViewSize.
     */
    private GlTransitionBase obtainTransition(Context context, int transitionId, int viewWidth, int viewHeight) {
        GlTransitionBase filter = null;
        GPUTransitionFilterType type;
        type = GPUTransitionFilterType.getType(transitionId);

        if (transitionCache != null) {
            filter = transitionCache.get(type);
            if (null == filter) {
                filter = FilterFactory.createTransitionFilter(context, type);
                filter.initProgram(null);
                GlUtils.checkGlError("8");
                filter.setSize(viewWidth, viewHeight);
                filter.setConfig(new TransitionConfig());
                transitionCache.put(type, filter);
            }
        }

        return filter;
    }

    public void setAspectMode(int aspectMode) {
        if (this.aspectMode != aspectMode)
            this.aspectMode = aspectMode;
    }

    /**
     * The data must not be null, because its ratio is read at once to choose the aspect mode.
     */
    public void setMusicData(MusicRhythmData data) {
        this.musicData = data;
        setAspectMode(FrameRatios.getAspectMode(data.getRatio()));
    }

    /**
     * Walks the scenes in order and answers for the first non-null scene whose
     * switchScene(position, false) is false. The scene index is wrapped by the image count: scene
     * 4 with 3 images gives 1. The result is 0 with one image or fewer, and -1 when there is no
     * data, no image list, or no scene matches.
     */
    public int findSceneImageIndex(int position) {

        if (musicData == null || musicData.templateData == null || musicData.templateData.sceneList == null) {
            return -1;
        }

        ArrayList<Scene> sceneList = musicData.templateData.sceneList;
        int length = sceneList.size();
        for (int i = 0; i < length; i++) {
            Scene info = sceneList.get(i);
            if (null != info) {
                if (!info.switchScene(position, false)) {
                    if (musicData.images != null) {
                        int imageCount = musicData.images.size();
                        if (imageCount > 1) {
                            return i % imageCount;
                        }

                        return 0;
                    }

                    return -1;
                }
            }
        }

        return -1;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Sets end first, so any later onDrawFrame returns before using the filters released below.
     * The offscreen target is released only if it reports ready.
     */
    public void release() {
        setStatus(Status.end);
        this.frameSource = null;

        if (this.filterA != null) {
            this.filterA.release();
        }

        if (this.filterB != null) {
            this.filterB.release();
        }

        if (frameFilter != null) {
            frameFilter.release();
        }

        if (null != this.transitionFilter) {
            transitionFilter.release();
        }

        if (null != this.finalFilter) {
            finalFilter.release();
        }

        if (overlayFilter != null) {
            overlayFilter.release();
        }

        if (null != this.offscreenTarget && offscreenTarget.isReady()) {
            offscreenTarget.release();
        }

        if (null != this.transitionCache) {
            for (Map.Entry<GPUTransitionFilterType, GlTransitionBase> entry : this.transitionCache.entrySet()) {
                GlTransitionBase filter = entry.getValue();
                filter.release();
            }

            this.transitionCache.entrySet().clear();
        }

        this.context = null;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    /**
     * The value is passed to finalFilter.setRotation on every drawn frame.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
