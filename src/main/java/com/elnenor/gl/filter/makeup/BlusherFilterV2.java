/*
 * Draws blush on each detected face through a native blusher handle that createProgram creates,
 * renderBlusher uses and releaseProgram frees. setMakeUpsData loads the blush texture and stores
 * the color and the alpha, scaled by 0.01, and checkData rejects data with no resource or zero
 * alpha. With one face, or with face data set from outside, onDraw renders the blush directly.
 * With several faces it adds each face's blush into a mask held by blusherFramebuffer and
 * composites the mask onto the output at the last face. If the handle, output framebuffer, face or
 * texture is missing, onDraw falls back to super.onDraw.
 */
package com.elnenor.gl.filter.makeup;

import android.content.Context;
import android.opengl.GLES20;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

import java.nio.FloatBuffer;

public class BlusherFilterV2 extends MakeUpsFilter {

    // left 红晕
    private CRenderHelper.PORSCGLTexture leftTexture;   //自己管理
    // right，不初始化
    private CRenderHelper.PORSCGLTexture rightTexture;

    /**
     * Passed to native code as a packed int, and replaced by the data's color in setMakeUpsData.
     */
    private int blusherColor = 0xEB5F2199;
    /**
     * Twelve x,y pairs rebuilt by updateKeyPoints for each face, and reused across faces and
     * frames.
     */
    private float[] keyPoints = new float[24];
    /**
     * Native opacity: setMakeUpsData scales the data value, so 50 becomes 0.5.
     */
    private float blusherAlpha = 0.5f;
    // 0：单张人脸直接渲染；1：只叠加遮罩；2：叠加遮罩并渲染到输出
    private static final int MODE_LEFT = 0;
    private static final int MODE_RIGHT = 1;
    private static final int MODE_BOTH = 2;
    private int blusherMode = MODE_BOTH;

    /**
     * Zero means no native filter exists, and onDraw then only passes the frame through.
     */
    private long nativeHandle;

    /**
     * Gives native code the id, size and texture of blusherFramebuffer, so every mask call in a
     * multi-face frame draws into the same target.
     */
    private CRenderHelper.PORSCGLFramebuffer maskFramebuffer;
    private GLFramebuffer blusherFramebuffer;

    public BlusherFilterV2(Context context) {
        super(context);
        leftTexture = new CRenderHelper.PORSCGLTexture();
        leftTexture.textureid = 0;
        maskFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
    }

    @Override
    public boolean checkData(IBeautyMakeUpsData data) {
        // The right resource is required only when rightTexture exists.
        if (data == null || data.getBlusherData() == null || data.getBlusherData().getBlusherLeftRes() == null || (rightTexture != null && data.getBlusherData().getBlusherRightRes() == null) || data.getBlusherData().getBlusherAlpha() == 0f) {
            return false;
        }
        return true;
    }

    @Override
    protected int createProgram(Context context) {
        // The native handle is created before the base program.
        nativeHandle = PGLNativeIpl.blusherFilterInit();
        return super.createProgram(context);
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexStart, int coordsPerVertex, int vertexCount, int vertexStream, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        //不使用面部数据 或者 面部数据存在
        if (nativeHandle != 0 && mGLFramebuffer != null) {
            if (!mUseOtherFaceData || mFace != null) {
                if (leftTexture != null && leftTexture.textureid > 0) {
                    // The mask buffer must match the output size, so it is destroyed and rebuilt
                    // when mWidth or mHeight changes.
                    if (blusherFramebuffer != null && (blusherFramebuffer.getWidth() != mWidth || blusherFramebuffer.getHeight() != mHeight)) {
                        blusherFramebuffer.destroy();
                        blusherFramebuffer = null;
                    }
                    if (blusherFramebuffer == null) {
                        blusherFramebuffer = new GLFramebuffer(1, mWidth, mHeight, GLES20.GL_RGB);
                        blusherFramebuffer.setDoClearMask(true);
                    }
                    // Face data from outside is already in mFace, so one direct render is enough.
                    if (mUseOtherFaceData) {
                        initBufferAndTexture(mGLFramebuffer, textureId);
                        renderBlusher(MODE_LEFT);
                    } else {
                        int count = FaceDataHelper.getInstance().getFaceSize();
                        if (count > 0) {
                            initBufferAndTexture(mGLFramebuffer, textureId);
                            for (int i = 0; i < count; i++) {
                                mFace = FaceDataHelper.getInstance().changeFace(i).getFace();
                                if (count == 1) {
                                    renderBlusher(MODE_LEFT);
                                } else {
                                    // On the first of several faces, the rebound framebuffer's
                                    // current ids and size are copied into maskFramebuffer before
                                    // any mask call uses it.
                                    if (i == 0) {
                                        blusherFramebuffer.rebind(true);
                                        maskFramebuffer.bufferid = blusherFramebuffer.getCurrentBufferId();
                                        maskFramebuffer.full_view_width = maskFramebuffer.texture.width = blusherFramebuffer.getWidth();
                                        maskFramebuffer.full_view_height = maskFramebuffer.texture.height = blusherFramebuffer.getHeight();
                                        maskFramebuffer.texture.textureid = blusherFramebuffer.getCurrentTextureId();
                                    }
                                    // With 3 faces, faces 0 and 1 get MODE_RIGHT (mask only) and
                                    // face 2 gets MODE_BOTH, which adds its mask and then
                                    // composites once.
                                    renderBlusher(i == count - 1 ? MODE_BOTH : MODE_RIGHT);
                                }
                            }
                        } else {
                            // No faces were detected, so the input passes through unchanged.
                            super.onDraw(mvpMatrix, vertexBuffer, vertexStart, coordsPerVertex, vertexCount, vertexStream, texMatrix, texBuffer, textureId, texStride);
                        }
                    }
                    // Cleared so that each frame must supply face data again.
                    mUseOtherFaceData = false;
                    mFace = null;
                    return;
                }
            }
        }
        super.onDraw(mvpMatrix, vertexBuffer, vertexStart, coordsPerVertex, vertexCount, vertexStream, texMatrix, texBuffer, textureId, texStride);
    }

