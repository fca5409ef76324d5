/*
 * Renders a still image through a chain of OpenGL filters for a GLSurfaceView, and can also run
 * that chain offscreen to produce or capture a processed Bitmap. Filters live in a SparseArray
 * keyed by slot number. createFilters fills the slots when the surface changes, and the setters
 * push beauty, shape, colour-filter, blur and watermark settings into them. drawFilters walks the
 * slots in ascending key order, passing the image through a GLFramebuffer, and the last enabled
 * filter draws to the screen. processBitmap sets the processing flag so onDrawFrame stands aside
 * while it renders at bitmap size; captureFrame redraws the last preview frame through the main
 * filter and reads it back.
 */
package cn.garmevio.filterBeautify.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import cn.garmevio.gldraw2.DefaultProgramFilter;
import cn.garmevio.gldraw2.ExposureFilter;
import cn.garmevio.resource.IColorFilterResImpl;

import com.elnenor.face.FaceData;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.CropFilter;
import com.elnenor.gl.filter.DisplayFilter;
import com.elnenor.gl.filter.base.AbstractFilter;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.base.GlUtil;
import com.elnenor.gl.filter.base.IFilter;
import com.elnenor.gl.filter.beauty.BeautyFilterGroup;
import com.elnenor.gl.filter.color.CircleBlurFilter;
import com.elnenor.gl.filter.color.DynamicColorFilter;
import com.elnenor.gl.filter.composite.CompositeFilterGroup;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;
import com.elnenor.gl.filter.makeup.MakeUpFilterGroup;
import com.elnenor.gl.filter.makeup.MakeUpMouth;
import com.elnenor.gl.filter.makeup.MakeUpMouthV2;
import com.elnenor.gl.filter.makeup.MouthTeethFilter;
import com.elnenor.gl.filter.shape.BeautifyFilterGroup;
import com.elnenor.gl.filter.shape.BeautifyFilterV3;
import com.elnenor.gl.filter.shape.WhitenTeethFilter;
import com.elnenor.tracker.PocoFaceTracker;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * createFilters runs only from onSurfaceChanged, so no filter exists before the first surface
 * change, and until then drawFilters returns without drawing.
 */
public class BeautifyRenderer implements GLSurfaceView.Renderer {

    /**
     * onChanged receives the new surface size after the filters are created and the viewport is
     * set.
     */
    public abstract static class SurfaceCallback {
        public abstract void onCreated();

        public abstract void onChanged(int width, int height);
    }

    /**
     * Hooks for processBitmap and captureFrame: renderFrame supplies the bitmap to process and a
     * null return aborts processing. onFrameReady receives the processed result, and onFrameSaved
     * receives a capture and does nothing unless overridden.
     */
    public abstract static class BitmapCallback {
        @WorkerThread
        public abstract Bitmap renderFrame(final ImageFilter filter);

        @WorkerThread
        public abstract void onFrameReady(final Bitmap bitmap);

        @WorkerThread
        public void onFrameSaved(final Bitmap bitmap) {
        }
    }

    private Context context;
    /**
     * Full-screen quad whose vertex and texture-coordinate buffers feed every onDraw call in this
     * class.
     */
    private Drawable2d quad;
    /**
     * Viewport for preview drawing, set to the surface size in onSurfaceChanged; videoRect is the
     * viewport used while processing, set to the processed bitmap's size.
     */
    private Rect viewRect;
    private Rect videoRect;
    private SurfaceCallback surfaceCallback;
    private BitmapCallback bitmapCallback;
    /**
     * Filter slots by key; drawFilters visits keys 0 to 19 in ascending order, so the key, not
     * insertion order, decides a filter's place in the chain.
     */
    private SparseArray<AbstractFilter> filters = new SparseArray<>();

    public BeautifyRenderer(Context context) {
        this.context = context;
        this.quad = new Drawable2d();
        this.viewRect = new Rect();
        this.videoRect = new Rect();
        // The clear colour starts as opaque white and is copied into every framebuffer created in
        // this class.
        setClearColor(1f, 1f, 1f, 1f);
        initMatrices();
    }

    public void setSurfaceCallback(final SurfaceCallback callback) {
        surfaceCallback = callback;
    }

    public void setBitmapCallback(final BitmapCallback callback) {
        bitmapCallback = callback;
    }


    /**
     * Hash of the GL10 object from the last onSurfaceChanged; 0 means no surface has been seen
     * yet, so the first change creates filters without releasing any.
     */
    private int lastGlHash;
    /**
     * Gate for onDrawFrame and for the filter loop in drawFilters; cleared by release and
     * pauseRendering, set again by onSurfaceChanged.
     */
    private boolean renderEnabled = true;
    private boolean processing, capturing, paused;
    private boolean textureDirty, cropEnabled, blurEnabled, vignetteEnabled, blendEnabled;

