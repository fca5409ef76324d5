/*
 * Renders a frame of face beautification as a chain of GPU passes over a shared framebuffer.
 * onDraw picks a path from the stored data. Shape passes (group ids 12 to 16) and the makeup
 * wrapper run when makeup data is set, and the face-rebuild filter (id 20) runs when shape data is
 * set. Otherwise the input is drawn through this filter's own program. Each chained pass after the
 * first reads the texture written by the one before it. Shape and makeup data persist between
 * frames. Face data, face size, face index and the useOtherFaceData flag are cleared at the end of
 * any onDraw that gets past its first check, so their setters must be called again before each
 * such frame.
 */
package com.elnenor.gl.filter.shape;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.face.FaceData;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.base.AbstractFilter;
import com.elnenor.gl.filter.base.AppFilterConfig;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.IFilterGroup;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;
import com.elnenor.gl.filter.data.shape.IShapeData;
import com.elnenor.gl.filter.makeup.MakeUpWrapFilter;
import com.elnenor.gl.filter.shape.V2.CrazyShapeBaseFilter;
import com.elnenor.gl.filter.shape.V3.MyGodCrazyFaceRebuildFilter;

import java.nio.FloatBuffer;

public class BeautifyFilterV3 extends DefaultFilter {
    private final int slot0 = 0;
    private final int slot1 = 1;
    private final int slot2 = 2;
    private final int slot3 = 3;
    private final int slot4 = 4;
    private final int slot5 = 5;
    private final int slot6 = 6;
    private final int slot7 = 7;
    private final int slot8 = 8;
    private final int slot9 = 9;
    private final int slot10 = 10;
    private final int slot11 = 11;

    /**
     * Set through setFilterGroups. It is null before that and after releaseProgram, and while null
     * onDraw goes straight to drawOriginal.
     */
    private BeautifyFilterGroup filterGroup;
    /**
     * When true, onDraw uses the face count and index given to setFaceSize instead of asking
     * FaceDataHelper how many faces there are.
     */
    private boolean useOtherFaceData;

    private IShapeData shapeData;
    private IBeautyMakeUpsData makeUpsData;
    private int faceSize;
    /**
     * Makeup and shape passes run only when this is 0, and the rebuild pass only when it equals
     * faceSize - 1.
     */
    private int faceIndex;

    private FaceData faceData;
    private FaceData currentFace;
    /**
     * Holds point rows for at most five faces, each pointCount floats copied from FaceDataHelper.
     * It is allocated lazily and reused across frames.
     */
    private float[][] facePoints;
    private int pointCount = 212;
    private MakeUpWrapFilter makeUpWrapFilter;

    public BeautifyFilterV3(Context context) {
        super(context);
        AppFilterConfig.init(context);
    }

    /**
     * Copies face points, then runs the shape filters for ids 12 to 16 in order. It returns
     * filterCount plus the number of passes actually drawn.
     */
    private int drawShapeFilters(int filterCount, float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                                 int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        if (facePoints == null) {
            facePoints = new float[5][pointCount];
        }
        for (int i = 0; i < faceSize; i++) {
            // Faces beyond the fifth are skipped because facePoints has only five rows.
            if (i >= facePoints.length) {break;}
            if (facePoints[i] == null) facePoints[i] = new float[pointCount];
            // When FaceDataHelper returns a null face, that row keeps whatever it held before, so
            // no points are copied for it.
            currentFace = FaceDataHelper.getInstance().changeFace(i).getFace();
            if (currentFace != null) {
                System.arraycopy(currentFace.getPoints(), 0, facePoints[i], 0, pointCount);
            }
        }
        currentFace = null;
        CrazyShapeBaseFilter shapeFilter;
        // A filter draws only when setMakeUpsData(id, makeUpsData) returns true for that id. This
        // lets ids 14, 15 and 16 reuse one filter with different settings.
        for (int id = 12; id <= 16; id++) {
            // ids 15 and 16 share the filter of id 14
            if (id == 15 || id == 16) {
                shapeFilter = (CrazyShapeBaseFilter) filterGroup.getFilter(14);
            } else {
                shapeFilter = (CrazyShapeBaseFilter) filterGroup.getFilter(id);
            }
            if (shapeFilter != null && shapeFilter.setMakeUpsData(id, makeUpsData)) {
                // Every pass but the first calls bindNext and takes getPreviousTextureId as its
                // input. For example, with only ids 12 and 14 enabled, 12 reads the caller's
                // texture, 14 reads 12's output, and the method returns 2.
                if (filterCount > 0) {
                    mGLFramebuffer.bindNext(true);
                    textureId = mGLFramebuffer.getPreviousTextureId();
                }
                shapeFilter.setFramebuffer(mGLFramebuffer);
                shapeFilter.setFacesPoint(faceSize, facePoints);
                shapeFilter.onDraw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                filterCount += 1;
            }
        }
        return filterCount;
    }

    private int drawMakeUps(int filterCount, float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                            int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        // Adds one makeup pass when both the wrapper and makeup data are present. It chains the
        // same way as the shape passes and returns the updated count.
        if (makeUpWrapFilter != null && makeUpsData != null) {
            if (filterCount > 0) {
                mGLFramebuffer.bindNext(true);
                textureId = mGLFramebuffer.getPreviousTextureId();
            }
            makeUpWrapFilter.setMakeUpsData(makeUpsData);
            makeUpWrapFilter.setFramebuffer(mGLFramebuffer);
            makeUpWrapFilter.onDraw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
            filterCount += 1;
        }
        return filterCount;
    }

