/*
 * Draws eyebrows on each face through a native eyebrow handle that createProgram creates and
 * releaseProgram frees. setMakeUpsData loads a fixed color texture once, loads the brow texture
 * from the data's color object, and turns the brow key points from pixels into fractions of that
 * texture's size. onDraw makes one RenderEyebrow call with false. When both textures exist, it
 * then builds a clip-space outline for each face from the 106- or 280-point landmarks, sends it
 * with the alpha, mode and key points, and renders again with true. With no handle, output
 * framebuffer or brow texture, it falls back to super.onDraw.
 */
package com.elnenor.gl.filter.makeup;

import android.content.Context;
import android.opengl.GLES20;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

import com.elnenor.face.FaceData;
import com.elnenor.gl.R;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

import java.nio.FloatBuffer;

public class EyeBrowFilterV2 extends MakeUpsFilter {
    private float eyeBrowAlpha = 1f;
    /**
     * Outline in clip space: 36 floats (18 points) for the 106 scheme and 52 floats (26 points)
     * for the 280 scheme, reallocated when the scheme changes.
     */
    private float fillPoints[];
    /**
     * Replaced in setMakeUpsData by key points scaled to the brow texture, or set to null when
     * they cannot be scaled.
     */
    private float[] keyPoints = new float[6];
    private int colorMode = 0;
    private CRenderHelper.PORSCGLTexture colorTexture;
    private CRenderHelper.PORSCGLTexture eyeBrowTexture;
    private int colorType;
    /**
     * The last color object loaded into eyeBrowTexture, compared by identity so that an unchanged
     * color is not reloaded.
     */
    private Object colorSource;

    private long nativeHandle;
    /**
     * Number of x,y pairs in keyPoints, or 0 when keyPoints is null.
     */
    private int pointsCount;

    public EyeBrowFilterV2(Context context) {
        super(context);
        colorTexture = new CRenderHelper.PORSCGLTexture();
        colorTexture.textureid = 0;
        eyeBrowTexture = new CRenderHelper.PORSCGLTexture();
        eyeBrowTexture.textureid = 0;
    }