    @Nullable
    private ImageFilter source;
    private float[] clearColor = new float[]{0, 0, 0, 0};
    /**
     * -1 means no uploaded texture; loadTexture uploads on demand and drawFilters draws nothing
     * for -1.
     */
    private int textureId = -1;
    private int viewWidth, viewHeight;

    /**
     * Swapping the source does not re-upload the texture by itself. loadTexture keeps returning
     * the cached textureId until markTextureDirty, pauseRendering or processBitmap forces a
     * reload.
     */
    public void setShape(final ImageFilter shape) {
        source = shape;
    }

    /**
     * Acts only when slot 19 holds a DisplayFilter; the same flag sets both its watermark and its
     * draw type.
     */
    public void setWatermarkVisible(final boolean visible) {
        AbstractFilter filter = getMainFilter();
        if (filter instanceof DisplayFilter) {
            DisplayFilter displayFilter = (DisplayFilter) filter;
            displayFilter.setWaterMarkEnable(visible);
            filter.setDrawType(visible);
        }
    }


    /**
     * Stops drawing, drops the context and the beauty and shape data, and empties the shared
     * FaceDataHelper singleton. GL objects are not deleted here; reset releases the filters and
     * the framebuffer.
     */
    public void release() {
        renderEnabled = false;
        context = null;
        beautyData = null;
        shapeData = null;
        FaceDataHelper.getInstance().clearAll();
    }

    /**
     * Resetting textureId to -1 makes the next loadTexture upload the source bitmap again.
     */
    private void releaseTexture() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    /**
     * Clears colour and depth of whichever framebuffer is currently bound.
     */
    private void clearBackground() {
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }

    private float[] flipMatrix, identityMatrix, outputMatrix;

    /**
     * flipMatrix maps texture coordinate (u, v) to (u, 1 − v): translate by 0.5, scale v by −1,
     * then translate back, so v = 0.2 becomes −(0.2 − 0.5) + 0.5 = 0.8. drawFilters applies it
     * only to slot 0, which samples the uploaded bitmap.
     */
    private void initMatrices() {
        flipMatrix = new float[16];
        Matrix.setIdentityM(flipMatrix, 0);
        Matrix.translateM(flipMatrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.scaleM(flipMatrix, 0, 1f, -1f, 1f);
        Matrix.translateM(flipMatrix, 0, -0.5f, -0.5f, 0.0f);
        identityMatrix = new float[16];
        Matrix.setIdentityM(identityMatrix, 0);
    }


    /**
     * Returns the cached texture, or uploads source.bitmap when there is none. The dirty flag
     * deletes the old texture first so a changed bitmap is uploaded again. A missing or recycled
     * bitmap yields -1, which makes drawFilters skip the frame.
     */
    private int loadTexture() {
        if (textureDirty) {
            textureDirty = false;
            releaseTexture();
        }
        if (textureId != -1) {
            return textureId;
        }
        if (source == null || source.bitmap == null || source.bitmap.isRecycled()) {
            textureId = -1;
            return textureId;
        }
        textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, source.bitmap);
        return textureId;
    }

    /**
     * These -1 sentinels differ from what updateRatio passes for a positive image size, so its
     * first call pushes orientation data to the filters.
     */
    private int orientation = -1;
    private float ratio = -1;
    private int flipOrientation = -1;

    /**
     * Pushes ratio and orientations to the colour and blur filters only when one differs from the
     * cached value or forceUpdate is set. The comparison reads the old fields, so it must run
     * before they are overwritten. Filters created later get nothing until a value changes, so
     * onSurfaceChanged resets ratio to -1 after recreating them.
     */
    public void updateOrientation(float ratio, int vOrientation, int pOrientation, boolean forceUpdate) {
        boolean update = forceUpdate || this.ratio != ratio || this.orientation != vOrientation || this.flipOrientation != pOrientation;
        this.ratio = ratio;
        this.orientation = vOrientation;
        this.flipOrientation = pOrientation;
        if (update) {
            if (colorFilter != null) colorFilter.setRatioAndOrientation(ratio, vOrientation, pOrientation);
            if (blurFilter != null) blurFilter.setOrientation(vOrientation);
        }
    }

    private void updateRatio() {
        if (source != null) {
            // 1f * forces float division: scaledWidth 800 and scaledHeight 600 give 1.333 rather
            // than 1. The third argument is viewHeight times verticalRatio, truncated, e.g. 1920 ×
            // 0.25 = 480. forceUpdate is false, so an unchanged layout reaches no filter.
            updateOrientation(1f * source.scaledWidth / source.scaledHeight, 0, (int) (viewHeight * source.verticalRatio), false);
        }
    }

    protected void markTextureDirty() {
        textureDirty = true;
    }

