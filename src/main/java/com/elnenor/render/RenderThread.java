/*
 * Runs an OpenGL ES render loop on its own looper thread and draws camera preview frames through a
 * render manager onto an output surface. The camera fills a SurfaceTexture built on an external
 * texture, and onData copies each raw frame for face detection before asking the handler to draw.
 * The handler's messages run setup, resizing, pause and stop on this thread. drawFrame takes
 * per-frame state (fps, copied bytes, one queued task), draws and swaps, and takes screenshots or
 * filter passes as a small state machine directs. Device and GPU strings become a score and level,
 * which pick the render level and the scale factor given to the render manager.
 */
package com.elnenor.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import app.camera.control.CameraHandler;
import app.camera.control.CameraSurface;
import app.camera.control.CameraThread;
import app.camera.control.Resolution;
import app.camera.listener.DataListener;
import app.camera.listener.FlagListener;
import app.camera.listener.FocusListener;

import com.elnenor.cameralib.render.FaceDetectCallback;
import com.elnenor.cameralib.render.ScreenShotCallback;
import com.elnenor.render.gl.GlPreviewRenderer;
import com.elnenor.render.gl.GlRenderSurface;
import com.elnenor.render.gl.GlRenderer;
import com.elnenor.render.gl.RenderSurface;
import com.elnenor.render.gl.Renderer;
import com.elnenor.render.gl.legacy.EglPreviewRenderer;
import com.elnenor.render.gl.legacy.EglRenderSurface;
import com.elnenor.render.gl.legacy.EglRenderer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lint check for newer APIs is silenced for the whole class. The version split in initModel is
 * what routes devices below API 21 to the legacy EGL classes.
 */