    @Override
    public boolean checkData(IBeautyMakeUpsData data) {
        if (data == null || data.getEyeBrowData() == null || data.getEyeBrowData().getEyeBrowColor() == null || data.getEyeBrowData().getEyeBrowAlpha() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected int createProgram(Context context) {
        nativeHandle = PGLNativeIpl.eyebrowFilterInit();
        return super.createProgram(context);
    }

    /**
     * Walks four index runs, two ascending and two descending, and reads point i from b[i*2] and
     * b[i*2+1], so index 33 reads b[66] and b[67]. Each value maps from 0..1 to clip space: x 0.25
     * becomes -0.5, and y 0.25 becomes 0.5 because y is flipped.
     */
    private void fillPoints106(FaceData faceData) {
        if (fillPoints == null || fillPoints.length != 36) {
            fillPoints = new float[36];
        }
        float[] b = faceData.getPoints();
        int p = 0;
        for (int i = 33; i <= 37; i++) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 67; i >= 64; i--) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 42; i >= 38; i--) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 68; i <= 71; i++) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
    }

    /**
     * Same mapping over four runs of the 280-point array: 7 + 6 + 7 + 6 = 26 points.
     */
    private void fillPoints280(FaceData faceData) {
        if (fillPoints == null || fillPoints.length != 52) {
            fillPoints = new float[52];
        }
        float[] b = faceData.getPoints280();
        int p = 0;
        for (int i = 44; i <= 50; i++) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 56; i >= 51; i--) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 57; i <= 63; i++) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
        for (int i = 69; i >= 64; i--) {
            fillPoints[p++] = (b[i * 2] * 2f - 1f);
            fillPoints[p++] = (1f - b[i * 2 + 1] * 2f);
        }
    }

    /**
     * Any count other than 106 or 280 leaves fillPoints as the last call left it.
     */
    private void fillPoints(FaceData faceData) {
        if (mFacePointsCount == 106) {
            fillPoints106(faceData);
        } else if (mFacePointsCount == 280) {
            fillPoints280(faceData);
        }
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexStart, int coordsPerVertex, int vertexCount, int vertexStream, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        if (nativeHandle != 0 && mGLFramebuffer != null && eyeBrowTexture != null && eyeBrowTexture.textureid > 0) {
            initBufferAndTexture(mGLFramebuffer, textureId);
            // This call runs once per frame before the material check, whether or not there are
            // faces.
            PGLNativeIpl.RenderEyebrow(nativeHandle, mFilterFBO, mInputTexture, false);
            if (colorTexture.textureid != 0 && eyeBrowTexture.textureid != 0) {
                PGLNativeIpl.updateEyeBrowMaterial(nativeHandle, colorTexture, eyeBrowTexture);
                if (mUseOtherFaceData) {
                    if (mFace != null) {
                        fillPoints(mFace);
                        PGLNativeIpl.updateEyeBrowParams(nativeHandle, eyeBrowAlpha, colorMode, fillPoints, keyPoints, pointsCount, mFacePointsCount);
                        PGLNativeIpl.RenderEyebrow(nativeHandle, mFilterFBO, mInputTexture, true);
                    }
                } else {
                    int count = FaceDataHelper.getInstance().getFaceSize();
                    boolean flag = false;
                    // Cleared so that a frame with no faces leaves no stale face behind.
                    mFace = null;
                    for (int i = 0; i < count; i++) {
                        mFace = FaceDataHelper.getInstance().changeFace(i).getFace();
                        if (mFace != null) {
                            // 以第一张有效人脸决定点数
                            if (!flag) {
                                // A face with no 280-point data uses the 106 scheme; later faces
                                // in the same frame use whichever scheme the first face chose.
                                if (mFace.getPoints280() == null) {
                                    mFacePointsCount = 106;
                                } else {
                                    mFacePointsCount = 280;
                                }
                                flag = true;
                            }
                            fillPoints(mFace);
                            PGLNativeIpl.updateEyeBrowParams(nativeHandle, eyeBrowAlpha, colorMode, fillPoints, keyPoints, pointsCount, mFacePointsCount);
                            PGLNativeIpl.RenderEyebrow(nativeHandle, mFilterFBO, mInputTexture, true);
                        }
                    }
                }
                // Reset only when the material was present; otherwise the flags carry over to the
                // next frame.
                mUseOtherFaceData = false;
                mFace = null;
            }
            return;
        }
        super.onDraw(mvpMatrix, vertexBuffer, vertexStart, coordsPerVertex, vertexCount, vertexStream, texMatrix, texBuffer, textureId, texStride);
    }

    @Override
    public void releaseProgram() {
        super.releaseProgram();
        if (nativeHandle != 0) {
            PGLNativeIpl.releaseEyebrowFilter(nativeHandle);
            nativeHandle = 0;
        }
        // Only non-zero ids are deleted; the fields are then nulled, so drawing stops until the
        // filter is rebuilt.
        if (colorTexture != null && colorTexture.textureid != 0) {
            GLES20.glDeleteTextures(1, new int[]{colorTexture.textureid}, 0);
        }
        colorTexture = null;
        if (eyeBrowTexture != null && eyeBrowTexture.textureid != 0) {
            GLES20.glDeleteTextures(1, new int[]{eyeBrowTexture.textureid}, 0);
        }
        eyeBrowTexture = null;
        colorSource = null;
    }

    @Override
    public boolean setMakeUpsData(IBeautyMakeUpsData data) {
        if (mMakeUpsData != data.getEyeBrowData()) {
            mMakeUpsData = data.getEyeBrowData();
            // The color texture is loaded only while its id is not positive, so one drawable
            // serves every later data set.
            if (colorTexture.textureid <= 0) {
                colorTexture.textureid = getBitmapTextureId(R.drawable._makeup_eyebrow_table_color);
            }
            Object colorObj = data.getEyeBrowData().getEyeBrowColor();
            if (colorObj != null) {
                onTextureChanged(eyeBrowTexture, colorObj);
                colorSource = colorObj;
            }
            colorType = data.getEyeBrowData().getEyeBrowColorType();
            colorMode = 2;
            eyeBrowAlpha = data.getEyeBrowData().getEyeBrowAlpha() * 0.01f;
            float[] eyeBrowKeyPoints = data.getEyeBrowData().getEyeBrowKeyPoints();
            // Scaling needs the brow texture's size, which onTextureChanged is expected to have
            // set. A point at (64, 32) on a 128x64 texture becomes (0.5, 0.5).
            if (eyeBrowKeyPoints != null && eyeBrowTexture != null && eyeBrowTexture.width > 0 && eyeBrowTexture.height > 0) {
                //坐标转化
                keyPoints = new float[eyeBrowKeyPoints.length];
                // With an odd length, the last value stays 0.
                for (int i = 0; i < eyeBrowKeyPoints.length / 2; i++) {
                    keyPoints[i * 2] = eyeBrowKeyPoints[i * 2] / eyeBrowTexture.width;
                    keyPoints[i * 2 + 1] = eyeBrowKeyPoints[i * 2 + 1] / eyeBrowTexture.height;
                }
            } else {
                keyPoints = null;
            }
            pointsCount = keyPoints == null ? 0 : keyPoints.length / 2;
            return true;
        } else if (mMakeUpsData != null) {
            Object colorObj = data.getEyeBrowData().getEyeBrowColor();
            if (colorObj != null && colorObj != colorSource) {
                onTextureChanged(eyeBrowTexture, colorObj);
                colorSource = colorObj;
            }
            eyeBrowAlpha = data.getEyeBrowData().getEyeBrowAlpha() * 0.01f;
            return true;
        }
        return false;
    }
}