    /**
     * Reads back the preview as last rendered. The main filter redraws the shared framebuffer's
     * current texture into a temporary view-sized framebuffer. The scaledWidth × scaledHeight
     * region centred in the view is then copied into a Bitmap for onFrameSaved.
     */
    public void captureFrame() {
        if (source == null || bitmapCallback == null) {
            return;
        }
        capturing = true;
        // No framebuffer yet means no preview frame has been drawn, so one onDrawFrame call
        // creates it. If it still does not exist, because rendering is disabled, a processing run
        // is active or the view size is zero, the capture is abandoned.
        if (framebuffer == null) {
            onDrawFrame(null);
        }
        if (framebuffer == null) {
            capturing = false;
            return;
        }
        IFilter filter = getMainFilter();
        if (filter != null) {
            int inTex = framebuffer.getCurrentTextureId();
            // This local framebuffer shadows the field; the field's texture has already been read
            // into inTex.
            GLFramebuffer framebuffer = new GLFramebuffer(viewWidth, viewHeight);
            framebuffer.setClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            framebuffer.bindNext(true);
            if (outputMatrix == null) {
                outputMatrix = new float[16];
            }
            // Same vertical flip as flipMatrix, rebuilt into outputMatrix for this final pass.
            Matrix.setIdentityM(outputMatrix, 0);
            Matrix.translateM(outputMatrix, 0, 0.5f, 0.5f, 0.0f);
            Matrix.scaleM(outputMatrix, 0, 1f, -1f, 1f);
            Matrix.translateM(outputMatrix, 0, -0.5f, -0.5f, 0.0f);
            filter.onDraw(identityMatrix, quad.getVertexArray(), 0,
                    quad.getVertexCount(), quad.getCoordsPerVertex(),
                    quad.getVertexStride(), outputMatrix, quad.getTexCoordArray(), inTex,
                    quad.getTexCoordStride());
            // Centres the read rectangle: a 1080 × 1920 view with a 1080 × 1440 image gives x = 0,
            // y = 240. glReadPixels measures y from the bottom, but the centring is symmetric, so
            // the offset is the same either way.
            int x = source.scaledWidth, y = source.scaledHeight;
            x = (viewWidth - x) / 2;
            y = (viewHeight - y) / 2;
            // 4 bytes per RGBA pixel, e.g. 1080 × 1440 × 4 = 6,220,800 bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(source.scaledWidth * source.scaledHeight * 4);
            GLES20.glReadPixels(x, y, source.scaledWidth, source.scaledHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            buffer.rewind();
            Bitmap bitmap = Bitmap.createBitmap(source.scaledWidth, source.scaledHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            buffer.clear();
            // The default framebuffer is bound before the temporary one is destroyed, and glFinish
            // waits for the GL work before the bitmap goes to the callback.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            framebuffer.destroy();
            GLES20.glFinish();
            bitmapCallback.onFrameSaved(bitmap);
        }
        capturing = false;
    }

    /**
     * Runs the whole filter chain offscreen at the size of the bitmap returned by renderFrame and
     * delivers the result to onFrameReady. Setting processing first makes onDrawFrame return
     * early. It also makes drawFilters use videoRect and skip the FaceDataHelper update and the
     * framebuffer reset.
     */
    public void processBitmap() {
        //加工
        if (source == null || bitmapCallback == null) {
            return;
        }
        processing = true;
        Bitmap bitmap = bitmapCallback.renderFrame(source);
        if (bitmap == null) {
            processing = false;
            return;
        }
        // Dropping the preview texture and framebuffer makes the next onDrawFrame upload the
        // source again. updateFramebuffer then returns true, which returns the filters to the view
        // size that updateFilterSizes below replaces.
        releaseTexture();
        releaseFramebuffer();
        // 准备源
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        videoRect.set(0, 0, width, height);
        // Faces are detected on the bitmap being processed and installed in the shared
        // FaceDataHelper. source.faceList is put back at the end so the preview keeps its own
        // faces.
        List<FaceData> faceData = new ArrayList<FaceData>(PocoFaceTracker.getInstance().detectFaceList(bitmap, 0));
        setFaceData2((ArrayList<FaceData>) faceData);

        // 准备画布
        GLFramebuffer dstFramebuffer = new GLFramebuffer(5, width, height);
        dstFramebuffer.setClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        // Filters are sized to the bitmap, and the forced update with ratio 0 leaves 0 cached. The
        // next preview frame's updateRatio then differs and pushes real values again.
        updateFilterSizes(width, height, 1f);
        updateOrientation(0f, 0, 0, true);
        // A texture separate from textureId, deleted once the readback is done.
        int textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, bitmap);
        // identityMatrix replaces source.getMvpMatrix, so the image is drawn with no MVP transform
        // into the bitmap-sized viewport.
        drawWithBackground(identityMatrix, textureId, flipMatrix, dstFramebuffer);
        IFilter filter = getMainFilter();
        // Readback happens only when slot 19 holds a DisplayFilter or DefaultFilter. Otherwise
        // onFrameReady is not called, though the texture is still deleted and the preview faces
        // and viewport are restored.
        if (filter instanceof DisplayFilter || filter instanceof DefaultFilter) {
            // The chain's output is taken from dstFramebuffer's current texture and redrawn
            // through the main filter into its next buffer with a vertical flip before readback.
            final int tex = dstFramebuffer.getCurrentTextureId();
            dstFramebuffer.bindNext(true);
            if (outputMatrix == null) {
                outputMatrix = new float[16];
            }
            Matrix.setIdentityM(outputMatrix, 0);
            Matrix.translateM(outputMatrix, 0, 0.5f, 0.5f, 0.0f);
            Matrix.scaleM(outputMatrix, 0, 1f, -1f, 1f);
            Matrix.translateM(outputMatrix, 0, -0.5f, -0.5f, 0.0f);
            filter.onDraw(
                    identityMatrix,
                    quad.getVertexArray(),
                    0,
                    quad.getVertexCount(),
                    quad.getCoordsPerVertex(),
                    quad.getVertexStride(),
                    outputMatrix,
                    quad.getTexCoordArray(),
                    tex,
                    quad.getTexCoordStride()
            );
            // Reads from the origin because the viewport covers the whole bitmap: a 1000 × 800
            // bitmap needs 1000 × 800 × 4 = 3,200,000 bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            buffer.rewind();
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            resultBitmap.copyPixelsFromBuffer(buffer);
            buffer.clear();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            dstFramebuffer.destroy();
            GLES20.glFinish();
            // The callback is copied to a local before the null check, so the check and the call
            // use the same reference.
            BitmapCallback callback = bitmapCallback;
            if (callback != null) callback.onFrameReady(resultBitmap);
        }
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        setFaceData2(source.faceList);
        // glViewport takes x, y, width and height; viewRect starts at 0,0, so right and bottom
        // equal the view width and height.
        GLES20.glViewport(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
        processing = false;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Marking the texture dirty makes the first frame after resuming upload the bitmap again; only
     * onSurfaceChanged sets renderEnabled back to true.
     */
    public void pauseRendering() {
        paused = true;
        textureDirty = true;
        renderEnabled = false;
    }

    /**
     * Target for preview drawing, sized to the view and recreated by updateFramebuffer when the
     * size changes.
     */
    private GLFramebuffer framebuffer;

    public void releaseFramebuffer() {
        if (framebuffer != null) {
            framebuffer.destroy();
            framebuffer = null;
        }
    }

    /**
     * With no source, the screen is only cleared, while an active processing run leaves the frame
     * untouched. The framebuffer and filter sizes are settled before the ratio update and the draw
     * that depend on them.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (!renderEnabled) {
            return;
        }
        if (source == null) {
            clearBackground();
            return;
        }
        if (processing) {
            return;
        }
        // updateFramebuffer returns true only when it creates a framebuffer. Filter sizes are
        // therefore reset on the first frame, after a size change, and after processBitmap
        // released the framebuffer.
        boolean changeSize = updateFramebuffer(viewWidth, viewHeight, false);
        if (changeSize) updateFilterSizes(viewWidth, viewHeight, 1f);
        if (source.bitmap != null) updateRatio();
        // The source's own MVP matrix positions the image; if loadTexture returns -1, only the
        // cleared background shows.
        drawWithBackground(source.getMvpMatrix(), loadTexture(), flipMatrix, framebuffer);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The clear colour is applied here only when no processBitmap run is in progress.
        if (!processing) {
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        }
        SurfaceCallback callback = surfaceCallback;
        if (callback != null) callback.onCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A GL10 hash that differs from an earlier one is treated as a new context, so all filters
        // are released and recreated. ratio is reset to -1 so the next updateRatio reaches the new
        // colour and blur filters. The first call only creates filters, and later calls with the
        // same context create only the slots still empty.
        boolean needCreateFilter = (lastGlHash != 0 && lastGlHash != gl.hashCode());
        lastGlHash = gl.hashCode();
        createFilters(needCreateFilter);
        if (needCreateFilter) ratio = -1;
        // The framebuffer is dropped so onDrawFrame recreates it at the new size, which also
        // triggers updateFilterSizes.
        releaseFramebuffer();
        viewWidth = width;
        viewHeight = height;
        viewRect.set(0, 0, viewWidth, viewHeight);
        renderEnabled = true;
        if (!processing) GLES20.glViewport(0, 0, width, height);
        SurfaceCallback callback = surfaceCallback;
        if (callback != null) callback.onChanged(width, height);
    }

    public void onDetach() {
    }

    /**
     * Releases the filter programs and the framebuffer; filters come back only at the next
     * onSurfaceChanged, since createFilters is called nowhere else.
     */
    public void reset() {
        releaseFilters(true);
        releaseFramebuffer();
    }


    /**
     * colorFilter and blurFilter are also stored in slots 14 and 13. The groups are kept only as
     * fields, and drawFilters puts beautyGroup's current filter into slot 3.
     */
    private DynamicColorFilter colorFilter;//滤镜
    private MakeUpFilterGroup makeUpGroup;
    private IBeautyData beautyData;
    private IShapeData shapeData;
    private BeautyFilterGroup beautyGroup;//美颜磨皮
    private BeautifyFilterGroup shapeGroup; //美型

    /**
     * Every call in this class passes scale 1f. Width and height are the view size for preview and
     * the bitmap size in processBitmap.
     */
    private void updateFilterSizes(int width, int height, float scale) {
        if (filters != null) {
            for (int i = 0, size = filters.size(); i < size; i++) {
                AbstractFilter filter = filters.valueAt(i);
                if (filter != null) {
                    filter.setRenderScale(scale);
                    filter.setViewSize(width, height);
                }
            }
        }
        if (beautyGroup != null) {
            beautyGroup.setRenderScale(scale);
            beautyGroup.setViewSize(width, height);
        }
        if (shapeGroup != null) {
            shapeGroup.setRenderScale(scale);
            shapeGroup.setViewSize(width, height);
        }
        if (makeUpGroup != null) {
            makeUpGroup.setRenderScale(scale);
            makeUpGroup.setViewSize(width, height);
        }
        if (blurFilter != null) {
            blurFilter.setRenderScale(scale);
            blurFilter.setViewSize(width, height);
        }
        if (colorFilter != null) {
            colorFilter.setRenderScale(scale);
            colorFilter.setViewSize(width, height);
        }
        if (compositeGroup != null) {
            compositeGroup.setRenderScale(scale);
            compositeGroup.setViewSize(width, height);
        }
    }

    // ---------------------------------------------------------------

    private void createFilters(boolean releaseFirst) {
        // Creates only the slots that are empty, so repeated calls on the same context keep
        // existing filters. Each construction has its own try, so a failing filter leaves its slot
        // empty and drawFilters skips it.
        if (releaseFirst) {
            releaseFilters(true);
        }
        // MapKey:
        // 0:default
        // 1:exposure
        // 3:beauty-skin
        // 8:makeupMouth
        // 10:shape
        // 11:croper
        // 13:circleBlur
        // 14:colorFilter
        // 19:displayFilter

        if (getFilter(0) == null) {
            try {
                DefaultProgramFilter filter = new DefaultProgramFilter(context);
                putFilter(0, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getFilter(19) == null) {
            try {
                RenderFilter filter = new RenderFilter(this, context);
                putFilter(19, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (compositeGroup == null) {
            try {
                compositeGroup = new CompositeFilterGroup(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // beautyGroup's filter is not put into a slot here; drawFilters puts it into slot 3 when
        // filterIsChange reports a change.
        if (beautyGroup == null) {
            try {
                beautyGroup = new BeautyFilterGroup(context);
                beautyGroup.changeFilterById(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getFilter(14) == null) {
            try {
                colorFilter = new DynamicColorFilter(context);
                colorFilter.setNeedInitAllBeforeDraw(true);
                putFilter(14, colorFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getFilter(13) == null) {
            try {
                blurFilter = new CircleBlurFilter(context);
                putFilter(13, blurFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 用来处理美型和美妆效果的
        AbstractFilter shapeFilter = getFilter(10);
        // shapeGroup is built only together with a new slot-10 filter. If BeautifyFilterV3 fails,
        // shapeFilter stays null and no group is made; if only the group fails, setFilterGroups
        // receives null.
        if (shapeFilter == null) {
            try {
                shapeFilter = new BeautifyFilterV3(context);
                putFilter(10, shapeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shapeFilter != null && shapeGroup == null) {
                try {
                    shapeGroup = new BeautifyFilterGroup(context);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                shapeFilter.setFilterGroups(shapeGroup);
            }
        }
        // makeUpGroup supplies slot 8 through preInitFilter(7); setBeautyData later sets teeth
        // whitening on whichever mouth filter type ends up there.
        if (makeUpGroup == null) {
            try {
                makeUpGroup = new MakeUpFilterGroup(context);
                DefaultFilter filter = makeUpGroup.preInitFilter(7);
                if (filter != null) {
                    putFilter(8, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getFilter(1) == null) {
            try {
                ExposureFilter filter = new ExposureFilter(context);
                putFilter(1, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFilter(17);
        if (getFilter(11) == null) {// 裁切功能
            try {
                CropFilter filter = new CropFilter(context, 0.028f);
                putFilter(11, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * totally also releases GL programs, while false only drops references. Every filter and group
     * field is nulled either way, so createFilters builds fresh instances.
     */
    private void releaseFilters(boolean totally) {
        if (filters != null) {
            if (totally) {
                for (int i = 0, size = filters.size(); i < size; i++) {
                    AbstractFilter filter = filters.valueAt(i);
                    if (filter != null) {
                        filter.releaseProgram();
                    }
                }
            }
            filters.clear();
        }
        if (compositeGroup != null) {
            compositeGroup = null;
        }
        if (colorFilter != null) {
            if (totally) colorFilter.releaseProgram();
            colorFilter = null;
        }
        if (blurFilter != null) {
            if (totally) blurFilter.releaseProgram();
            blurFilter = null;
        }
        if (beautyGroup != null) {
            beautyGroup.release(totally);
            beautyGroup = null;
        }
        if (shapeGroup != null) {
            shapeGroup.release(totally);
            shapeGroup = null;
        }
        if (makeUpGroup != null) {
            makeUpGroup.release(totally);
            makeUpGroup = null;
        }
    }

    private void setClearColor(float r, float g, float b, float a) {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    /**
     * A missing slot is ignored.
     */
    private void setFilterEnabled(int key, boolean enable) {
        AbstractFilter filter = getFilter(key);
        if (filter != null) {
            filter.setFilterEnable(enable);
        }
    }

    private AbstractFilter getMainFilter() {
        AbstractFilter main = getFilter(19);
        return main;
    }

    /**
     * SparseArray.get returns null for a missing key, so callers only need a null check.
     */
    private AbstractFilter getFilter(int key) {
        if (filters != null && filters.size() != 0) {
            return filters.get(key);
        }
        return null;
    }

    private void putFilter(Integer key, AbstractFilter filter) {
        if (filters != null) {
            filters.put(key, filter);
        }
    }

    /**
     * Maps a resource id to a slot-like number. 0 gives 11, and ids 1066300 to 1066309 give 1 to
     * 10 (1066305 − 1066299 = 6). 2000000 maps to itself, and every other id gives 11.
     */
    private int mapResIdToFilter(int resId) {
        if (resId == 0) {
            return 11;
        }
        if (resId >= 1066300 && resId <= 1066309) {
            return resId - 1066299;
        }
        if (resId == 2000000) {
            return resId;
        } else {
            return 11;
        }
    }

    /**
     * skipBeauty turns off every slot switched through here. Crop (slot 11) and slots never
     * switched in drawFilters, such as 0 and 19, are left alone.
     */
    private boolean shouldEnableBeauty(boolean enable) {
        return enable && !skipBeauty;
    }

    /**
     * Caches the blend state, so repeated calls with the same value make no GL calls. When on,
     * colour is src + dst × (1 − srcAlpha), which is premultiplied-alpha over, alpha is src + dst,
     * and depth writes are off.
     */
    private void applyBlend(boolean enable) {
        if (enable != blendEnabled) {
            blendEnabled = enable;
            if (enable) {
                GLES20.glDepthMask(false);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
                GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
            } else {
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glDepthMask(true);
            }
        }
    }


    /**
     * Clears the currently bound framebuffer before running the chain; both preview and processing
     * draw through here.
     */
    private void drawWithBackground(float[] mvp, int textureId, float[] flip, GLFramebuffer dstFbo) {
        clearBackground();
        drawFilters(mvp, textureId, flip, dstFbo);
    }


    /**
     * Creates the framebuffer when it is absent or its size no longer matches, and returns true
     * only when it created one. A zero or negative size does nothing and returns false.
     */
    private boolean updateFramebuffer(int width, int height, boolean reset) {
        if (width > 0 && height > 0) {
            if (reset) {
                releaseFramebuffer();
            } else if (framebuffer != null) {
                if (framebuffer.getWidth() != width || framebuffer.getHeight() != height) {
                    releaseFramebuffer();
                }
            }
            if (framebuffer == null) {
                framebuffer = new GLFramebuffer(5, width, height);
                framebuffer.setClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
                return true;
            }
        }
        return false;
    }

    private boolean skipBeauty;

    public void setSkipBeauty(final boolean skip) {
        skipBeauty = skip;
    }

    /**
     * Runs the filters in ascending slot order. Each filter with an enabled successor draws into
     * the next buffer of dstFbo; the first one without a successor draws to the screen and ends
     * the pass. Slot 0 is drawn whether or not it is enabled, because only successors are checked.
     */
    private void drawFilters(float[] mvp, int textureId, float[] flip, GLFramebuffer dstFbo) {
        if (textureId == -1) {
            return;
        }
        final FloatBuffer vArray = quad.getVertexArray();
        final int vCount = quad.getVertexCount();
        final int vStride = quad.getVertexStride();
        final int cStride = quad.getCoordsPerVertex();
        final FloatBuffer tArray = quad.getTexCoordArray();
        final int tStride = quad.getTexCoordStride();

        // Slot 3 is refilled only when beautyGroup reports a change, and the current beauty params
        // are applied to the new filter.
        if (beautyGroup != null && beautyGroup.filterIsChange()) {
            // 更新美颜实例
            putFilter(3, beautyGroup.getFilter());
            if (this.beautyData != null) {
                beautyGroup.setBeautyParams(beautyData.getSmoothSkin(), beautyData.getSkinWhitening());
            }
        }

        if (filters == null || filters.size() == 0) {
            return;
        }
        // !(x <= 0) is true for any positive value and for NaN, so smoothSkin 0 with whitening 0.3
        // still enables slot 3.
        boolean needBeauty = beautyData != null && (!(beautyData.getSmoothSkin() <= 0) || !(beautyData.getSkinWhitening() <= 0));
        boolean needBright = beautyData != null && beautyData.getTeethWhitening() > 0;
        boolean needShape = shapeData != null;
        boolean needBlur = blurEnabled;
        setFilterEnabled(3, shouldEnableBeauty(needBeauty)); // 美肤
        setFilterEnabled(8, shouldEnableBeauty(needBright)); //嘴巴美妆
        setFilterEnabled(10, shouldEnableBeauty(needShape)); //美型
        setFilterEnabled(14, shouldEnableBeauty(true)); //滤镜
        setFilterEnabled(1, shouldEnableBeauty(true));
        setFilterEnabled(17, shouldEnableBeauty(false));
        setFilterEnabled(13, shouldEnableBeauty(needBlur)); //虚化
        setFilterEnabled(11, cropEnabled);
        // glViewport takes width and height; both rects start at 0,0, so right and bottom are the
        // sizes.
        if (processing) {
            GLES20.glViewport(videoRect.left, videoRect.top, videoRect.right, videoRect.bottom);
        } else {
            GLES20.glViewport(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
        }
        // Face coordinates are fitted to the view from the scaled image size and margins only in
        // preview; processBitmap has already installed faces detected on its own bitmap.
        FaceDataHelper.getInstance().checkAndConvertData();
        if (source != null && source.bitmap != null && !processing) {
            FaceDataHelper.getInstance().update(source.scaledWidth, source.scaledHeight, viewWidth, viewHeight, source.marginX, source.marginY);
        }
        // Each preview frame starts from a reset framebuffer with clearing enabled.
        if (dstFbo != null && !processing) {
            dstFbo.setDoClearMask(true);
            dstFbo.reset();
        }
        AbstractFilter filter, pre;
        boolean bound;
        // Slots above 19 are never drawn. step caps the loop at 20 iterations, and since i only
        // grows, each slot is visited at most once.
        int filterCount = 20;
        // after drawing into the framebuffer, continue with the next enabled filter
        int i = 0;
        for (int step = 0; step < filterCount && i <= filterCount && renderEnabled; step++) {
            filter = getFilter(i);
            if (filter == null) {
                i++;
                continue;
            }
            bound = false;
            // Finds the next enabled slot after i. Only then is the filter told to render into
            // dstFbo, and slot 14 also gets compositeGroup attached.
            int j = i + 1;
            for (; j < filterCount && j <= filterCount && renderEnabled; j++) {
                pre = getFilter(j);
                if (pre == null || !pre.isFilterEnable() || dstFbo == null) {
                    continue;
                }
                filter.setFramebuffer(dstFbo);
                if (i == 14) {
                    filter.setFilterGroups(compositeGroup);
                }
                bound = dstFbo.bindNext(true);
                break;
            }
            applyBlend(filter.isNeedBlend());
            // Only slot 0 samples the uploaded bitmap, so it alone gets the source MVP and the
            // vertical flip; later filters read framebuffer textures and use identity.
            final float[] matrix = i == 0 ? mvp : identityMatrix;
            final float[] texMatrix = i == 0 ? flip : identityMatrix;
            // Read after bindNext, so it is the texture dstFbo reports as previous at that point.
            // With no framebuffer, or an id below 1, the source texture is used.
            final int preTex = getPreviousTexture(textureId, dstFbo);
            // No successor or a failed bind makes this filter the last. The default framebuffer is
            // bound explicitly only when i is not 0, the viewport is set again, and the pass ends
            // after blending is switched off.
            if (!bound) {
                if (dstFbo != null) {
                    dstFbo.setHasBind(false);
                }
                if (i != 0) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                if (processing) {
                    GLES20.glViewport(videoRect.left, videoRect.top, videoRect.right, videoRect.bottom);
                } else {
                    GLES20.glViewport(viewRect.left, viewRect.top, viewRect.right, viewRect.bottom);
                }
                if (filter != null) {
                    filter.onDraw(matrix, vArray, 0,
                            vCount, cStride, vStride, texMatrix,
                            tArray, preTex, tStride);
                }
                applyBlend(false);
                return;
            } else {
                if (filter != null) {
                    filter.onDraw(matrix, vArray, 0,
                            vCount, cStride, vStride, texMatrix,
                            tArray, preTex, tStride);
                }
            }
            // Jumps straight to the successor found above, skipping disabled slots.
            i = j;
        }
        // Leaves blending off for the next frame and for readbacks.
        applyBlend(false);

    }


    private int getPreviousTexture(int textureId, GLFramebuffer framebuffer) {
        int result = textureId;
        if (framebuffer != null) {
            int id = framebuffer.getPreviousTextureId();
            result = id >= 1 ? id : textureId;
        }
        return result;
    }

    /**
     * Read on the next drawFilters pass, which switches slot 11 on or off.
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * Applied to the stored colour resource and pushed to the filter only when that resource is an
     * IColorFilterResImpl. The flag is also kept for later setColorFilterRes calls.
     */
    public void setVignette2(boolean vignette) {
        this.vignetteEnabled = vignette;
        if (colorFilterRes instanceof IColorFilterResImpl) {
            ((IColorFilterResImpl) colorFilterRes).setVignette(vignette);
            if (colorFilter != null) {
                colorFilter.setFilterData(colorFilterRes);
            }
        }
    }

    /**
     * Offset x is the image's height-to-width ratio, e.g. 1440 / 1080 = 1.333, and y and w are 0.
     * Without a source bitmap only the resource is set.
     */
    public void setWaterMark(IWaterMarkRes resource) {
        AbstractFilter filter = getMainFilter();
        if (filter instanceof DisplayFilter) {
            DisplayFilter displayFilter = (DisplayFilter) filter;
            displayFilter.setWaterMarkRes(resource);
            if (source != null && source.bitmap != null) {
                float x = source.scaledHeight * 1f / source.scaledWidth;
                float y = 0f, w = 0f;
                displayFilter.setVideoWaterMarkOffset(x, y, w);
            }
        }
    }

    /**
     * A null value changes no filter parameters, but drawFilters then disables slots 3 and 8
     * because needBeauty and needBright become false. Teeth whitening goes to whichever of four
     * mouth filter types holds slot 8.
     */
    public void setBeautyData(IBeautyData beautyData) {
        this.beautyData = beautyData;
        if (this.beautyData != null) {
            if (beautyGroup != null) {
                beautyGroup.setBeautyParams(beautyData.getSmoothSkin(), beautyData.getSkinWhitening());
            }
            AbstractFilter filter = getFilter(8);
            if (filter instanceof WhitenTeethFilter) {
                ((WhitenTeethFilter) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
            } else if (filter instanceof MakeUpMouth) {
                ((MakeUpMouth) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
            } else if (filter instanceof MakeUpMouthV2) {
                ((MakeUpMouthV2) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
            } else if (filter instanceof MouthTeethFilter) {
                ((MouthTeethFilter) filter).setWhitenTeethParams(beautyData.getTeethWhitening());
            }
            filter = getFilter(10);
            if (filter instanceof BeautifyFilterV3) {
                ((BeautifyFilterV3) filter).setMakeUpsData(beautyData);
            }
        }
    }

    /**
     * drawFilters enables slot 10 whenever shapeData is non-null; null leaves the filter's last
     * shape data in place but disables it.
     */
    public void setShapeData2(IShapeData shapeData) {
        this.shapeData = shapeData;
        if (this.shapeData != null) {
            AbstractFilter filter = getFilter(10);
            if (filter instanceof BeautifyFilterV3) {
                ((BeautifyFilterV3) filter).setShapeData(shapeData);
            }
        }
    }

    private IColorFilterRes colorFilterRes;


    /**
     * The resource is stored even when colorFilter does not exist yet, so setVignette2 can still
     * update it. The current vignette flag is written into it before it reaches the filter.
     */
    public void setColorFilterRes(IColorFilterRes resource) {
        this.colorFilterRes = resource;
        if (colorFilter != null && resource != null) {
            if (resource instanceof IColorFilterResImpl) {
                ((IColorFilterResImpl) resource).setVignette(vignetteEnabled);
            }
            int mapResId = mapResIdToFilter(resource.getResId());
            if (mapResId == 11) {
                if (resource.getFilterData() != null && resource.getFilterData().length >= 1) {
                    if (resource.getFilterData()[0] != null) {
                        resource.getFilterData()[0].getRes();
                    }
                }
            }
            colorFilter.setFilterData(resource);
        }
    }

    public void setFilterAlpha(int alpha) {
        if (colorFilter != null) {
            colorFilter.setFilterAlpha(alpha);
        }
    }

    /**
     * Read by drawFilters each frame to switch slot 13.
     */
    public void setCircleBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
    }

    /**
     * Sets exposure on the slot-1 ExposureFilter; nothing happens if that slot is empty or holds
     * another type.
     */
    public void setSkinSmoothStrength(float percent) {
        AbstractFilter filter = getFilter(1);
        if (filter instanceof ExposureFilter) {
            ((ExposureFilter) filter).setExposure(percent);
        }
    }

    private CircleBlurFilter blurFilter;

    /**
     * Replaces the face list held by the FaceDataHelper singleton, the same instance used by
     * processBitmap and release.
     */
    public void setFaceData2(ArrayList<FaceData> faceData) {
        FaceDataHelper.getInstance().setFaceData(faceData);
    }

    private CompositeFilterGroup compositeGroup;
}