    private int drawOriginal(int filterCount, float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                             int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        // Draws the input through this filter's own program. It returns 0 whatever filterCount was
        // passed in.
        super.onDraw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
        filterCount = 0;
        return filterCount;
    }

    private void drawFaceRebuild(int filterCount, float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                                 int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        // The rebuild pass, driven by the current shape data. filterCount only decides whether it
        // reads the prior pass's texture, and no count is returned.
        MyGodCrazyFaceRebuildFilter shapeFilter = (MyGodCrazyFaceRebuildFilter) filterGroup.getFilter(20);
        if (shapeFilter != null) {
            if (filterCount > 0) {
                mGLFramebuffer.bindNext(true);
                textureId = mGLFramebuffer.getPreviousTextureId();
            }
            shapeFilter.setFramebuffer(mGLFramebuffer);
            shapeFilter.setShapeData(shapeData);
            shapeFilter.onDraw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
        }
    }

    @Override
    protected void bindGLSLValues(float[] mvpMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int texStride) {
        // Only the position and texture-coordinate attributes are set here. mvpMatrix and
        // texMatrix are not uploaded.
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
    }

    public boolean canDraw() {
        // Makeup data alone makes this false, even though onDraw can draw makeup passes without
        // shape data.
        return shapeData != null;
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                       int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        // With no group, no framebuffer, or no data of either kind, the input is drawn as is and
        // the per-frame fields are left unchanged.
        if (filterGroup == null || mGLFramebuffer == null || (makeUpsData == null && shapeData == null)) {
            drawOriginal(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
        } else {
            if (useOtherFaceData) {
                // faceData is only tested for null. The points the shape passes use come from
                // FaceDataHelper.
                if (faceData != null) {
                    int filterCount = 0;
                    // Suppose faceSize is 3 and calls come for indices 0, 1 and 2. Shape and
                    // makeup passes run at 0, the rebuild runs at 2 if shape data is set, and
                    // index 1 falls to drawOriginal.
                    if (makeUpsData != null && faceIndex == 0) {
                        filterCount = drawShapeFilters(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                        filterCount = drawMakeUps(filterCount, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    }
                    if (shapeData != null && faceIndex == faceSize - 1) {
                        drawFaceRebuild(filterCount, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    }
                    // When no shape, makeup or rebuild pass ran, the input is drawn through this filter.
                    if (filterCount == 0 && !(shapeData != null && faceIndex == faceSize - 1)) {
                        drawOriginal(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    }
                } else {
                    drawOriginal(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                }
            } else {
                // Here the face count comes from FaceDataHelper on every frame. With no faces
                // found, only the original is drawn.
                faceSize = FaceDataHelper.getInstance().getFaceSize();
                if (faceSize > 0) {
                    int filterCount = 0;
                    if (makeUpsData != null) {
                        filterCount = drawShapeFilters(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                        filterCount = drawMakeUps(filterCount, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    }
                    if (shapeData != null) {
                        drawFaceRebuild(filterCount, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    } else {
                        // With no rebuild pass, the last pass's texture becomes the input to one
                        // closing drawOriginal pass.
                        if (filterCount > 0) {
                            mGLFramebuffer.bindNext(true);
                            textureId = mGLFramebuffer.getPreviousTextureId();
                        }
                        drawOriginal(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                    }
                } else {
                    drawOriginal(0, mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, textureId, texStride);
                }
            }
            useOtherFaceData = false;
            faceData = null;
            faceSize = 0;
            faceIndex = 0;
        }
    }

    @Override
    public void releaseProgram() {
        super.releaseProgram();
        // Later onDraw calls take the drawOriginal branch until both the group and the framebuffer
        // are set again.
        filterGroup = null;
        mGLFramebuffer = null;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setFaceSize(int faceSize, int faceIndex) {
        this.faceSize = faceSize;
        this.faceIndex = faceIndex;
    }

    @Override
    public void setFilterGroups(IFilterGroup... filterGroups) {
        if (filterGroups != null && filterGroups.length > 0) {
            // Only the first group is used, and it must be a BeautifyFilterGroup or the cast
            // throws ClassCastException. A null or empty argument keeps the current group.
            filterGroup = (BeautifyFilterGroup) filterGroups[0];
        }
    }

    public void setMakeUpWrapFilter(MakeUpWrapFilter makeUpWrapFilter) {
        this.makeUpWrapFilter = makeUpWrapFilter;
    }

    public void setMakeUpsData(IBeautyMakeUpsData makeUpsData) {
        this.makeUpsData = makeUpsData;
    }

    @Override
    public void setRenderScale(float renderScale) {
        super.setRenderScale(renderScale);
        // The makeup wrapper draws as a separate filter, so the render scale is forwarded to it.
        AbstractFilter filter = makeUpWrapFilter;
        if (filter != null) filter.setRenderScale(renderScale);
    }

    public void setShapeData(IShapeData shapeData) {
        this.shapeData = shapeData;
    }

    public void setUseOtherFaceData(boolean use) {
        useOtherFaceData = use;
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        // The view size is forwarded to the makeup wrapper for the same reason as the render
        // scale.
        if (makeUpWrapFilter != null) makeUpWrapFilter.setViewSize(width, height);
    }
}