@SuppressLint("NewApi")
public class RenderThread<TRACK_DATA>
                        extends Thread
                        implements
                        SurfaceTexture.OnFrameAvailableListener,
                        FlagListener,
                        DataListener,
                        FocusListener
{

    private final String logTag = "vvv RenderThread";

    private final boolean DEBUG = false;

    /**
     * When set, drawFrame stores its own duration in milliseconds in drawTime.
     */
    private boolean measureDrawTime = false;

    /**
     * When set, processFrameData stores the detection time in milliseconds in cpuTime.
     */
    private boolean measureDetectTime = false;

    private Context context;

    private RenderHelper renderHelper;

    private CameraSurface renderFactory;

    private RenderCallback renderCallback;

    private RenderManager renderManager;

    private RenderProcessor render;

    /**
     * Created in initRenderer on this thread and released in cleanup, so it is null before start
     * and after the loop ends. onData checks for null before it requests a draw.
     */
    private RenderHandler mHandler;

    /**
     * Built on the external texture in setupEGL. attachTexture hands it to the camera, and its
     * transform matrix is read on each drawn frame.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * EGL wrapper chosen by API level in initRenderer. sourceRenderer and previewRenderer are
     * built on it, each casting it to the matching legacy or non-legacy type.
     */
    private RenderSurface eglHelper;

    /**
     * Offscreen renderer at the preview size, used for low-quality screenshots. Only setSize
     * creates it, and only when renderMode is 0 or 1.
     */
    private Renderer previewRenderer;

    /**
     * Window-surface renderer whose context is current for all drawing. It must be made current
     * again after any screenshot that switched to the preview renderer's context.
     */
    private Renderer sourceRenderer;

    boolean isEnabled = false;

    private boolean isInitialized;

    private boolean isReleased;

    private boolean isRunning;

    private boolean threadStarted = false;

    /**
     * Chooses when and how takeShotByMode takes screenshots. initModel sets it to 2, which takes
     * the full-quality path before the swap and does nothing after it.
     */
    int renderMode;

    /**
     * View height over width. It starts at 0, so the first setSize always enters resize mode.
     * updateScaleQuality and updatePreviewParams compare it with fixed ratios.
     */
    private float mRatio;

    /**
     * Per-frame flag. It is false when the frame is skipped or there is no render manager; then
     * only the clear and the swap happen and textures are not reloaded.
     */
    private boolean redraw;

    /**
     * Result of the last swap; false stops the thread.
     */
    private boolean ret;

    int previewWidth;

    int previewHeight;

    /**
     * Frames seen by onFrameAvailable while resizing; drawFrame resets it when it draws normally.
     */
    private int frameCount;

    /**
     * Set by setSize when the aspect ratio changes. While it is set, frames are cleared but not
     * drawn and camera data skips detection. It clears once onFrameAvailable has counted more than
     * 10 frames.
     */
    private boolean isResizing;

    private String name;

    private String glName;

    private String md;

    /**
     * Mode given to GlRenderSurface: 0 on the legacy path, 3 otherwise. setFilter also passes it
     * to a new filter.
     */
    private int mode;

    // GPU class detected from the GL renderer string: 0 unknown, 1 high, 2 middle, 3 low
    private int level;

    /**
     * Result of updateLevel: 0 when no rule fits the score and GPU level, otherwise 1 to 3.
     */
    private int renderLevel;

    // Chip vendor base (18000 HiSilicon, 28000 Qualcomm, 38000 MediaTek) plus a model offset
    private int score;

    private boolean isSpecialDevice;

    /**
     * Fraction of the preview size passed to renderManager.setRenderSize, chosen by
     * updateScaleQuality; 1 keeps full size.
     */
    private float mScaleFactor = 1;

    /**
     * Guards threadStarted so that waitForStart blocks until initRenderer has built the handler;
     * cleanup sets it to null.
     */
    private Object lock;

    /**
     * One of the RenderState values. Other threads change it through setRenderState, and drawFrame
     * moves it back to NORMAL or PAUSE as shots complete.
     */
    private int state = RenderState.NORMAL;

    private boolean fpsEnabled;

    /**
     * Frames counted since fpsBase.
     */
    private int fpsF;

    /**
     * nanoTime at which the current fps window began.
     */
    private long fpsBase;

    /**
     * Frames counted in the last window of at least one second.
     */
    private int fps;

    /**
     * Set by onData after a parameter update so that the next processed frame reports a detection
     * size change.
     */
    private boolean valid2;

    /**
     * True once onData has copied a frame for the data processor. It is cleared during a resize so
     * those frames get no detection.
     */
    private boolean hasData;

    /**
     * Written by onData on the camera's callback thread while holding dataLock.
     */
    private byte[] bytesNew;

    /**
     * Render thread's copy of bytesNew, taken under dataLock at the start of drawFrame. Detection
     * and face drawing read this copy while the camera keeps writing bytesNew.
     */
    private byte[] bytes;

    /**
     * Created lazily by onData. drawFrame locks it only when bytesNew is non-null, and onData sets
     * bytesNew only after creating the lock.
     */
    private Object dataLock;

    /**
     * Pending tasks in insertion order, keyed by sequence number; drawFrame runs at most the
     * oldest one per frame.
     */
    private LinkedHashMap<Integer, RenderTask> tasks;

    /**
     * Last key used by queueTask, cycling from 1 to 30.
     */
    private int seq;

    private FaceDetectCallback dataProcessor;

    /**
     * View matrix built by setLookAtM in updateProjection.
     */
    private float[] viewMatrix;

    /**
     * Perspective frustum built in updateProjection.
     */
    private float[] projectionMatrix;

    /**
     * Vertex transform passed to every renderManager.draw; setMxxy resets it to an identity scaled
     * by mxx and mxy.
     */
    private float[] matrix;

    /**
     * Texture transform read from the SurfaceTexture on each drawn frame; identity until the first
     * read.
     */
    private float[] mTexM;

    /**
     * Copy of the rotated input transform that mTexM2 was last computed from. adjustTexMatrix
     * recomputes only when its input differs from this copy.
     */
    private float[] tempMt;

    /**
     * Adjusted texture transform that adjustTexMatrix returns for face mode.
     */
    private float[] mTexM2;

    /**
     * Frames to skip after a ratio change. It is -1 at first (no skip), setSize sets it to 2, and
     * each drawFrame that would otherwise draw lowers it by one.
     */
    private int skipPreviewJustCreate = -1;

    /**
     * GL name of the external texture; 0 means none, since glGenTextures never returns 0.
     */
    private int textureId;

    /**
     * Scale factors that setMxxy applies to matrix; setPreviewSize sets them.
     */
    private float mxx = 1;
    private float mxy = 1;

    /**
     * Milliseconds of the last measured draw and the last measured detection, written only when
     * measurement is on.
     */
    private long drawTime;
    private long cpuTime;

    /**
     * True below API 21; it selects the legacy EGL classes for every surface and renderer.
     */
    private boolean useLegacyApi;

    /**
     * True once renderManager.resetFilters has run for the current render manager.
     * releaseRenderers clears it so a new manager gets reset again.
     */
    private boolean tempAscpectRatio;

    /**
     * Makes onFrameReady fire once per callback; setRenderCallback and releaseResources clear it.
     */
    private boolean firstFrameNotified;

    /**
     * Readback buffer holding width times height ints; it is dropped after each screenshot.
     */
    private IntBuffer pixelBuffer;

    /**
     * Receives screenshot pixels; takeScreenShot returns false while it is unset.
     */
    ScreenShotCallback screenShotCallback;

    /**
     * Only stores references and picks the API path. No GL work happens until the thread runs and
     * the start message reaches handleStart.
     */
    public RenderThread(Context context, CameraSurface renderFactory) {
        this.context = context;
        this.renderFactory = renderFactory;
        lock = new Object();
        tasks = new LinkedHashMap<>();
        initModel();
    }

    private void initModel() {
        // Upper-cased with a fixed locale so the result does not depend on the device's language
        // settings.
        md = Build.MODEL.toUpperCase(Locale.CHINA);
        renderMode = 2;
        // Below API 21 the EGL classes in the legacy package serve both the window surface and the
        // offscreen renderer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            useLegacyApi = true;
        } else {
            useLegacyApi = false;
        }
    }

    /**
     * Runs inside run after Looper.prepare, so the handler is made on this thread. No EGL context
     * is made current here; that waits for setupEGL.
     */
    public void initRenderer() {

        mHandler = new RenderHandler(this);

        mode = 0;

        if (useLegacyApi) {

            eglHelper = new EglRenderSurface();

        } else {

            mode = 3;

            eglHelper = new GlRenderSurface(null, mode);

        }

        // Notifying only after mHandler is assigned guarantees that getHandler returns a handler
        // once waitForStart comes back.
        synchronized (lock) {
            threadStarted = true;
            lock.notify();
        }

    }

    /**
     * Needs a current context because glGenTextures runs on it. It returns false when no texture
     * name came back, and setupEGL then aborts.
     */
    private boolean createSurfaceTexture() {

        textureId = createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        if (textureId <= 0) {
            return false;
        }

        surfaceTexture = new SurfaceTexture(textureId);

        return true;

    }

    /**
     * Runs on this thread after Looper.loop returns. Renderers and GL objects go first while the
     * EGL surface still exists, then the surface, then the handler. lock is dropped last, after
     * threadStarted is cleared while holding it.
     */
    public void cleanup() {

        releaseRenderers();

        releaseResources();

        if (eglHelper != null) {
            eglHelper.release();
            eglHelper = null;
        }

        if (mHandler != null) {
            mHandler.release();
        }
        mHandler = null;

        synchronized (lock) {
            threadStarted = false;
        }
        lock = null;

    }

    /**
     * Drops references for the garbage collector, releases the output surface and cancels any
     * pending filter. Clearing the task map means no queued task runs after release.
     */
    private void releaseResources() {

        context = null;

        if (renderFactory != null) {
            renderFactory.release();
            renderFactory = null;
        }

        renderCallback = null;

        renderHelper = null;

        firstFrameNotified = false;

        projectionMatrix = null;

        viewMatrix = null;

        matrix = null;

        mTexM = null;

        tempMt = null;

        mTexM2 = null;

        dataProcessor = null;

        dataLock = null;

        bytesNew = null;

        bytes = null;

        screenShotCallback = null;

        pixelBuffer = null;

        if (render != null) {
            render.cancelPending();
            render = null;
        }

        if (tasks != null) {
            tasks.clear();
            tasks = null;
        }

    }

    /**
     * Runs on this thread when the start message arrives, and the order matters. The window
     * renderer must be current before the texture is made. Device info must be parsed before
     * detectGpu, because detectGpu adds to the score. updateLevel needs both. Any Throwable leaves
     * isInitialized false, which turns every draw and data call into a no-op.
     */
    public void setupEGL() {

        try {

            if (renderCallback != null) {
                // The callback must be set before the start message; without a render helper setup
                // fails at once.
                renderHelper = renderCallback.getRenderHelper();
            }

            if (renderHelper == null) {
                throw new RuntimeException("RenderHelper is null");
            }

            // The legacy renderer draws into the surface holder, while the newer one takes the
            // Surface itself.
            if (useLegacyApi) {

                sourceRenderer = new EglRenderer(
                        (EglRenderSurface) eglHelper,
                        renderFactory.getHolder(),
                        false
                );

            } else {

                sourceRenderer = new GlRenderer(
                        (GlRenderSurface) eglHelper,
                        renderFactory.getSurface(),
                        false
                );

            }

            if (sourceRenderer != null) {
                // makeCurrent binds this thread to the window context; every GL call that follows
                // depends on it.
                sourceRenderer.makeCurrent();
            }

            if (!createSurfaceTexture()) {
                throw new RuntimeException("Error creating source texture");
            }

            // Set before the listener and camera hookup so frames arriving right away are not
            // dropped by the isInitialized checks.
            isInitialized = true;

            setFrameListener();

            attachTexture();

            initMatrices();

            // mTexM starts as identity so a draw before the first getTransformMatrix still samples
            // the whole texture.
            Matrix.setIdentityM(mTexM, 0);

            if (renderCallback != null) {

                renderManager = renderCallback.createRenderManager(context);

                // Fills score and isSpecialDevice from the callback's device info.
                parseDeviceInfo(renderCallback.getDeviceInfo());

            }

            if (renderManager == null) {
                throw new NullPointerException("RenderManager is null");
            }

            // glGetString needs the current context made above.
            detectGpu();

            updateLevel();

            // Filters are set up only after the render manager exists and the GPU level is known.
            renderManager.initFilters();

        } catch (Throwable e) {
            // The error is only printed; callers learn of it only through isInitialized being
            // false.
            e.printStackTrace();
            isInitialized = false;
        }

    }

    /**
     * All four arrays are 4x4 column-major matrices for android.opengl.Matrix. matrix starts as
     * identity until setSize scales it.
     */
    private void initMatrices() {

        projectionMatrix = new float[16];

        viewMatrix = new float[16];

        matrix = new float[16];

        mTexM = new float[16];

        Matrix.setIdentityM(matrix, 0);

    }

    /**
     * Classifies the GPU as level 1 (high) to 3 (low) from the GL renderer string. Prefix checks
     * run in order, so a name matching an earlier, more specific prefix never reaches a later
     * branch. Names matching no prefix keep level 0, which updateLevel and updateScaleQuality
     * treat as unknown.
     */
    private void detectGpu() {

        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);

        int rn = 0;

        try {

            // Takes the first run of digits anywhere in the renderer string; for example a string
            // ending in "640" gives rn = 640.
            Pattern pattern = Pattern.compile("\\d+");

            Matcher matcher = pattern.matcher(renderer);

            if (matcher.find()) {

                rn = Integer.parseInt(matcher.group(0));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        level = 0;

        if (renderer.startsWith("Adreno")) {

            // Falls back to parsing the last word with the brand text removed when no digit run
            // was found; a parse failure leaves rn at 0.
            if (rn <= 0) {

                String[] ss = renderer.split(" ");

                String s = ss[ss.length - 1];

                try {

                    rn = Integer.parseInt(s.replace("Adreno", "").replace("(TM)", "").trim());

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            // Model 508 and up is high, 400 to 507 middle, below 400 low; for example 540 gives 1,
            // 430 gives 2 and 330 gives 3.
            if (rn >= 508) {
                level = 1;
            } else if (rn >= 400) {
                level = 2;
            } else {
                level = 3;
            }

        } else if (renderer.startsWith("Mali-G")) {

            if (rn <= 0) {

                String[] ss = renderer.split(" ");

                String s = ss[0];

                try {
                    rn = Integer.parseInt(s.trim().replace("Mali-G", "").trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Model numbers 70 to 99 or 700 to 999 are high, any other number middle.
            if ((rn >= 70 && rn < 100) || (rn >= 700 && rn < 1000)) {
                level = 1;
            } else {
                level = 2;
            }

            // Applies only when score is in (10000, 18000], that is, the first vendor base, with
            // or without the core penalty. For example, 18000 becomes 18960 on a high GPU and
            // 18930 on a middle one.
            if (score > 10000 && score <= 18000) {
                if (level == 1) {
                    score += 960;
                } else {
                    score += 930;
                }
            }

        } else if (renderer.startsWith("Mali-T") || renderer.startsWith("Mali-")) {

            if (rn <= 0) {

                String[] ss = renderer.split(" ");

                String s = ss[0];

                try {
                    rn = Integer.parseInt(s.trim().replace("Mali-T", "").replace("Mali-", "").trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // 860 and up is high, 830 to 859 middle, lower numbers low.
            if (rn >= 860) {
                level = 1;
            } else if (rn >= 830) {
                level = 2;
            } else {
                level = 3;
            }

            // For example, score 18000 with model 760 becomes 18930.
            if (score > 10000 && score <= 18000 && rn <= 880 && rn >= 628) {
                score += 930;
            }

        } else if (renderer.startsWith("PowerVR")) {

            if (rn <= 0) {

                String[] ss = renderer.split(" ");

                String s = ss[ss.length - 1];

                // The last word is parsed after every G and X is removed; 6430 and below stays
                // low.
                if (s.startsWith("GT") || s.startsWith("GX") || s.startsWith("G")) {

                    try {
                        rn = Integer.parseInt(s.trim().replace("G", "").replace("X", "").trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            if (rn > 6430) {
                level = 1;
            } else {
                level = 3;
            }

        }

        // Kept for reference alongside name and md.
        glName = renderer;

    }

    /**
     * Maps the GPU level and score to renderLevel. It only runs after parseDeviceInfo and
     * detectGpu have both adjusted score. Any score outside the listed ranges leaves 0.
     */
    private void updateLevel() {

        renderLevel = 0;

        if (level != 1 && level != 2 && level != 3) {
            return;
        }

        // Score 18930 to 18959 maps the level directly; for example, score 18930 with level 2
        // gives renderLevel 2. Score 18960, reached by a high GPU in detectGpu, falls through to
        // 0.
        if (score >= 18930 && score < 18960) {

            if (level == 1) {
                renderLevel = 1;
            } else if (level == 2) {
                renderLevel = 2;
            } else {
                renderLevel = 3;
            }

        } else if ((score >= 18000 && score < 18930) || (score >= 28000 && score < 28660)
                || (score >= 38000 && score < 38880)) {

            // In these vendor bands a middle GPU gets 1 and any other level gets 2; for example,
            // 28653 with level 1 gives 2.
            if (level == 2) {
                renderLevel = 1;
            } else {
                renderLevel = 2;
            }

        } else if ((score >= 14000 && score < 18000) || score / 10000 == 2 && score - score / 1000 * 1000 < 660
                || (score >= 34000 && score < 38000)) {

            // In the third range, && binds tighter than ||, and integer division keeps the
            // thousands. Score 24653 gives 24653 / 10000 = 2 and 24653 - 24000 = 653, which is
            // below 660, so renderLevel becomes 3.
            renderLevel = 3;

        }

    }

    /**
     * Hands the camera a new wrapper around the texture on each call, both at setup and on reload.
     * It does nothing before the texture exists or without a camera handler.
     */
    public void attachTexture() {

        CameraHandler handler = null;

        if (renderHelper != null) {

            handler = renderHelper.getCameraHandler();

        }

        if (handler != null && surfaceTexture != null) {
            handler.setSurface(new CameraSurface(surfaceTexture));
        }

    }

    /**
     * After this, each new camera image calls onFrameAvailable.
     */
    public void setFrameListener() {

        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(this);
        }

    }

    /**
     * Draws one frame on this thread. The steps run in order: fps counting, copying the camera
     * bytes and running detection, one queued task, clear, draw, the screenshot and record passes,
     * swap, then texture loading. Skipped frames still clear and swap, which is how resizes show a
     * blank surface.
     */
    public void drawFrame() {

        if (!isInitialized || isReleased || renderHelper == null || state == RenderState.PAUSE) {
            return;
        }

        if (fpsEnabled) {

            // Counts frames per window of at least one second. At 30 frames per second, fpsF
            // reaches 30, fps becomes 30 on the next frame after the second has passed, and the
            // count restarts.
            if (fpsF > 0 && (System.nanoTime() - fpsBase) / 1000000 >= 1000) {

                fps = fpsF;

                fpsF = 0;

            }

            if (fpsF == 0) {
                fpsBase = System.nanoTime();
            }

            fpsF += 1;
        }

        if (hasData) {
            if (bytesNew != null) {
                // Copying under the lock gives detection a stable buffer; bytes is reused while
                // the frame length stays the same.
                synchronized (dataLock) {
                    if (bytes == null || bytes.length != bytesNew.length) {
                        this.bytes = new byte[bytesNew.length];
                    }
                    System.arraycopy(bytesNew, 0, bytes, 0, bytesNew.length);

                }
            }
            // Runs even when bytesNew was never set; a null buffer then clears the face data.
            processFrameData(bytes);
        }

        if (tasks != null && !tasks.isEmpty()) {

            RenderTask task = null;

            // Runs only the oldest task per frame, so a burst of tasks spreads over several
            // frames. The task runs outside the lock so addTask can still queue more.
            synchronized (tasks) {

                Iterator<Map.Entry<Integer, RenderTask>> iterator = tasks.entrySet().iterator();

                Integer key = null;

                if (iterator.hasNext()) {
                    Map.Entry<Integer, RenderTask> next = iterator.next();
                    key = next.getKey();
                    task = next.getValue();
                }

                if (key != null) {
                    tasks.remove(key);
                }

            }

            if (task != null) {
                task.run(this, renderManager);
            }

        }

        // Checked again because the task or the detection callback may have paused or released the
        // renderer.
        if (!isInitialized || isReleased || renderHelper == null || state == RenderState.PAUSE) {
            return;
        }

        long t = 0;

        if (measureDrawTime) {
            t = System.nanoTime();
        }

        redraw = true;

        try {

            // Cleared to transparent black, so skipped frames show nothing.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            if (!renderHelper.skipDraw && !isResizing) {

                // After a ratio change, the first two frames that would draw are skipped.
                if (skipPreviewJustCreate > 0) {
                    skipPreviewJustCreate--;
                    redraw = false;
                } else {
                    // A normal draw resets frameCount, the resize frame counter.
                    frameCount = 0;
                }

            } else {
                redraw = false;
            }

            if (redraw) {

                // Recording ends, and the state returns to normal, once the filter reports its
                // pending stop is done.
                if (state == RenderState.SCREEN_RECORD && isProcessorFinished()) {
                    state = RenderState.NORMAL;
                }

                if (surfaceTexture != null) {

                    try {
                        // Transform of the latest image latched by updateTexImage; on failure the
                        // previous matrix is reused.
                        surfaceTexture.getTransformMatrix(mTexM);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                if (renderManager != null) {

                    renderManager.setFaceMode(state);

                    renderManager.setDrawType(false);

                    // The _2 shot states draw once, then shoot before the regular draw. The state
                    // is moved on first, so the request is handled once even if the shot fails.
                    if (state == RenderState.SCREEN_SHOT_AND_PAUSE_2 || state == RenderState.SCREEN_SHOT_2) {

                        if (state == RenderState.SCREEN_SHOT_AND_PAUSE_2) {
                            state = RenderState.PAUSE;
                        } else {
                            state = RenderState.NORMAL;
                        }

                        // Face mode also receives the current camera bytes and uses the texture
                        // transform adjusted for rotation.
                        if (renderManager.isFaceMode()) {
                            renderManager.updatePreviewFrame(bytes, renderHelper.frameWidth, renderHelper.frameHeight);
                            renderManager.draw(matrix, textureId, adjustTexMatrix(mTexM));

                        } else {
                            renderManager.draw(matrix, textureId, mTexM);
                        }

                        boolean ok = takeShotByMode(true, renderMode);
                        // The context is switched back only when the low-quality path reported
                        // success, because only that path makes another context current.
                        if (ok) {
                            sourceRenderer.makeCurrent();
                        }

                        if (state == RenderState.PAUSE) {
                            // A pause requested with the shot ends the frame here, before the
                            // regular draw and the swap.
                            return;
                        }

                    }

                    if (renderManager.isFaceMode()) {
                        renderManager.updatePreviewFrame(bytes, renderHelper.frameWidth, renderHelper.frameHeight);
                        renderManager.draw(matrix, textureId, adjustTexMatrix(mTexM));

                    } else {
                        renderManager.draw(matrix, textureId, mTexM);
                    }

                    // Shot taken after the regular draw and before the swap, while the back buffer
                    // still holds this frame.
                    if (!(renderMode == 1 && renderMode == 3) && (state == RenderState.SCREEN_SHOT || state == RenderState.SCREEN_SHOT_AND_PAUSE)) {

                        if (state == RenderState.SCREEN_SHOT_AND_PAUSE) {
                            state = RenderState.PAUSE;
                        } else {
                            state = RenderState.NORMAL;
                        }

                        boolean ok = takeShotByMode(true, renderMode);
                        if (ok) {
                            sourceRenderer.makeCurrent();
                        }

                        if (state == RenderState.PAUSE) {
                            return;
                        }

                    }

                } else {
                    redraw = false;
                }

            }

            // Every frame that passed the checks swaps, drawn or only cleared.
            ret = sourceRenderer.swapBuffers();

            if (redraw) {

                // With draw set to false, takeShotByMode only acts for renderMode 1 or 3.
                if (state == RenderState.SCREEN_SHOT || state == RenderState.SCREEN_SHOT_AND_PAUSE) {

                    if (state == RenderState.SCREEN_SHOT_AND_PAUSE) {
                        state = RenderState.PAUSE;
                    } else {
                        state = RenderState.NORMAL;
                    }

                    boolean ok = takeShotByMode(false, renderMode);
                    if (ok) {
                        sourceRenderer.makeCurrent();
                    }

                } else if (state == RenderState.SCREEN_RECORD && renderManager.isFaceMode()) {

                    // While recording in face mode, the filter draws the frame again through its
                    // own pass.
                    boolean ok = applyFilter(matrix, textureId, mTexM);
                    if (ok) {
                        sourceRenderer.makeCurrent();
                    }

                }

            }

            if (!ret) {

                Log.e(logTag, "swapBuffers failed, killing renderer thread");

                // isRunning is true inside run's loop, so the looper quits and cleanup follows.
                stopThread(isRunning);

                return;

            }

        } catch (Throwable e) {
            // Draw errors are printed and the frame is dropped; the thread keeps running.
            e.printStackTrace();
        }

        if (redraw && renderManager != null) {
            // Textures are loaded only after a real draw.
            renderManager.loadTextures();
        }

        if (measureDrawTime) {
            drawTime = (System.nanoTime() - t) / 1000000;
        }

    }

    /**
     * updateTexImage latches the newest camera image into the external texture and must run on the
     * thread that owns the context. While resizing or skipping, onFrameAvailable draws instead, so
     * this only latches.
     */
    public void updateFrame() {

        if (!isInitialized || isReleased || renderHelper == null || state == RenderState.PAUSE) {
            return;
        }

        if (surfaceTexture != null) {

            try {
                surfaceTexture.updateTexImage();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        if (!isResizing && skipPreviewJustCreate <= 0) {

            drawFrame();

        }

    }

    /**
     * The loop guards against spurious wakeups. Call it from the starting thread after start() and
     * before getHandler.
     */
    public void waitForStart() {
        synchronized (lock) {
            while (!threadStarted) {
                try {
                    lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Notifies the callback once per callback on the first frame. While resizing or skipping, it
     * draws here directly and counts frames so that isResizing ends after more than 10 frames.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {

        if (!firstFrameNotified && renderCallback != null) {

            firstFrameNotified = true;

            renderCallback.onFrameReady();

        }

        if (isResizing || skipPreviewJustCreate > 0) {

            frameCount += 1;

            if (isResizing && frameCount > 10) {
                isResizing = false;
            }

            // Cleared so no detection runs on frames drawn during a resize.
            hasData = false;

            drawFrame();

        }

    }

    @Override
    public void run() {

        // isRunning stays true while the looper runs; drawFrame uses it to decide whether a failed
        // swap quits the loop.
        isRunning = true;

        // Urgent display priority keeps frame delivery close to the display's pace.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        Looper.prepare();

        initRenderer();

        // Blocks until stopThread(true) quits the looper; cleanup then runs on this same thread,
        // where the GL context lives.
        Looper.loop();

        cleanup();

        isRunning = false;

    }

    public RenderHandler getHandler() {
        return mHandler;
    }

    // The handler's messages, run on this thread

    /** The surface exists: the EGL context, the camera texture and the render manager. */
    void handleStart() {
        setupEGL();
    }

    /**
     * Ignored until setupEGL has succeeded.
     */
    void handleSetSize(int width, int height) {
        if (isInitialized) {
            setSize(width, height);
        }
    }

    /** The surface's size was set: a frame is drawn at it while the resize runs. */
    void handleRender() {
        drawFrame();
    }

    /** A camera frame came: its image is latched and drawn. */
    void handleDraw() {
        updateFrame();
    }

    void handlePause() {
        // Pausing turns drawFrame, updateFrame and onData into no-ops.
        setRenderState(RenderState.PAUSE);
    }

    void handleResume() {
        setRenderState(RenderState.NORMAL);
    }

    /** The camera was opened again: its preview goes to the texture again. */
    void handleReload() {
        if (renderHelper != null) {
            // Forces the next onData to read the preview parameters of the reopened camera.
            renderHelper.needUpdate = true;
        }
        attachTexture();
    }

    void handleSetPosition(int x, int y) {
        // Moves the viewport while keeping the current preview size.
        GLES20.glViewport(x, y, previewWidth, previewHeight);
    }

    /** The last message that the handler takes: the thread stops and its looper quits. */
    void handleStartRender(boolean release) {
        stopThread(release);
    }

    /**
     * isReleased stops further draws, data handling and new tasks at once. The frame listener is
     * removed so no callback fires into a renderer that is going away.
     */
    public void stopThread(boolean release) {

        isReleased = true;

        clearFrameListener();

        if (release) {
            // myLooper is the calling thread's looper, so this ends the render loop only when
            // called on this thread.
            Looper.myLooper().quit();
        }

    }

    public void onStop() {
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Creates a texture name and sets linear filtering. External OES textures support only
     * clamp-to-edge wrapping, hence those settings.
     */
    private int createTexture(int target) {

        int[] textureId = new int[1];

        GLES20.glGenTextures(1, textureId, 0);

        GLES20.glBindTexture(target, textureId[0]);

        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textureId[0];
    }

    /**
     * A new callback gets its own onFrameReady notification.
     */
    public void setRenderCallback(RenderCallback renderCallback) {
        if (renderCallback == null) {
            throw new NullPointerException("RenderCallback is null");
        }
        this.renderCallback = renderCallback;
        firstFrameNotified = false;
    }

    /**
     * A low-quality shot reads the offscreen preview renderer: its context is made current, the
     * task runs there, then it swaps. The full-quality shot is handed to the render manager. The
     * result is the task's success flag.
     */
    private boolean takeScreenShot(boolean lowQuality) {

        if (screenShotCallback == null) {
            Log.i(logTag, "ScreenShotCallback is null");
            return false;
        }

        ScreenShotTask task = new ScreenShotTask(this);

        if (lowQuality) {

            if (previewRenderer == null) {
                return false;
            }

            try {
                previewRenderer.makeCurrent(sourceRenderer);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }

            task.run();

            previewRenderer.swapBuffers();

        } else if (renderManager != null) {

            renderManager.onDrawFrame(task);

        }

        return task.success;
    }

    /**
     * With draw set (during the frame), mode 0 takes the low-quality shot and any other mode the
     * full one. Without draw (after the swap), mode 1 takes low quality and mode 3 full. Only the
     * low-quality result is returned, so true means the preview renderer's context is now current.
     */
    private boolean takeShotByMode(boolean draw, int mode) {

        boolean success = false;

        if (draw) {

            if (mode == 0) {
                success = takeScreenShot(true);
            } else {
                takeScreenShot(false);
            }

        } else {

            if (mode == 1) {
                success = takeScreenShot(true);
            } else if (mode == 3) {
                takeScreenShot(false);
            }

        }

        return success;
    }

    public void setFpsEnabled(boolean enabled) {
        // Changing the setting restarts the window and clears the reported fps.
        if (fpsEnabled == enabled) {
            return;
        }
        fpsEnabled = enabled;
        fpsF = 0;
        fps = 0;
    }

    /**
     * The eye sits at z = 3, looking at the origin, and the near plane is at 3. So the z = 0 plane
     * spans x from -aspect to aspect and y from -1 to 1 exactly. For a 1080 by 1920 view, aspect
     * is 0.5625.
     */
    private void updateProjection(int viewWidth, int viewHeight) {

        float aspect = viewWidth * 1.0f / viewHeight;

        Matrix.frustumM(projectionMatrix, 0, -aspect, aspect, -1, 1, 3, 7);

        Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

        Matrix.multiplyMM(matrix, 0, projectionMatrix, 0, viewMatrix, 0);

    }

    /**
     * Re-adding a key removes it first, so the task moves to the end of the queue. After release,
     * new tasks are ignored.
     */
    public void addTask(Integer seq, RenderTask task) {

        if (isReleased || seq == null || task == null) {
            return;
        }

        // Recreated because releaseResources sets the map to null.
        if (tasks == null) {
            tasks = new LinkedHashMap<>();
        }

        synchronized (tasks) {

            if (tasks.containsKey(seq)) {
                tasks.remove(seq);
            }

            tasks.put(seq, task);

        }

    }

    public int getRenderLevel() {
        return renderLevel;
    }

    public RenderSurface getEglHelper() {
        return eglHelper;
    }

    /**
     * Handles a new output size. An aspect change starts resize mode, the offscreen renderer is
     * rebuilt, the camera parameters are refreshed, a scale factor is chosen and the render
     * manager's matrices and framebuffers are updated. Throws if the callback gives no render
     * helper.
     */
    public void setSize(int width, int height) {

        if (renderCallback != null) {
            renderHelper = renderCallback.getRenderHelper();
        }

        if (renderHelper == null) {
            throw new RuntimeException("RenderHelper is null");
        }

        previewWidth = width;
        previewHeight = height;

        // For example, 1080 by 1920 gives 1.7777778. Against the initial 0 this counts as a
        // change, so isResizing is set and two frames are skipped.
        float ratio = previewHeight * 1.0f / previewWidth;

        if (mRatio != ratio) {
            mRatio = ratio;
            isResizing = true;
            skipPreviewJustCreate = 2;
        }

        if (previewRenderer != null) {
            previewRenderer.release();
            previewRenderer = null;
        }

        if (renderMode == 0 || renderMode == 1) {

            if (useLegacyApi) {

                previewRenderer = new EglPreviewRenderer(
                        (EglRenderSurface) eglHelper,
                        previewWidth,
                        previewHeight
                );

            } else {

                previewRenderer = new GlPreviewRenderer(
                        (GlRenderSurface) eglHelper,
                        previewWidth,
                        previewHeight);
            }

        }

        renderHelper.surfaceWidth = previewWidth;
        renderHelper.surfaceHeight = previewHeight;
        // A zero data length makes the next onData run updatePreviewParams again for the new
        // surface.
        renderHelper.dataLength = 0;
        renderHelper.skipDraw = false;

        // Runs after mRatio is updated, since the chosen factor depends on it.
        updateScaleQuality(previewWidth, previewHeight, mRatio);

        if (renderManager != null) {

            // Filters reset only once per render manager.
            if (!tempAscpectRatio) {
                renderManager.resetFilters();
                tempAscpectRatio = true;
            }

            updateProjection(previewWidth, previewHeight);

            setMxxy(mxx, mxy);

            renderManager.setRenderSize(previewWidth, previewHeight, mScaleFactor);

            renderManager.rebuildFramebuffers();

        } else {

            // Without a render manager, only the viewport follows the new size.
            GLES20.glViewport(0, 0, previewWidth, previewHeight);

        }

        if (isResizing || skipPreviewJustCreate > 0) {

            if (getHandler() != null) {
                // Asks the handler for a follow-up render, which shows the blank resize frames.
                getHandler().requestDecreaseRender();
            }

        }

    }

    // Compensates scale and offset of the camera texture transform when it is rotated
    private float[] adjustTexMatrix(float[] texM) {

        // Adjustment applies only when element 4 is not exactly 1 or -1. That is the case when no
        // quarter turn is present at unit scale, including an unrotated transform where element 4
        // is 0.
        if ((texM[4] != 1.0f && texM[4] != -1.0f)) {

            // Recomputes only when the input differs from the cached copy, so steady frames return
            // the cached mTexM2.
            if (mTexM2 == null || tempMt == null || !Arrays.equals(texM, tempMt)) {

                if (tempMt == null) {
                    tempMt = new float[16];
                }

                System.arraycopy(texM, 0, tempMt, 0, tempMt.length);

                if (mTexM2 == null) {
                    mTexM2 = new float[16];
                }

                System.arraycopy(texM, 0, mTexM2, 0, mTexM2.length);

                // Scale is undone by the reciprocal of each axis's length, and translation is
                // partly cancelled.
                float angle = getRotationAngle(texM);

                float scaleX = getScale(texM, 0, 1);
                float scaleY = getScale(texM, 1, 1);
                float transX = getTranslation(texM, 0);
                float transY = getTranslation(texM, 1);

                float sx;
                float sy;

                // A zero scale keeps 1, which avoids dividing by zero.
                if (scaleX != 0) {
                    sx = Math.abs(1.0f / scaleX);
                } else {
                    sx = 1.0f;
                }

                if (scaleY != 0) {
                    sy = Math.abs(1.0f / scaleY);
                } else {
                    sy = 1.0f;
                }

                float tX;
                float tY;

                // A translation of 0 or exactly ±1 is left alone. Within ±0.1 it is negated;
                // beyond, 1 is subtracted. For example, 0.05 gives -0.05 and 0.9 gives -0.1.
                if (transX != 0.0f) {
                    if (transX != 1.0f && transX != -1.0f) {
                        if (Math.abs(transX) > 0.1f) {
                            tX = transX - 1;
                        } else {
                            tX = -transX;
                        }
                    } else {
                        tX = 0;
                    }
                } else {
                    tX = 0;
                }

                if (transY != 0.0f) {
                    if (transY != 1.0f && transY != -1.0f) {
                        tY = -transY;
                    } else {
                        tY = 0;
                    }
                } else {
                    tY = 0;
                }

                // At 90 or 270 degrees the texture axes swap, so x and y offsets are applied
                // swapped.
                boolean is90 = angle == 90.0f;

                boolean is270 = angle == 270.0f || angle == -90.0f;

                Matrix.scaleM(mTexM2, 0, sx, sy, 1);
                if (is90 || is270) {
                    Matrix.translateM(mTexM2, 0, tY, tX, 0.0f);
                } else {
                    Matrix.translateM(mTexM2, 0, tX, tY, 0.0f);
                }

            }

        } else {

            // For a quarter turn at unit scale the matrix is used unchanged; the cached rotated
            // input is dropped so the next rotated frame recomputes.
            if (mTexM2 == null || !Arrays.equals(texM, mTexM2)) {

                tempMt = null;

                if (mTexM2 == null) {
                    mTexM2 = new float[16];
                }

                System.arraycopy(texM, 0, mTexM2, 0, mTexM2.length);

            } else if (tempMt != null && !Arrays.equals(texM, tempMt)) {

                tempMt = null;

                if (mTexM2 == null) {
                    mTexM2 = new float[16];
                }

                System.arraycopy(texM, 0, mTexM2, 0, mTexM2.length);

            }

        }

        // The returned array is shared and reused; callers must not keep it across frames.
        return mTexM2;

    }

    /**
     * Builds score from the hardware string: a vendor base plus an offset per chip. A core penalty
     * applies only when a hardware string is present. With no hardware string, score keeps its
     * previous value.
     */
    private void parseDeviceInfo(RenderInfo deviceInfo) {

        if (deviceInfo == null) {
            return;
        }

        this.isSpecialDevice = deviceInfo.special;

        String hard = deviceInfo.hardware;

        if (hard != null) {

            try {

                // The checks run in order, so a string matching the first group never reaches the
                // later ones.
                if (deviceInfo.hardware.contains("HI") || deviceInfo.hardware.contains("KIRIN")) {

                    score = 18000;

                } else if (deviceInfo.hardware.contains("QUALCOMM") || deviceInfo.hardware.contains("MSM")) {

                    score = 28000;

                    if (deviceInfo.hardware.contains("450")) {
                        score += 661;
                    } else if (deviceInfo.hardware.contains("8953")) {
                        score += 653;
                    } else if (deviceInfo.hardware.contains("8956") || deviceInfo.hardware.contains("8976")) {
                        score += 653;
                    } else {
                        score += 660;
                    }

                } else if (deviceInfo.hardware.contains("MT")) {

                    score = 38000;

                    if (deviceInfo.hardware.contains("6750") || deviceInfo.hardware.contains("6755") || deviceInfo.hardware.contains("6797")) {
                        score += 860;
                    } else {
                        score += 880;
                    }

                }

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            int cc = deviceInfo.cores;

            // Fewer than 6 cores, or not all of them online, subtracts 4000. For example, 28653
            // becomes 24653, which lands in the low ranges of updateLevel and updateScaleQuality.
            if (cc < 6 || deviceInfo.onlineCores < cc) {
                score -= 4000;
            }

            this.name = deviceInfo.hardware;

        }

    }

    /**
     * Picks mScaleFactor from the view ratio (height over width), the view width, the GPU level
     * and score. Ratios are compared exactly with float constants. Widths of 600 or less, and
     * level 0, keep 1.
     */
    private void updateScaleQuality(int videoWidth, int videoHeight, float ratio) {

        mScaleFactor = 1;

        // The float divisions round to the same value as the constants. A 1080 by 1440 view gives
        // exactly 4/3f, and 1080 by 1920 gives 16/9f.
        if (ratio == 1) {

            mScaleFactor = 1;

        } else if (ratio == 4 / 3f) {

            // A width of exactly 1080 is not above 1080 and falls into the next band.
            if (videoWidth > 1080) {

                mScaleFactor = 0.8f;
                if (level == 0) {
                    mScaleFactor = 1;
                } else if (!isSpecialDevice) {
                    if (level == 1) {
                        // This condition holds whenever score is at least 18960.
                        if (score >= 18960 || score >= 28660 || score >= 38880) {
                            mScaleFactor = 1;
                        }
                    }
                }

            } else if (videoWidth > 720) {

                // Example: a 1080-wide 4:3 view with level 1 and score 28653 hits the 28000 band
                // and gets 0.8. With level 2 the same score passes every exclusion and gets 0.75.
                mScaleFactor = 0.88888f;

                if (level == 0) {

                    mScaleFactor = 1;

                } else if (level == 1) {

                    if (score >= 18930 && score < 18960) {
                        mScaleFactor = 0.8f;
                    } else if (score >= 18000 && score < 18930) {
                        mScaleFactor = 0.8f;
                    } else if (score >= 28000 && score < 28660) {
                        mScaleFactor = 0.8f;
                    } else if (score >= 38000 && score < 38880) {
                        mScaleFactor = 0.8f;
                    } else if ((score >= 14000 && score < 18000) || score / 10000 == 2 && score - score / 1000 * 1000 < 660
                            || (score >= 34000 && score < 38000)) {
                        mScaleFactor = 0.75f;
                    } else {
                        mScaleFactor = 1;
                    }

                } else if (level == 2) {

                    if (!(score >= 10000 && score < 18960) && !(score >= 18960 && score < 20000)
                            && !(score >= 28660 && score < 30000) && score < 38880) {
                        mScaleFactor = 0.75f;
                    }

                } else if (level == 3) {
                    mScaleFactor = 0.75f;
                }

            } else if (videoWidth > 600) {

                mScaleFactor = 0.83333f;

                if (level == 0) {

                    mScaleFactor = 1;

                } else if (level == 1) {

                    if (score >= 18960 || score >= 28660 || score >= 38880) {
                        mScaleFactor = 1;
                    }

                } else if (level == 2 || level == 3) {

                    if (!(score >= 18000 && score < 20000) && !(score >= 28660 && score < 30000)
                            && score < 38880) {
                        mScaleFactor = 0.66666f;
                    } else {
                        mScaleFactor = 0.75f;
                    }

                }

            }

        } else if (ratio == 16 / 9f) {

            // Example: a 1080 by 1920 view is in the over-720 band with base 0.75. Level 1 with
            // score 28653 gives 0.8, and level 3 gives 0.7.
            if (videoWidth > 1080) {

                mScaleFactor = 0.8f;

                if (level == 0) {

                    mScaleFactor = 1;

                } else if (!isSpecialDevice) {

                    if (level == 1) {
                        if (score >= 18960 || score >= 28660 || score >= 38880) {
                            mScaleFactor = 1;
                        }
                    }

                }

            } else if (videoWidth > 720) {

                mScaleFactor = 0.75f;

                if (level == 0) {
                    mScaleFactor = 1;
                } else if (level == 1) {

                    if ((score >= 18000 && score < 18960) || (score >= 28000 && score < 28660)
                            || (score >= 38000 && score < 38880)) {
                        mScaleFactor = 0.8f;
                    } else if ((score >= 14000 && score < 18000) || score / 10000 == 2 && score - score / 1000 * 1000 < 660
                            || (score >= 34000 && score < 38000)) {
                        mScaleFactor = 0.75f;
                    } else {
                        mScaleFactor = 1;
                    }

                } else if (level == 2) {

                    if ((score >= 18000 && score < 18960) || (score >= 28000 && score < 28660)
                            || (score >= 38000 && score < 38880)) {
                        mScaleFactor = 0.75f;
                    } else {
                        mScaleFactor = 0.8f;
                    }

                } else if (level == 3) {
                    mScaleFactor = 0.7f;
                }

            } else if (videoWidth > 600) {

                mScaleFactor = 0.75f;

                if (level == 0) {
                    mScaleFactor = 1;
                } else if (level == 1) {
                    if (score >= 18960 || score >= 28660 || score >= 38880) {
                        mScaleFactor = 1;
                    }
                } else if (level == 2) {
                    mScaleFactor = 0.66718f;
                } else if (level == 3) {
                    mScaleFactor = 0.5f;
                }

            }

        } else {

            // Covers every other ratio, such as taller 2:1 screens.
            if (videoWidth > 1080) {

                mScaleFactor = 0.8f;

                if (level == 0) {

                    mScaleFactor = 1;

                } else if (!isSpecialDevice && level == 1) {

                    if (score >= 18960 || score >= 28660 || score >= 38880) {
                        mScaleFactor = 1;
                    }

                } else {

                    if (level == 2 || level == 3) {
                        mScaleFactor = 0.75f;
                    }

                }

            } else if (videoWidth > 720) {

                mScaleFactor = 0.8f;

                if (level == 0) {

                    mScaleFactor = 1;

                } else if (level == 1) {

                    if ((score >= 18000 && score < 18960) || (score >= 28000 && score < 28660)
                            || (score >= 38000 && score < 38880)) {
                        mScaleFactor = 0.8f;
                    } else {
                        mScaleFactor = 1;
                    }

                } else if (level == 2) {

                    if ((score >= 18000 && score < 18960) || (score >= 28000 && score < 28660)
                            || (score >= 38000 && score < 38880)) {
                        mScaleFactor = 0.66666f;
                    } else {
                        mScaleFactor = 0.8f;
                    }

                } else if (level == 3) {

                    mScaleFactor = 0.7f;

                }

            } else if (videoWidth > 600) {

                mScaleFactor = 0.66666f;

                if (level == 0) {
                    mScaleFactor = 1;
                } else if (level == 1) {
                    if (score >= 18960 || score >= 28660 || score >= 38880) {
                        mScaleFactor = 1;
                    }
                }

            }

        }

    }

    /**
     * Replaces the vertex matrix with an identity scaled on x and y.
     */
    private void setMxxy(float mxx, float mxy) {
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, mxx, mxy, 1);
    }

    /**
     * Runnable that reports whether it succeeded through a public flag.
     */
    abstract static class ResultRunnable implements Runnable {

        public boolean success;

    }

    public void setDataProcessor(FaceDetectCallback dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    /**
     * Values outside 0 to SCREEN_RECORD are ignored. A new state is taken only if it is NORMAL or
     * PAUSE, or if the current state is NORMAL. So a pending shot or recording is not overwritten
     * by another shot request, and a paused renderer accepts only NORMAL or PAUSE. For example,
     * SCREEN_RECORD requested during SCREEN_SHOT is dropped.
     */
    public void setRenderState(int state) {
        if (state >= 0 && state <= RenderState.SCREEN_RECORD) {
            if (state == RenderState.NORMAL || state == RenderState.PAUSE || this.state == RenderState.NORMAL) {
                this.state = state;
            }
        }
    }

    /**
     * Keys cycle from 1 to 30. A key still pending from 30 queues ago is replaced and moved to the
     * end.
     */
    public void queueTask(RenderTask runnable) {

        if (isReleased || runnable == null) {
            return;
        }

        seq += 1;

        if (seq > 30) {
            seq = 1;
        }

        addTask(seq, runnable);

    }

    @Override
    public void onFlagSet(boolean flag) {
    }

    @Override
    public void onFlagClear(boolean flag) {
        // A cleared flag forces the next onData to re-read the preview parameters.
        if (flag) {
            if (renderHelper != null) {
                renderHelper.needUpdate = true;
            }
        }
    }

    /**
     * Runs face detection on the render thread's copy of the frame and passes the result to the
     * render manager and the data processor. A detection failure passes null faces.
     */
    private void processFrameData(byte[] data) {

        ArrayList faces = null;

        if (data == null) {

            if (renderManager != null) {
                renderManager.setFaceData3((ArrayList) null);
            }

            return;

        }

        long time = 0;

        if (measureDetectTime) {
            time = System.nanoTime();
        }

        // valid2 or a length that differs from the expected frame size reports the frame size
        // once; valid2 is cleared so the report does not repeat.
        if (valid2 || (renderHelper.frameDataSize != 0 && data.length != renderHelper.frameDataSize)) {
            valid2 = false;
            if (dataProcessor != null) {
                dataProcessor.onFaceDetectSizeChanged(renderHelper.frameWidth, renderHelper.frameHeight);
            }
        }

        // Re-checked because onData or onFrameAvailable may have cleared it since drawFrame began.
        if (hasData) {

            if (dataProcessor != null) {

                try {
                    faces = dataProcessor.detectFaces(data, renderHelper.frameWidth, renderHelper.frameHeight,
                            renderHelper.rotation, renderHelper.isFront, renderHelper.mirror, renderHelper.orientationOffset);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Release may have happened during the slow detection call, so nothing else is
                // touched.
                if (isReleased) {
                    return;
                }

            }

        }

        if (renderManager != null) {
            renderManager.setFaceData3(faces);
        }

        if (measureDetectTime) {
            cpuTime = (System.nanoTime() - time) / 1000000;
        }

        if (dataProcessor != null) {
            dataProcessor.onFaceDataReady(faces, previewWidth, previewHeight);
        }

    }

    /**
     * With no filter set, recording never counts as finished.
     */
    private boolean isProcessorFinished() {
        if (render != null) {
            return render.checkPendingStop();
        }
        return false;
    }

    private void clearFrameListener() {
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
        }
    }

    /**
     * Release follows a fixed order: the offscreen renderer, the manager, the SurfaceTexture, the
     * GL texture, then the window renderer. The texture is deleted while the window context is
     * still current, and the context is unbound last. Errors are printed and release stops at that
     * step.
     */
    private void releaseRenderers() {

        try {

            if (previewRenderer != null) {
                previewRenderer.release();
                previewRenderer = null;
            }

            if (renderManager != null) {
                renderManager.release(true);
                renderManager = null;
            }

            tempAscpectRatio = false;

            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
                surfaceTexture.release();
                surfaceTexture = null;
            }

            if (textureId > 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }

            if (sourceRenderer != null) {
                sourceRenderer.release();
                sourceRenderer = null;
            }

            if (eglHelper != null) {
                eglHelper.makeNothingCurrent();
            }

            isInitialized = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setScreenShotCallback(ScreenShotCallback screenShotCallback) {
        this.screenShotCallback = screenShotCallback;
    }

    // Reads the current frame buffer and hands the pixels to the callback
    boolean doScreenShot(int width, int height, ScreenShotCallback screenShotCallback) {

        try {

            // One int holds each RGBA pixel.
            if (pixelBuffer == null) {
                pixelBuffer = IntBuffer.allocate(width * height);
            }

            // A buffer whose capacity differs from width times height is replaced.
            if (pixelBuffer.capacity() != (width * height)) {
                pixelBuffer.clear();
                pixelBuffer = IntBuffer.allocate(width * height);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (pixelBuffer == null) {
            return false;
        }

        pixelBuffer.rewind();
        // Reads from the currently bound framebuffer; rows start at the bottom, as GL's origin is
        // bottom-left.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        pixelBuffer.rewind();

        if (screenShotCallback != null) {
            screenShotCallback.onScreenShot(pixelBuffer, width, height);
        } else {
            Log.i(logTag, "doScreenShot: callback is null");
        }

        // The buffer is not reused: the field is dropped, so the next shot allocates a fresh one.
        pixelBuffer.clear();

        pixelBuffer = null;

        return true;
    }

    /**
     * The previous filter's pending work is cancelled before the new one takes over. The new
     * filter gets the current preview size and the mode chosen in initRenderer.
     */
    public void setFilter(RenderProcessor o) {
        if (o == render) {
            return;
        }

        if (render != null) {
            render.cancelPending();
            render = null;
        }

        render = o;

        if (render != null) {
            render.onViewportChanged(previewWidth, previewHeight);
            render.setTextureId(mode);
        }

    }

    /**
     * Returns false when no filter is set, so the caller keeps the current context.
     */
    private boolean applyFilter(float[] matrix, int textureId, float[] texM) {
        if (render != null) {
            return render.draw(renderManager, matrix, textureId, texM);
        }
        return false;
    }

    /**
     * Angle of the transform's first column in degrees, negated and rounded. The constant converts
     * radians to degrees. Identity gives 0, and elements 0 = 0, 1 = 1 give -90.
     */
    private float getRotationAngle(float[] texM) {

        float x = 0.0f;

        if (texM != null && texM.length == 16) {

            x = Math.round(-Math.atan2(texM[1], texM[0]) * 57.29577951308232);

        }

        return x;
    }

    /**
     * Length of one axis of the column-major matrix: type 0 uses elements 0 and 1, type 1 uses 4
     * and 5, type 2 uses 8 and 10. The result is negative if either element is negative.
     * adjustTexMatrix passes precision 1, which returns the raw length.
     */
    private float getScale(float[] texM, int type, int precision) {

        float scale = 0.0f;

        float factor = 1;

        if (texM != null && texM.length == 16) {

            if (type == 1) {

                if (texM[5] < 0 || texM[4] < 0) {
                    factor = -1;
                }

                scale = (float) Math.sqrt(texM[5] * texM[5] + texM[4] * texM[4]);

            } else if (type == 2) {

                if (texM[10] < 0 || texM[8] < 0) {
                    factor = -1;
                }

                scale = (float) Math.sqrt(texM[10] * texM[10] + texM[8] * texM[8]);

            } else {

                if (texM[0] < 0 || texM[1] < 0) {
                    factor = -1;
                }

                scale = (float) Math.sqrt(texM[0] * texM[0] + texM[1] * texM[1]);

            }

            if (precision >= 10) {
                return factor * (Math.round(scale) * precision) / precision;
            }

        }

        return scale * factor;

    }

    /**
     * Elements 12, 13 and 14 hold the x, y and z translation of a column-major matrix.
     */
    private float getTranslation(float[] texM, int type) {

        float trans = 0.0f;

        if (texM != null && texM.length == 16) {

            if (type == 1) {
                trans = texM[13];
            } else if (type == 2) {
                trans = texM[14];
            } else {
                trans = texM[12];
            }

        }

        return trans;
    }

    @Override
    public void onFocusChanged(int i, int angle, float zoom, float ratio) {

        // Does nothing until a render helper exists.
        if (renderHelper != null) {

            renderHelper.orientation = angle;
            // For example, angle 0 gives display rotation 1 and angle 90 gives 0.
            renderHelper.displayRotation = (90 - angle + 360) % 360 / 90;
            // For a back camera at angle 0, m = 270 and rotation = 180 / 90 = 2. A front camera at
            // angle 0 gets m = 0 and rotation 0, plus any orientation offset in quarter turns.
            int m = (renderHelper.orientation - 90 + 360) % 360;
            if (renderHelper.isFront) {
                m = (m + 90) % 360;
                renderHelper.rotation = (360 - m) % 360 / 90;

                if (renderHelper.orientationOffset != 0) {
                    renderHelper.rotation = (renderHelper.rotation + (renderHelper.orientationOffset / 90)) % 4;
                }

            } else {
                renderHelper.rotation = (90 - m + 360) % 360 / 90;
            }

        }

    }

    /**
     * Runs on the camera's data thread. The frame is copied only when a data processor is set and
     * no resize is running. The handler is asked to draw in either case.
     */
    @Override
    public void onData(byte[] data) {

        if (!isInitialized || isReleased || renderHelper == null || state == RenderState.PAUSE) {
            return;
        }

        // Parameters are re-read after a flag, a reload or a resize. valid2 becomes true only when
        // the update cleared needUpdate.
        if (renderHelper.needUpdate || renderHelper.dataLength == 0) {
            updatePreviewParams(data.length);
            valid2 = !renderHelper.needUpdate;
        }

        if (getHandler() == null) {
            return;
        }

        if (isResizing || skipPreviewJustCreate > 0) {
            hasData = false;
        } else if (dataProcessor != null) {

            if (dataLock == null) {
                dataLock = new Object();
            }

            synchronized (dataLock) {
                if (data != null) {
                    if (bytesNew == null || bytesNew.length != data.length) {
                        bytesNew = new byte[data.length];
                    }
                    System.arraycopy(data, 0, bytesNew, 0, data.length);
                    hasData = true;
                }
            }

        }

        if (getHandler() != null) {
            getHandler().requestDecreaseDraw();
        }

    }

    public void setScreenShotCallbackNone() {
    }

    /**
     * Finds the camera resolution matching this frame's byte count and fills the render helper
     * with size, scale, camera id and rotation. It returns early when the camera and length are
     * unchanged or no size matches.
     */
    private void updatePreviewParams(int dataSize) {

        CameraHandler handler = renderHelper.getCameraHandler();

        CameraThread cameraThread = null;

        if (handler != null) {
            cameraThread = (CameraThread) handler.getOwner();
        }

        if (cameraThread == null || (renderHelper.cameraId == cameraThread.getCameraId() && renderHelper.dataLength == dataSize)) {
            return;
        }

        if (cameraThread.getSizes() == null) {
            return;
        }

        Map<Integer, Resolution> sizes = cameraThread.getSizes();

        if (sizes == null || sizes.isEmpty()) {
            return;
        }

        // NV21 frames hold 1.5 bytes per pixel
        int size = (int) (dataSize / 1.5f);

        Resolution result = null;

        for (Map.Entry<Integer, Resolution> entry : sizes.entrySet()) {

            // Sizes are keyed by pixel area. A 1920 by 1080 frame of 3110400 bytes gives 2073600.
            if (entry.getKey().intValue() == size) {
                result = entry.getValue();
                break;
            }

        }

        if (result == null) {
            return;
        }

        renderHelper.dataLength = dataSize;
        // Width is always the longer side and height the shorter.
        renderHelper.frameWidth = result.getLarger();
        renderHelper.frameHeight = result.getSmaller();

        renderHelper.frameDataSize = (long) (result.getArea() * 1.5f);
        renderHelper.aspectRatio = result.getAspectRatio();
        renderHelper.pictureSizeMode = cameraThread.getPictureSizeMode();
        renderHelper.cameraId = cameraThread.getCameraId();

        renderHelper.isFront = cameraThread.isFrontCamera();
        renderHelper.orientationOffset = cameraThread.getPreviewPicturePatch();

        float mRatio = this.mRatio;
        // Views taller than 16:9 scale by width times the aspect ratio; other views scale by
        // height. For example, frame width 1920 on a 1920-tall view gives 1.
        if (mRatio > 1.7777778f) {
            renderHelper.scale = renderHelper.frameWidth * 1.0f / (previewWidth * renderHelper.aspectRatio);
        } else {
            renderHelper.scale = renderHelper.frameWidth * 1.0f / previewHeight;
        }

        // For a back camera at orientation 90, m = 0 and rotation = 90 / 90 = 1. A front camera at
        // 90 gets m = 90 and rotation 3, plus the offset's quarter turns mod 4.
        int m = (renderHelper.orientation - 90 + 360) % 360;
        if (renderHelper.isFront) {
            m = (m + 90) % 360;
            renderHelper.rotation = (360 - m) % 360 / 90;
            if (renderHelper.orientationOffset != 0) {
                renderHelper.rotation = (renderHelper.rotation + (renderHelper.orientationOffset / 90)) % 4;
            }
        } else {
            renderHelper.rotation = (90 - m + 360) % 360 / 90;
        }

        renderHelper.needUpdate = false;

        setPreviewSize(renderHelper.frameWidth, renderHelper.frameHeight);

    }

    /**
     * Sets the vertex scale from the camera size and informs the render manager. For a 1080 by
     * 1920 view and a 1920 by 1080 camera, target is 1920 in either branch, so mxy = 1920 / 1920 =
     * 1.
     */
    public void setPreviewSize(int w, int h) {

        if (renderManager != null) {

            float t2 = previewHeight;

            float t3 = previewWidth;

            float t5 = t3 * (w * 1.0f / h);

            float target = t5 / t3 != t2 * 1.0f / t3 ? t2 : t5;

            mxx = 1;

            mxy = target / t2;

            setMxxy(mxx, mxy);

            renderManager.setCameraSize(w, h);
        }

    }

    /**
     * Int constants checked by lint only. drawFrame moves the shot states back to NORMAL, or to
     * PAUSE for the pause variants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderState {
        int NORMAL = 0;
        int PAUSE = 1;
        int SCREEN_RECORD = 6;
        int SCREEN_SHOT = 2;
        int SCREEN_SHOT_2 = 3;
        int SCREEN_SHOT_AND_PAUSE = 4;
        int SCREEN_SHOT_AND_PAUSE_2 = 5;
    }

    /**
     * Supplies what setupEGL and setSize need. createRenderManager and getDeviceInfo are used once
     * during setup, and getRenderHelper on setup and on each resize. onFrameReady fires on the
     * first camera frame.
     */
    public interface RenderCallback {
        RenderManager createRenderManager(Context context);

        void onFrameReady();

        RenderInfo getDeviceInfo();

        RenderHelper getRenderHelper();
    }

}
