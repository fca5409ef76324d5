/*
 * Runs one image texture through an ordered chain of GL filters, covering exposure, beauty, teeth,
 * face shape, crop, circular blur, colour and display, and draws the result to the current
 * surface. The constructor builds the filters into a map keyed by slot number, following the flags
 * in GLBgRenderInfo. The setters then push beauty, shape, colour and orientation parameters into
 * the matching filters. Callers set the surface size, create the framebuffer and optionally set
 * image info before drawFrame, because drawing uses the stored size and draws nothing without a
 * framebuffer. Filters pass their output to one another through one shared GLFramebuffer, and the
 * final filter draws to the default framebuffer.
 */
package cn.garmevio.image;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import cn.garmevio.gldraw2.ExposureFilter;

import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.CropFilter;
import com.elnenor.gl.filter.DisplayFilter;
import com.elnenor.gl.filter.base.AbstractFilter;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.beauty.BeautyFilterV3;
import com.elnenor.gl.filter.color.CircleBlurFilter;
import com.elnenor.gl.filter.color.DynamicColorFilter;
import com.elnenor.gl.filter.composite.CompositeFilterGroup;
import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.makeup.MakeUpFilterGroup;
import com.elnenor.gl.filter.makeup.MakeUpMouth;
import com.elnenor.gl.filter.makeup.MakeUpMouthV2;
import com.elnenor.gl.filter.shape.BeautifyFilter;
import com.elnenor.gl.filter.shape.BeautifyFilterGroup;
import com.elnenor.gl.filter.shape.WhitenTeethFilter;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GLBgRenderManger {

    /**
     * Slot keys into the filters map; drawFilters visits slots in ascending order, so each number
     * is also the filter's position in the chain, for example exposure (1) is drawn before colour
     * (8).
     */
    private final int SLOT_DEFAULT = 0;
    private final int SLOT_EXPOSURE = 1;
    private final int SLOT_SECOND = 2;
    private final int SLOT_BEAUTY = 3;
    private final int SLOT_TEETH = 4;
    private final int SLOT_SHAPE = 5;
    private final int SLOT_CROP = 6;
    private final int SLOT_BLUR = 7;
    private final int SLOT_COLOR = 8;
    private final int SLOT_NINTH = 9;
    private final int SLOT_DISPLAY = 10;
    private final int SLOT_BEAUTIFY = 11;

    private Context context;
    private GLBgRenderInfo renderInfo;
    /**
     * Position matrix handed to every filter; it is set to identity and never changed here.
     */
    private float[] mvpMatrix;
    /**
     * defaultMatrix is the identity texture matrix used by all slots except default and display,
     * which take the caller's transform; filterMatrix holds whichever of the two the current
     * filter gets.
     */
    private float[] defaultMatrix;
    private float[] filterMatrix;
    private final Drawable2d drawable = new Drawable2d();

    /**
     * Slot number to filter. The default filter object is stored under both SLOT_DEFAULT and
     * SLOT_DISPLAY, so it can run first and again last in the chain.
     */
    private HashMap<Integer, AbstractFilter> filters;

    /**
     * Helper groups: the makeup group supplies the teeth-slot filter, the beautify group is
     * attached to the shape filter, and the colour group is attached to the colour filter when it
     * draws into the framebuffer.
     */
    private CompositeFilterGroup colorFilterGroup;
    private MakeUpFilterGroup makeUpGroup;
    private BeautifyFilterGroup beautifyGroup;

    private IBeautyData beautyData;
    private IShapeData shapeData;
    private int surfaceWidth, surfaceHeight;
    /**
     * Flags read on each draw: exposureToDraw gates the exposure slot and vignetteEnabled gates
     * the colour slot, while blendEnabled caches the GL blend state so setBlendEnabled only issues
     * GL calls when it changes.
     */
    private boolean exposureToDraw;
    private boolean vignetteEnabled;
    private boolean defaultFilterToDraw;
    private boolean blendEnabled;

    /**
     * Shared offscreen target; while it is null, drawFilters draws no filter.
     */
    private GLFramebuffer framebuffer;

    public GLBgRenderManger(Context context, GLBgRenderInfo info) {
        this.context = context;
        this.renderInfo = info;
        mvpMatrix = new float[16];
        Matrix.setIdentityM(mvpMatrix, 0);
        defaultMatrix = new float[16];
        Matrix.setIdentityM(defaultMatrix, 0);
        filters = new HashMap<>();
        // A null info is replaced by defaults with beauty, shape, crop, blur and colour filters
        // turned on, so renderInfo is non-null from here on.
        if (renderInfo == null) {
            renderInfo = new GLBgRenderInfo();
            renderInfo.mBeautyEnable = true;
            renderInfo.mBeautyShapeEnable = true;
            renderInfo.mCropEnable = true;
            renderInfo.mBlurEnable = true;
            renderInfo.mColorFilterEnable = true;
        }
        initFilters();
    }

    public GLBgRenderManger(Context context) {
        this(context, null);
    }

    /**
     * Creates each missing filter once; the getFilter checks mean a repeated call adds nothing.
     * Each construction sits in a try/catch, so a failure only leaves that slot empty and the
     * chain skips it. The default and exposure filters are always attempted; the others depend on
     * renderInfo flags.
     */
    private void initFilters() {
        if (getFilter(SLOT_DEFAULT) == null) {
            try {
                // Anonymous subclass that routes program creation to createProgram2.
                DefaultFilter f = new DefaultFilter(context) {
                    @Override
                    protected int createProgram(Context context) {
                        return super.createProgram2(context);
                    }
                };
                // The same instance also fills the display slot, which is why initDisplayFilter
                // normally finds that slot occupied.
                putFilter(SLOT_DEFAULT, f);
                putFilter(SLOT_DISPLAY, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (renderInfo.mBeautyEnable) {
            AbstractFilter f1 = getFilter(SLOT_BEAUTY);
            if (f1 == null) {
                DefaultFilter f;
                try {
                    f = new BeautyFilterV3(context);
                    putFilter(SLOT_BEAUTY, f);
                } catch (Exception e) {
                    e.printStackTrace();
                    f = null;
                }
                // f is reused here: whatever happened to the beauty filter, only the makeup
                // group's pre-initialised filter decides what goes into the teeth slot.
                if (makeUpGroup == null) {
                    try {
                        makeUpGroup = new MakeUpFilterGroup(context);
                        f = makeUpGroup.preInitFilter(3);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        makeUpGroup = null;
                        f = null;
                    }
                    // if the makeup group fails, the teeth slot is left empty
                    if (f != null) {
                        putFilter(SLOT_TEETH, f);
                    }
                }

                // Applies the initial beauty parameters now that the beauty and teeth filters
                // exist.
                setBeautyData(renderInfo.mBeautyData);
            }

        }

        if (renderInfo.mBeautyShapeEnable) {
            AbstractFilter f = getFilter(SLOT_SHAPE);
            if (f == null) {
                try {
                    f = new BeautifyFilter(context);
                    putFilter(SLOT_SHAPE, f);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (f != null) {
                    if (beautifyGroup == null) {
                        try {
                            beautifyGroup = new BeautifyFilterGroup(context);
                            beautifyGroup.preInitFilter(10);
                            beautifyGroup.preInitFilter(11);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            beautifyGroup = null;
                        }
                        // Runs even when the group failed, in which case the shape filter is given
                        // a null group.
                        f.setFilterGroups(beautifyGroup);
                    }
                }

                // Pushes the initial shape data into the newly created filter.
                setShapeData(renderInfo.mShapeData);
            }
        }

        if (renderInfo.mCropEnable) {
            AbstractFilter f1 = getFilter(SLOT_CROP);
            if (f1 == null) {
                try {
                    CropFilter f = new CropFilter(context, 0.028f);
                    putFilter(SLOT_CROP, f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (renderInfo.mBlurEnable) {
            AbstractFilter f1 = getFilter(SLOT_BLUR);
            if (f1 == null) {
                try {
                    CircleBlurFilter f = new CircleBlurFilter(context);
                    putFilter(SLOT_BLUR, f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The colour slot is built when a dark-mode value other than -1 is given or colour
        // filtering is enabled.
        if (renderInfo.mFilterDarkEnable != -1 || renderInfo.mColorFilterEnable) {
            AbstractFilter f1 = getFilter(SLOT_COLOR);
            if (f1 == null) {
                try {
                    DynamicColorFilter f = new DynamicColorFilter(context);
                    f1 = f;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The filter is told to initialise everything before drawing before it goes into
                // the map; a failed construction leaves the slot empty.
                if (f1 != null) {
                    ((DynamicColorFilter) f1).setNeedInitAllBeforeDraw(true);
                    putFilter(SLOT_COLOR, f1);
                }
                if (colorFilterGroup == null) {
                    try {
                        colorFilterGroup = new CompositeFilterGroup(context);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        colorFilterGroup = null;
                    }
                }
                // Applying the resource here also sets vignetteEnabled, which decides whether this
                // slot draws.
                setColorFilterRes(renderInfo.mColorFilterRes);
            }
        }

        // Exposure is created regardless of flags; whether it draws is decided by exposureToDraw,
        // seeded from renderInfo together with the exposure value.
        AbstractFilter f2 = getFilter(SLOT_EXPOSURE);
        if (f2 == null) {
            try {
                f2 = new ExposureFilter(context);
                putFilter(SLOT_EXPOSURE, f2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (f2 != null && renderInfo != null) {
            if (f2 instanceof ExposureFilter) {
                exposureToDraw = renderInfo.mIsExposureToDraw;
                ((ExposureFilter) f2).setExposure(renderInfo.mExposureValue);
            }
        }

    }

    /**
     * Adds a DisplayFilter sized to the current surface only when the display slot is empty, which
     * after the constructor is the case only if the default filter could not be built.
     */
    private void initDisplayFilter() {
        AbstractFilter f1 = getFilter(SLOT_DISPLAY);
        if (f1 == null) {
            try {
                DisplayFilter f = new DisplayFilter(context);
                f.setViewSize(surfaceWidth, surfaceHeight);
                putFilter(SLOT_DISPLAY, f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both helpers tolerate the null map left by release: put does nothing and get returns null.
     */
    private void putFilter(Integer key, AbstractFilter f) {
        if (filters != null) {
            filters.put(key, f);
        }
    }

    private AbstractFilter getFilter(Integer key) {
        return filters == null ? null : filters.get(key);
    }

    /**
     * Returns false when the slot is empty, since there is no filter to switch.
     */
    private boolean setFilterEnable(Integer key, boolean enable) {
        AbstractFilter f = getFilter(key);
        if (f != null) {
            f.setFilterEnable(enable);
            return true;
        }
        return false;
    }

    /**
     * @param width  surface宽
     * @param height surface高
     */
    public void setSurfaceSize(int width, int height) {
        // Non-positive sizes are ignored and the previous size is kept.
        if (width <= 0 || height <= 0)
            return;
        surfaceWidth = width;
        surfaceHeight = height;
        // Every filter in the map and every helper group receives the new size.
        if (filters != null) {
            Iterator<Map.Entry<Integer, AbstractFilter>> it = filters.entrySet().iterator();
            Map.Entry<Integer, AbstractFilter> entry;
            AbstractFilter f;
            while (it.hasNext()) {
                entry = (Map.Entry<Integer, AbstractFilter>) it.next();
                f = entry.getValue();
                if (f != null) {
                    ((AbstractFilter) f).setViewSize(surfaceWidth, surfaceHeight);
                }
            }
        }
        if (makeUpGroup != null) {
            makeUpGroup.setViewSize(surfaceWidth, surfaceHeight);
        }
        if (beautifyGroup != null) {
            beautifyGroup.setViewSize(surfaceWidth, surfaceHeight);
        }
        if (colorFilterGroup != null) {
            colorFilterGroup.setViewSize(surfaceWidth, surfaceHeight);
        }
    }

    /**
     * Replaces any previous framebuffer at the new size; non-positive sizes keep the current one.
     */
    public void initGLFramebuffer(int width, int height) {
        if (width > 0 && height > 0) {
            if (framebuffer != null) {
                framebuffer.destroy();
            }
            framebuffer = new GLFramebuffer(5, width, height);
        }
    }

    /**
     * 设置输出图像信息
     *
     * @param imgInfo 输出图像信息
     */
    public void setImgInfo(GLImgInfo imgInfo) {
        // Derives the colour filter's aspect ratio, quarter-turn orientation and row offset; both
        // the fallback ratio and the offset read the surface size, so setSurfaceSize must come
        // first.
        float outRatio = 0.0f;
        int orientation = 0, yOffset = 0;
        if (imgInfo != null) {
            if (imgInfo.outRatio > 0) {
                // Inverts imgInfo.outRatio, so a value of 2.0 becomes 0.5 here.
                outRatio = 1.0f / imgInfo.outRatio;
            }
            // Turns a degree count into quarter-turn steps in the opposite direction: 90 gives 270
            // / 90 = 3, 270 gives 1, and 0 gives (360 % 360) / 90 = 0.
            orientation = ((360 - imgInfo.screenRotate) % 360) / 90;
            // The offset is a fraction of the surface height, e.g. 0.1 on a 1920-high surface
            // gives 192 rows.
            yOffset = Math.round(imgInfo.yOffset * surfaceHeight);
        }
        // A missing or non-positive ratio falls back to surface width over height.
        if (outRatio <= 0) {
            outRatio = 1.f * surfaceWidth / surfaceHeight;
        }
        setRatioAndOrientation2(outRatio, orientation, yOffset);
        // Ratios narrower than 9:16 (0.5625), such as the 0.5 from the example above, ask for a
        // display filter.
        if (outRatio < 9f / 16) {
            initDisplayFilter();
        }
    }

    /**
     * @param textureId 输入纹理id
     * @param transform 变换矩阵
     */
    public void drawFrame(int textureId, float[] transform) {
        // Feeds the full-frame quad from drawable, the caller's texture and its transform into the
        // filter chain.
        drawFilters(mvpMatrix, drawable.getVertexArray(), 0, drawable.getVertexCount(),
                drawable.getCoordsPerVertex(), drawable.getVertexStride(),
                transform, drawable.getTexCoordArray(), textureId, drawable.getTexCoordStride());
    }

    /**
     * The framebuffer's previous texture is used when its id is at least 1; otherwise the caller's
     * texture is returned.
     */
    private int resolveTexture(int defaultTexture) {
        if (framebuffer != null) {
            int framebufferTexture = framebuffer.getPreviousTextureId();
            if (framebufferTexture >= 1) {
                return framebufferTexture;
            }
        }
        return defaultTexture;
    }

    private void drawFilters(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexOffset, int vertexCount,
                             int coordsPerVertex, int vertexStride,
                             float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        AbstractFilter f;

        // Enable states are recomputed from the current data each frame. Only these five slots are
        // toggled here; the other slots keep whatever state their filters already hold.
        setFilterEnable(SLOT_BEAUTY, beautyData != null && (beautyData.getSmoothSkin() > 0 || beautyData.getSkinWhitening() > 0));
        setFilterEnable(SLOT_TEETH, beautyData != null && beautyData.getTeethWhitening() > 0);
        setFilterEnable(SLOT_SHAPE, shapeData != null);
        setFilterEnable(SLOT_COLOR, vignetteEnabled);
        setFilterEnable(SLOT_EXPOSURE, exposureToDraw);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

        //设置人脸数据
        if (renderInfo != null) {
            // Face data goes into a shared singleton and is checked and converted before any
            // filter draws.
            FaceDataHelper.getInstance().setFaceData(renderInfo.mFaceData);
        }
        FaceDataHelper.getInstance().checkAndConvertData();
        // Example: with filters at slots 0, 3 and 10 enabled and the rest empty or disabled, slot
        // 0 draws offscreen with the caller's transform. Slot 3 then reads that output and draws
        // offscreen, and slot 10 finds no later slot and draws to the screen.
        Integer filterIndex = SLOT_DEFAULT;
        Integer nextFilterIndex = 0;
        // Without a framebuffer no filter is drawn.
        if (framebuffer != null) {
            framebuffer.reset();
            // Walks slots from 0. Each pass draws at most one filter and then either moves to the
            // next slot or jumps to the next enabled one, so at most 11 filters are drawn.
            for (int i = 0; i < 11 && filterIndex <= 11; i++) {
                f = (AbstractFilter) filters.get(filterIndex);
                // Only the following filter's enable flag is checked; the current filter is passed
                // to onDraw whatever its own flag.
                if (f != null) {
                    boolean hasNext = false;
                    nextFilterIndex = filterIndex + 1;
                    // Finds the first enabled filter after this one; j and nextFilterIndex rise
                    // together and j stays below 11, so only slots up to 10 are searched.
                    for (int j = filterIndex + 1; j < 11 && nextFilterIndex <= 11; j++) {
                        AbstractFilter nextFilter = (AbstractFilter) filters.get(nextFilterIndex);
                        if (nextFilter != null && nextFilter.isFilterEnable() && framebuffer != null) {
                            hasNext = true;
                            // When a later filter exists, the filter in these slots is given the
                            // framebuffer; the colour filter also receives the colour group first.
                            if (filterIndex == SLOT_BEAUTY) {
                                f.setFramebuffer(framebuffer);
                            } else if (filterIndex == SLOT_TEETH) {
                                f.setFramebuffer(framebuffer);
                            } else if (filterIndex == SLOT_SHAPE) {
                                f.setFramebuffer(framebuffer);
                            } else if (filterIndex == SLOT_COLOR) {
                                f.setFilterGroups(colorFilterGroup);
                                f.setFramebuffer(framebuffer);
                            } else if (filterIndex == SLOT_EXPOSURE) {
                                f.setFramebuffer(framebuffer);
                            } else if (filterIndex == SLOT_SECOND) {
                                f.setFramebuffer(framebuffer);
                            }
                            break;
                        }
                        nextFilterIndex++;
                    }
                    // bindNext has the final say: if it reports false, this filter is treated as
                    // the last one.
                    hasNext = hasNext ? framebuffer.bindNext(true) : hasNext;
                    // Blending follows each filter's own need.
                    setBlendEnabled(f.isNeedBlend());
                    filterMatrix = defaultMatrix;
                    // Only the default and display slots apply the caller's texture transform; all
                    // other slots use the identity.
                    if (filterIndex == SLOT_DEFAULT || filterIndex == SLOT_DISPLAY) {
                        filterMatrix = texMatrix;
                    }
                    int resolvedTextureId = resolveTexture(textureId);
                    // Last filter: unbinds to the default framebuffer and restores the viewport so
                    // it draws onto the surface, then ends the walk.
                    if (!hasNext) {
                        if (framebuffer != null) {
                            framebuffer.setHasBind(false);
                        }
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

                        f.onDraw(mvpMatrix, vertexBuffer, vertexOffset, vertexCount, coordsPerVertex, vertexStride,
                                filterMatrix, texBuffer, resolvedTextureId, texStride);
                        setBlendEnabled(false);
                        break;
                    } else {
                        f.onDraw(mvpMatrix, vertexBuffer, vertexOffset, vertexCount, coordsPerVertex, vertexStride,
                                filterMatrix, texBuffer, resolvedTextureId, texStride);
                        // Jumps straight to the enabled slot found above, skipping any empty or
                        // disabled slots between.
                        filterIndex = nextFilterIndex;
                    }
                } else {
                    filterIndex += 1;
                }
            }
        }
        // Leaves blending off however the walk ended.
        setBlendEnabled(false);
    }

    /**
     * Blending is premultiplied-alpha source-over for colour and additive for alpha, with depth
     * writes off while it is on.
     */
    private void setBlendEnabled(boolean enabled) {
        if (enabled != blendEnabled) {
            blendEnabled = enabled;
            if (blendEnabled) {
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
     * Frees the framebuffer and each filter's program, then drops the map, so later getFilter
     * calls return null and drawing skips every filter.
     */
    public void release() {
        mvpMatrix = null;
        defaultMatrix = null;
        filterMatrix = null;
        if (framebuffer != null) {
            framebuffer.destroy();
            framebuffer = null;
        }
        if (filters != null) {
            Iterator<Map.Entry<Integer, AbstractFilter>> it = filters.entrySet().iterator();
            Map.Entry<Integer, AbstractFilter> entry;
            AbstractFilter f;
            while (it.hasNext()) {
                entry = (Map.Entry<Integer, AbstractFilter>) it.next();
                f = entry.getValue();
                if (f != null) {
                    f.releaseProgram();
                }
            }
            filters.clear();
            filters = null;
        }
    }

    /**
     * Takes effect on the next drawFrame, which copies it into the exposure slot's enable flag.
     */
    public void setExposureToDraw(boolean exposureToDraw) {
        this.exposureToDraw = exposureToDraw;
    }

    public void setDefaultFilterToDraw(boolean toDraw) {
        defaultFilterToDraw = toDraw;
    }

    /**
     * 磨皮美白参数
     *
     * @param beautyData
     */
    public void setBeautyData(IBeautyData beautyData) {
        // A null value is stored and disables the beauty and teeth slots at the next draw, while
        // the filters keep their last parameters.
        this.beautyData = beautyData;
        if (this.beautyData != null) {
            AbstractFilter f = getFilter(SLOT_BEAUTY);
            // Smoothing maps 0..100 onto 0.1..1.0: 0 gives 10 / 100 = 0.1 and 100 gives (90 + 10)
            // / 100 = 1.0; whitening is divided by 100, so 50 gives 0.5.
            if (f != null && f instanceof BeautyFilterV3) {
                ((BeautyFilterV3) f).setBeautyParams(
                        (beautyData.getSmoothSkin() * 0.9f + 10) / 100f,
                        beautyData.getSkinWhitening() / 100f);
            }

            // The teeth slot can hold any of three filter types, depending on what the makeup
            // group supplied, so the teeth amount is passed by runtime type; any other type
            // receives nothing.
            f = getFilter(SLOT_TEETH);
            if (f != null && f instanceof WhitenTeethFilter) {
                ((WhitenTeethFilter) f).setWhitenTeethParams(this.beautyData.getTeethWhitening());
            } else if (f != null && f instanceof MakeUpMouth) {
                ((MakeUpMouth) f).setWhitenTeethParams(this.beautyData.getTeethWhitening());
            } else if (f != null && f instanceof MakeUpMouthV2) {
                ((MakeUpMouthV2) f).setWhitenTeethParams(this.beautyData.getTeethWhitening());
            }
        }
    }

    public void setShapeData(IShapeData shapeData) {
        // As with beauty data, a null value only disables the shape slot at draw time.
        this.shapeData = shapeData;
        if (this.shapeData != null) {
            AbstractFilter f = getFilter(SLOT_SHAPE);
            if (f != null && f instanceof BeautifyFilter) {
                ((BeautifyFilter) f).setShapeData(shapeData);
            }
        }
    }

    /**
     * A null resource changes nothing, not even vignetteEnabled.
     */
    public void setColorFilterRes(IColorFilterRes colorFilterRes) {
        if (colorFilterRes == null) {
            return;
        }
        // The colour slot is enabled when the first filter entry has a resource, when the resource
        // reports a vignette, or when renderInfo gives a dark-mode value.
        if (colorFilterRes.getFilterData() != null && colorFilterRes.getFilterData().length >= 1 && colorFilterRes.getFilterData()[0] != null && colorFilterRes.getFilterData()[0].getRes() != null) {
            vignetteEnabled = true;
        } else if (colorFilterRes.hasVignette() || (renderInfo != null && renderInfo.mFilterDarkEnable != -1)) {
            vignetteEnabled = true;
        } else {
            vignetteEnabled = false;
        }

        if (vignetteEnabled) {
            AbstractFilter f = getFilter(SLOT_COLOR);
            if (f != null) {
                // A dark-mode value of 1 is passed as true and any other value except -1 as false;
                // an alpha of -1 skips setFilterAlpha.
                if (renderInfo != null && renderInfo.mFilterDarkEnable != -1) {
                    ((DynamicColorFilter) f).setFilterData(colorFilterRes, renderInfo.mFilterDarkEnable == 1);
                } else {
                    ((DynamicColorFilter) f).setFilterData(colorFilterRes);
                }
                if (renderInfo != null && renderInfo.mFilterAlpha != -1) {
                    ((DynamicColorFilter) f).setFilterAlpha(renderInfo.mFilterAlpha);
                }
            }
        }
    }

    private void setRatioAndOrientation2(float ratio, int oritation, int rowOfst) {
        AbstractFilter f = getFilter(SLOT_COLOR);
        // The casts rely on these slots holding only the DynamicColorFilter and CircleBlurFilter
        // that initFilters puts there.
        if (f != null) {
            ((DynamicColorFilter) f).setRatioAndOrientation(ratio, oritation, rowOfst);
        }
        f = getFilter(SLOT_BLUR);
        if (f != null) {
            ((CircleBlurFilter) f).setOrientation(oritation);
        }
    }

    /**
     * Returns b only when it is chosen and not null, and a otherwise.
     */
    private FloatBuffer chooseBuffer(FloatBuffer a, FloatBuffer b, boolean choiceB){
        return choiceB && b != null ? b : a;
    }

}
