/*
 * Chains several beauty passes over one frame: makeup shape filters from a BeautifyFilterGroup, a
 * makeup wrap filter, face-shape filters for each face, and finally a slot-11 shape filter. The
 * passes share mGLFramebuffer as two alternating buffers: each pass after the first calls
 * bindNext(true) and reads the previous texture, and the helper methods take and return pass
 * counts to decide when to switch. Face data comes either from the caller through setFaceData and
 * setFaceSize, or from each face that FaceDataHelper reports. When nothing applies, the parent
 * draw copies the input through unchanged. Face settings are reset after every draw, so callers
 * set them for each frame.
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

import java.nio.FloatBuffer;

public class BeautifyFilter extends DefaultFilter {
    /**
     * Holds the shape and makeup filters by slot number; it is null after releaseProgram, which
     * makes onDraw fall back to the plain draw.
     */
    private BeautifyFilterGroup filterGroup;
    private IShapeData shapeData;
    private FaceData faceData;
    /**
     * When true, onDraw uses the faceData, faceCount and faceIndex set by the caller instead of
     * detected faces; it is cleared after each draw.
     */
    private boolean useOtherFaceData;
    /**
     * 美妆纹理过滤器
     */
    private MakeUpWrapFilter makeUpWrapFilter;
    /**
     * 美妆数据
     */
    private IBeautyMakeUpsData makeUpsData;

    private int faceCount; //人脸个数
    /**
     * In caller-supplied mode, makeup is drawn only when this is 0, and slot 11 only when it
     * equals faceCount - 1.
     */
    private int faceIndex; //第几个人

    /**
     * 过滤器槽位
     */
    private final int filterSlot0 = 0;
    private final int filterSlot1 = 1;
    private final int filterSlot2 = 2;
    private final int filterSlot3 = 3;
    private final int filterSlot4 = 4;
    private final int filterSlot5 = 5;
    private final int filterSlot6 = 6;
    private final int filterSlot7 = 7;
    private final int filterSlot8 = 8;
    private final int filterSlot9 = 9;
    private final int filterSlot10 = 10;
    private final int filterSlot11 = 11;

    /**
     * Up to 5 rows, one per face, each holding 212 floats copied from that face's 106 points; the
     * rows are kept across frames.
     */
    private float[][] facePointsArray; //二维数组，接收检测库的数据
    private int facePointFloatCount = 212; //106个点的x、y
    /**
     * Holds a face only while its points are copied and is set back to null afterwards.
     */
    private FaceData currentFace;

    public BeautifyFilter(Context context) {
        super(context);
        AppFilterConfig.init(context);
    }

    @Override
    protected void bindGLSLValues(float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int vertexStride) {
        // The parameters are used by position, not by name. texDstIndex is the position component
        // count and texSrcIndex is its stride in bytes. Texture coordinates are 2 floats with
        // stride vertexStride.
        GLES20.glEnableVertexAttribArray(this.maPositionLoc);
        GLES20.glVertexAttribPointer(this.maPositionLoc, texDstIndex, GLES20.GL_FLOAT, false, texSrcIndex, gLPicBuffer);
        GLES20.glEnableVertexAttribArray(this.maTextureCoordLoc);
        GLES20.glVertexAttribPointer(this.maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, vertexStride, srcVerTexCoordBuffer);
    }


    /**
     * The index argument is not read; the count starts at 0. The method copies the points of up to
     * 5 detected faces, then runs makeup slots 12 to 16, and returns how many passes drew.
     */
    private int drawCrazyShapeFilters(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        if (facePointsArray == null) {
            facePointsArray = new float[5][facePointFloatCount]; //规定只检测5张脸就可以了
        }
        // Faces beyond 5 are not copied; a face that comes back null leaves whatever its row last
        // held.
        for (int i = 0; i < faceCount && i < facePointsArray.length; i++) {
            if (facePointsArray[i] == null) {
                facePointsArray[i] = new float[facePointFloatCount]; //初始化一张脸106个点
            }
            // changeFace switches FaceDataHelper's current face as a side effect.
            currentFace = FaceDataHelper.getInstance().changeFace(i).getFace();
            if (currentFace != null) {
                float[] pointsTemp = currentFace.getPoints(); //获取检测库的数据
                for (int j = 0; j < facePointFloatCount / 2; j++) {
                    facePointsArray[i][2 * j] = pointsTemp[2 * j];
                    facePointsArray[i][2 * j + 1] = pointsTemp[2 * j + 1];
                }
            }
        }
        currentFace = null;
        int valueCopy = 0;
        for (int i = 12; i <= 16; i++) {
            // Slots 15 and 16 reuse the slot-14 filter but pass their own slot number, so that one
            // filter can draw up to three passes.
            CrazyShapeBaseFilter filter = (CrazyShapeBaseFilter) this.filterGroup.getFilter(i == 15 || i == 16 ? 14 : i); //15和16使用14的过滤器
            // setMakeUpsData(i, data) reports whether slot i has work; slots without work draw
            // nothing and do not switch buffers.
            if ((filter != null) && (filter.setMakeUpsData(i, this.makeUpsData))) {
                // The first pass reads the original input texSrcIndex1, and each later pass reads
                // the texture just written. For example, with slots 12 and 14 active there are two
                // passes, and the second one reads the first one's output.
                if (valueCopy > 0) {
                    this.mGLFramebuffer.bindNext(true); //需要两个帧缓存交替运行
                    texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
                }
                filter.setFramebuffer(this.mGLFramebuffer);
                filter.setFacesPoint(this.faceCount, this.facePointsArray);
                filter.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                valueCopy++;
            }
        }
        return valueCopy;
    }

    /**
     * 美妆纹理
     */
    private int drawMakeUpWrap(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // Draws only when there is both a wrap filter and makeup data. A nonzero count of earlier
        // passes makes it switch buffers first, and it returns index + 1 when it draws.
        if (makeUpWrapFilter != null && makeUpsData != null) {
            if (index > 0) {
                mGLFramebuffer.bindNext(true); //需要两个帧缓存交替运行
                texSrcIndex1 = mGLFramebuffer.getPreviousTextureId();
            }
            makeUpWrapFilter.setMakeUpsData(makeUpsData);
            makeUpWrapFilter.setFramebuffer(mGLFramebuffer);
            makeUpWrapFilter.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
            index++;
        }
        return index;
    }

    /**
     * 透传
     */
    private int drawPassThrough(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // Draws the input unchanged through DefaultFilter into the currently bound buffer; callers
        // ignore the return value.
        super.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
        return 0;
    }

    /**
     * 槽位10的形体过滤器，使用当前人脸数据
     */
    private int drawShapeFilter10(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // Hands over this frame's faceData with setUseOtherFaceData(true), so the slot-10 filter
        // works on the face chosen here; returns index + 1 when it draws, otherwise index
        // unchanged.
        CrazyShapeBaseFilter filter = (CrazyShapeBaseFilter) this.filterGroup.getFilter(filterSlot10);
        if (filter != null) {
            if (index > 0) {
                this.mGLFramebuffer.bindNext(true); //需要两个帧缓存交替运行
                texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
            }
            filter.setUseOtherFaceData(true);
            filter.setFaceData(this.faceData);
            filter.setFramebuffer(this.mGLFramebuffer);
            filter.setShapeData(this.shapeData);
            filter.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
            index++;
        }
        return index;
    }

    /**
     * 槽位11的形体过滤器，不使用人脸数据
     */
    private void drawShapeFilter11(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // Draws the final shape pass without face data and returns no count, so it has to be the
        // last pass of a frame.
        CrazyShapeBaseFilter filter = (CrazyShapeBaseFilter) this.filterGroup.getFilter(filterSlot11);
        if (filter != null) {
            if (index > 0) {
                this.mGLFramebuffer.bindNext(true); //需要两个帧缓存交替运行
                texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
            }
            filter.setFramebuffer(this.mGLFramebuffer);
            filter.setShapeData(this.shapeData);
            filter.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
        }
    }

    /**
     * 绘制使用当前人脸数据的形体过滤器，返回绘制的个数
     */
    private int drawFaceFilters(int index, float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // The loop covers only slot 0, so the continue check cannot fire and at most one filter
        // draws, switching buffers when index > 0. It returns only the passes it drew, 0 or 1, not
        // index plus them, and callers store that value as the new index.
        int count = 0;
        for (int i = 0; i < 1; ++i) {
            if (count > 0 && this.faceData == null) continue;
            CrazyShapeBaseFilter filter = (CrazyShapeBaseFilter) this.filterGroup.getFilter(i);
            if (filter != null) {
                if ((index == 0 && count > 0) || index > 0) {
                    this.mGLFramebuffer.bindNext(true);
                    texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
                }
                count++;
                // Only slots 0 and 6 receive the framebuffer here, and the loop reaches only slot
                // 0.
                if (i == filterSlot0 || i == filterSlot6) {
                    filter.setFramebuffer(this.mGLFramebuffer);
                }
                filter.setUseOtherFaceData(true);
                filter.setFaceData(this.faceData);
                filter.setShapeData(this.shapeData);
                filter.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
            }
        }
        return count;
    }

    public boolean canDraw() {
        // Checks only shape data; makeup data on its own does not make this true.
        return this.shapeData != null;
    }

    @Override
    public void onDraw(float[] gLCubeBuffer, FloatBuffer gLPicBuffer, int texDstIndex, int texSrcIndex, int coordsPerTex, int vertexStride, float[] gLTextureBuffer, FloatBuffer srcVerTexCoordBuffer, int texSrcIndex1, int coordsPerVertex) {
        // Falls back to the plain draw when there is no filter group or framebuffer, or when
        // neither makeup nor shape data is set.
        if (this.filterGroup == null || this.mGLFramebuffer == null || (this.makeUpsData == null && this.shapeData == null)) { //包含美妆数据和形体
            super.onDraw(gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
        } else {
            int index = 0; //用于计数
            if (this.useOtherFaceData) { //采用了提供的人脸数据
                if (this.faceData != null) {
                    // With caller-supplied faces, the makeup passes run only on the call for face
                    // index 0.
                    if (this.makeUpsData != null && this.faceIndex == 0) {
                        index = drawCrazyShapeFilters(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        index = drawMakeUpWrap(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                    }
                    if (this.shapeData != null) {
                        index = drawFaceFilters(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        index = drawShapeFilter10(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        // Slot 11 runs only on the call for the last face, so it comes after every
                        // per-face pass.
                        if (this.faceIndex == this.faceCount - 1) {
                            drawShapeFilter11(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        }
                    }
                    // If no pass drew, the input is copied through so the output is still written.
                    if (index == 0) {
                        drawPassThrough(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                    }
                } else {
                    drawPassThrough(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                }
            } else { //使用检测到的人脸数据
                // Detected mode takes the face count from FaceDataHelper and does not use
                // faceIndex.
                this.faceCount = FaceDataHelper.getInstance().getFaceSize();
                if (this.faceCount > 0) {
                    if (this.makeUpsData != null) {
                        index = drawCrazyShapeFilters(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        index = drawMakeUpWrap(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                    }
                    if (this.shapeData != null) {
                        // indexCopy keeps the count from the last slot-10 call, so slot 11
                        // switches buffers when earlier passes drew.
                        int indexCopy = 0;
                        for (int i = 0; i < this.faceCount; i++) {
                            this.faceData = FaceDataHelper.getInstance().changeFace(i).getFace();
                            if (this.faceData != null) {
                                // Adding i makes every face after the first switch buffers.
                                // Example with two faces, no makeup, and slots 0 and 10 present:
                                // face 0 draws slot 0 without switching, then slot 10 switches (1
                                // to 2) and index becomes 0; face 1 calls with 1, so slot 0 and
                                // slot 10 both switch, and slot 11 switches with indexCopy 2.
                                index = drawFaceFilters(i + index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                                indexCopy = drawShapeFilter10(index, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                                // Becomes 1 when slot 10 drew nothing and 0 when it drew.
                                index = index == indexCopy ? 1 : 0;
                            } else {
                                // A missing face still gets a pass so the output follows the
                                // chain. After the first face or a makeup pass it reads the
                                // previous buffer.
                                if (i > 0 || index > 0) {
                                    this.mGLFramebuffer.bindNext(true);
                                    texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
                                }
                                drawPassThrough(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                            }
                        }
                        // faceData holds the last face from the loop, and slot 11 is skipped when
                        // that face was null.
                        if (this.faceData != null) {
                            drawShapeFilter11(indexCopy, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                        }
                    } else {
                        // When makeup drew, the pass-through reads the makeup result from the
                        // previous buffer.
                        if (index > 0) {
                            this.mGLFramebuffer.bindNext(true);
                            texSrcIndex1 = this.mGLFramebuffer.getPreviousTextureId();
                        }
                        drawPassThrough(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                    }
                } else {
                    drawPassThrough(0, gLCubeBuffer, gLPicBuffer, texDstIndex, texSrcIndex, coordsPerTex, vertexStride, gLTextureBuffer, srcVerTexCoordBuffer, texSrcIndex1, coordsPerVertex);
                }
            }
            // Face settings are one-shot, so the next frame starts with no supplied face, count or
            // index.
            this.useOtherFaceData = false;
            this.faceData = null;
            this.faceCount = 0;
            this.faceIndex = 0;
        }
    }

    @Override
    public void releaseProgram() {
        // Clearing the group and framebuffer after the parent release sends later onDraw calls
        // down the fallback branch.
        super.releaseProgram();
        this.filterGroup = null;
        this.mGLFramebuffer = null;
    }

    /**
     * Used only when setUseOtherFaceData(true) is set for the same draw, and cleared once that
     * draw ends.
     */
    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    /**
     * Read only in caller-supplied mode, where index 0 enables makeup and index size - 1 enables
     * slot 11; detected mode overwrites the count.
     */
    public void setFaceSize(int size, int index) {
        this.faceCount = size;
        this.faceIndex = index;
    }

    @Override
    public void setFilterGroups(IFilterGroup... filterGroups) {
        // Only the first group is used, and it must be a BeautifyFilterGroup; null or empty input
        // keeps the current group.
        if ((filterGroups != null) && (filterGroups.length > 0)) {
            this.filterGroup = ((BeautifyFilterGroup) filterGroups[0]);
        }
    }

    public void setMakeUpWrapFilter(MakeUpWrapFilter filter) {
        this.makeUpWrapFilter = filter;
    }

    /**
     * Setting null turns off the makeup passes, and if shape data is also null, onDraw falls back
     * to the plain draw.
     */
    public void setMakeUpsData(IBeautyMakeUpsData makeUpsData) {
        this.makeUpsData = makeUpsData;
    }

    @Override
    public void setRenderScale(float scale) {
        super.setRenderScale(scale);
        // Only the wrap filter is scaled together with this filter; the filters in the group are
        // not updated here.
        AbstractFilter filter = this.makeUpWrapFilter;
        if (filter != null)
            filter.setRenderScale(scale);
    }

    public void setShapeData(IShapeData shapeData) {
        this.shapeData = shapeData;
    }

    public void setUseOtherFaceData(boolean use) {
        this.useOtherFaceData = use;
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        // The wrap filter follows the view size so that its output matches this filter's target.
        if (this.makeUpWrapFilter != null)
            this.makeUpWrapFilter.setViewSize(width, height);
    }
}