    /**
     * Sends this face's points, alpha and color to the native handle, then renders directly or
     * through the shared mask.
     */
    private void renderBlusher(int mode) {
        //更新红晕关键点
        updateKeyPoints();
        PGLNativeIpl.updateMakeupBlusherParams(nativeHandle, keyPoints, blusherAlpha, blusherColor);
        //0直接渲染，1只叠加遮罩，2叠加遮罩后渲染到输出
        if (mode == MODE_LEFT) {
            // Renders the blush straight into mFilterFBO from mInputTexture, with no mask.
            PGLNativeIpl.RenderMakeupBlusher(nativeHandle, mFilterFBO, mInputTexture, leftTexture);
        } else {
            PGLNativeIpl.RenderMakeUpBlushEffectMask(nativeHandle, maskFramebuffer, leftTexture);
            //mode == RIGHT 此时还没有渲染不用渲染滤镜
            if (mode == MODE_BOTH) {
                PGLNativeIpl.RenderMakeUpBlusherMulti(nativeHandle, mFilterFBO, mInputTexture, maskFramebuffer.texture);
            }
        }
    }


    /**
     * With no face, keyPoints keep the values of the previous face.
     */
    private void updateKeyPoints() {
        if (mFace == null) {
            return;
        }
        float[] facePoints = mFace.getPoints();
        //y 坐标翻转
        keyPoints[0] = facePoints[164];
        // Flips y from top-down to bottom-up: 0.3 becomes 0.7.
        keyPoints[1] = 1 - facePoints[165];
        keyPoints[2] = facePoints[146];
        keyPoints[3] = 1 - facePoints[147];
        keyPoints[4] = facePoints[6];
        keyPoints[5] = 1 - facePoints[7];
        keyPoints[6] = facePoints[12];
        keyPoints[7] = 1 - facePoints[13];
        // This pair is the midpoint of two landmarks: x values 0.4 and 0.6 give 0.5.
        keyPoints[8] = (facePoints[24] + facePoints[190]) * 0.5f;
        keyPoints[9] = (1 - facePoints[25] + 1 - facePoints[191]) * 0.5f;
        keyPoints[10] = facePoints[166];
        keyPoints[11] = 1 - facePoints[167];
        keyPoints[12] = facePoints[152];
        keyPoints[13] = 1 - facePoints[153];
        keyPoints[14] = facePoints[58];
        keyPoints[15] = 1 - facePoints[59];
        keyPoints[16] = facePoints[52];
        keyPoints[17] = 1 - facePoints[53];
        keyPoints[18] = (facePoints[40] + facePoints[182]) * 0.5f;
        keyPoints[19] = (1 - facePoints[41] + 1 - facePoints[183]) * 0.5f;
        keyPoints[20] = facePoints[104];
        keyPoints[21] = 1 - facePoints[105];
        keyPoints[22] = facePoints[122];
        keyPoints[23] = 1 - facePoints[123];
    }

    @Override
    public void releaseProgram() {
        super.releaseProgram();
        if (nativeHandle != 0) {
            PGLNativeIpl.releaseBlusherFilter(nativeHandle);
        }
        // Deletes the GL textures this filter loaded; the fields are then nulled, so the filter
        // cannot draw again until it is rebuilt.
        if (leftTexture.textureid != -1) {
            GLES20.glDeleteTextures(1, new int[]{leftTexture.textureid}, 0);
        }
        if (rightTexture != null && rightTexture.textureid != -1) {
            GLES20.glDeleteTextures(1, new int[]{rightTexture.textureid}, 0);
        }
        if (blusherFramebuffer != null) {
            blusherFramebuffer.destroy();
            blusherFramebuffer = null;
        }

        leftTexture = null;
        rightTexture = null;
        maskFramebuffer = null;
        mFace = null;
    }

    @Override
    public boolean setMakeUpsData(IBeautyMakeUpsData data) {
        // Compares by identity: a new blusher data object reloads the textures, and the same
        // object only refreshes color and alpha. If both are null, it returns false.
        if (mMakeUpsData != data.getBlusherData()) {
            mMakeUpsData = data.getBlusherData();
            onTextureChanged(leftTexture, data.getBlusherData().getBlusherLeftRes());
            if (rightTexture != null) {
                onTextureChanged(rightTexture, data.getBlusherData().getBlusherRightRes());
            }
            blusherColor = data.getBlusherData().getBlusherColor();
            blusherAlpha = data.getBlusherData().getBlusherAlpha() * 0.01f;
            return true;
        } else if (mMakeUpsData != null) {
            blusherColor = data.getBlusherData().getBlusherColor();
            blusherAlpha = data.getBlusherData().getBlusherAlpha() * 0.01f;
            return true;
        }
        return false;
    }
}
