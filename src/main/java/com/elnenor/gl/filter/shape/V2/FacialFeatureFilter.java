/*
 * Reshapes facial features (eye span, eye corners, mouth, nose, cheekbones, smile) by sending
 * adjusted values to a native shape engine and running that engine's two render passes for each
 * face. setShapeData turns each value into a scaled parameter and sends it, along with its
 * position value, to the native handle created in createProgram. onDraw either renders the one
 * face passed in through setFaceData or loops over the faces from FaceDataHelper, chaining passes
 * through mGLFramebuffer so that each face works on the previous output. With no usable face it
 * falls back to the base draw. releaseProgram frees and zeroes the handle.
 */
package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

import com.elnenor.face.FaceData;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.base.AppFilterConfig;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.nio.FloatBuffer;

/**
 * 五官
 */

public class FacialFeatureFilter extends CrazyShapeBaseFilter {
    /**
     * Zero means there is no native filter, and every native call below is skipped in that case;
     * it is set in createProgram and zeroed in releaseProgram.
     */
    private long nativeHandle;
    private CRenderHelper.PORSCGLFramebuffer framebuffer;
    private CRenderHelper.PORSCGLTexture texture;
    /**
     * Reused on every render; System.arraycopy throws ArrayIndexOutOfBoundsException if a face
     * supplies fewer than 212 point values.
     */
    private float[] facePoints = new float[212];

    public FacialFeatureFilter(Context context) {
        super(context);
    }
    /*缩小鼻头*/
    private void setShrinkNose(boolean twoWay,float position,float value){
        // Two-way mode allows -100..100, otherwise 0..100; the result is then scaled, so 50 with
        // an app type other than 2 gives 50 * 0.18 / 100 = 0.09.
        if (twoWay){
            value = value < -100 ? -100 : (value > 100 ? 100 : value);
        }else {
            value = value < 0 ? 0 : (value > 100 ? 100 : value);
        }
        value = value * (AppFilterConfig.getAppType() == 2 ? 0.21F:0.18F) / 100.0F;
        if(nativeHandle != 0) {
            PGLNativeIpl.updateShinkNoseParam(nativeHandle, position, value);
        }
    }
    /*眼距－1，1*/
    private void setEyeSpan(float position,float value){
        // Maps 0..100 onto -1..1 with 50 as neutral: 75 gives 0.75 - 0.5 = 0.25, doubled to 0.5;
        // there is no clamp, so values outside 0..100 pass through beyond that range.
        value = (value / 100.0F) - (1.0f / 2.0f);
        value = value * 2;
        if(nativeHandle != 0) {
            PGLNativeIpl.updateEyedistanceParam(nativeHandle,position, value);
        }
    }
    /*眼角－－1，1*/
    private void setCanthus(float position,float value){
        // Works out to the same -1..1 mapping as eye span: 75 gives (25 / 100 - 0.5) = -0.25,
        // negated to 0.25, doubled to 0.5.
        value = -((100.0F - value) / 100.0F - 1.0F / 2.0F);
        value = value * 2;
        if(nativeHandle != 0) {
            PGLNativeIpl.updateEyeZigzagParam(nativeHandle,position, value);
        }
    }
    private void setMouthHeight(float position,float value){
        value = value < 0 ? 0 : (value > 100 ? 100 : value);
        // 50 is neutral, 0 gives -0.5 and 100 gives 0.5; app type 2 doubles only the negative
        // side, so 0 becomes -1.0 there.
        value = -(50.0F - value) / 100.0F;
        if(AppFilterConfig.getAppType() == 2 && value < 0){
            value *= 2;
        }
        if(nativeHandle != 0) {
            PGLNativeIpl.updateMouthLengthParam(nativeHandle,position, value);
        }
    }
    private void setMouth(float position,float value){
        value = value < 0 ? 0 : (value > 100 ? 100 : value);
        // Clamped input yields -0.125..0.125, with 50 mapping to 0.
        value = (0.25F * (value - 50.0F) / 100.0F);
        if(nativeHandle != 0) {
            PGLNativeIpl.updateMouthParam(nativeHandle,position, value);
        }
    }
    private void setMouthThickness(float position,float value){
        value = value < 0 ? 0 : (value > 100 ? 100 : value);
        // App type 2 widens the range to ±0.16 (100 gives 0.32 * 50 / 100); other types get
        // ±0.125.
        if(AppFilterConfig.getAppType() == 2){
            value = (0.32F * (value - 50.0F) / 100.0F);
        }else {
            value = (0.25F * (value - 50.0F) / 100.0F);
        }
        if(nativeHandle != 0) {
            PGLNativeIpl.updateMouthThicknessParam(nativeHandle,position, value);
        }
    }
    private void setMouthWidth(float position,float value){
        value = value < 0 ? 0 : (value > 100 ? 100 : value);
        // App type 2 gives ±0.15 and other types ±0.125; 50 is neutral in both.
        if(AppFilterConfig.getAppType() == 2){
            value = 0.3F * (value - 50.0F) / 100.0F;
        }else {
            value = 0.25F * (value - 50.0F) / 100.0F;
        }
        if(nativeHandle != 0) {
            PGLNativeIpl.updateMouthWidthParam(nativeHandle,position, value);
        }
    }
    private void setNoseHeight(float position,float value){
        // Not clamped; 100 gives 0.05 * 100 / 100 = 0.05 and 0 gives -0.05.
        value = 0.05F * (2*(value - 50)) / 100.0F;
        if(nativeHandle != 0) {
            PGLNativeIpl.updateNoseLengthParam(nativeHandle,position, value);
        }
    }
    private void setNoseRidge(float position,float value){
        // Not clamped; for 0..100 input the range is ±0.3 with app type 2 and ±0.25 otherwise.
        if(AppFilterConfig.getAppType() == 2){
            value = (0.6F * (value - 50.0F) / 100.0F);
        }else {
            value = (0.5F * (value - 50.0F) / 100.0F);
        }
        if(nativeHandle != 0) {
            PGLNativeIpl.updateNoseRidgeParam(nativeHandle,position, value);
        }
    }
    private void setNoseWing(float position,float value){
        // 100 gives 0.09 * 100 / 100 = 0.09 with app type 2, or 0.07 otherwise; 50 is neutral.
        if(AppFilterConfig.getAppType() == 2){
            value = (0.09F * ((value - 50.0F) * 2.0F) / 100.0F);
        }else {
            value = (0.07F * ((value - 50.0F) * 2.0F) / 100.0F);
        }
        if(nativeHandle != 0) {
            PGLNativeIpl.updateNoseWingParam(nativeHandle,position, value);
        }
    }
    /*0.0,1.0*/
    private void setSmile(float position,float value){
        // 0..100 becomes 0.0..1.0 with no clamp.
        value = (1F * value) / 100.0F;
        if(nativeHandle != 0) {
            PGLNativeIpl.updateSmileParam(nativeHandle,position, value);
        }
    }
    @Override
    protected int createProgram(Context context) {
        // Shape setters called before this point find the handle still zero, so their values are
        // dropped.
        nativeHandle = PGLNativeIpl.shapeFeatureInit();
        framebuffer = new CRenderHelper.PORSCGLFramebuffer();
        texture = new CRenderHelper.PORSCGLTexture();
        return super.createProgram(context);
    }

    @Override
    public void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int surfaceWidth, int surfaceHeight, int mPositionHandle, float[] textureCoords, FloatBuffer texturePosBuffer, int mTextureId, int mTexmatrixHandle) {
        // Without the chaining framebuffer no reshaping is done and the frame is drawn unchanged
        // by the base filter.
        if(mGLFramebuffer == null){
            super.onDraw(mvpMatrix, vertexBuffer, firstVertex, surfaceWidth, surfaceHeight, mPositionHandle, textureCoords, texturePosBuffer, mTextureId, mTexmatrixHandle);
            return;
        }
        // A face supplied from outside is drawn as index 0, so its first pass reads the incoming
        // texture.
        if(mUseOtherFaceData){
            if(mFace != null && mFace.getPoints() != null) {
                renderFacialFeatureShapes(0, mFace, mvpMatrix, vertexBuffer, firstVertex, surfaceWidth, surfaceHeight, mPositionHandle, textureCoords, texturePosBuffer, mTextureId, mTexmatrixHandle);
            }else {
                super.onDraw(mvpMatrix, vertexBuffer, firstVertex, surfaceWidth, surfaceHeight, mPositionHandle, textureCoords, texturePosBuffer, mTextureId, mTexmatrixHandle);
            }
        }else {
            // Only faces that are actually rendered are counted, so the first face with points
            // gets index 0 even if earlier faces were skipped, and each later face reads the
            // previous face's output.
            int renderCount = 0;
            int faceSize = FaceDataHelper.getInstance().getFaceSize();
            if(faceSize > 0) {
                for(int i =0 ;i < faceSize;i++){
                    FaceData face = FaceDataHelper.getInstance().changeFace(i).getFace();
                    if(face != null &&  face.getPoints() != null){
                        renderFacialFeatureShapes(renderCount, face,mvpMatrix, vertexBuffer,firstVertex, surfaceWidth, surfaceHeight, mPositionHandle, textureCoords, texturePosBuffer, mTextureId, mTexmatrixHandle);
                        renderCount++;
                    }
                }
            }
            // No face had points, so the base draw keeps the frame on screen.
            if(renderCount == 0){
                super.onDraw(mvpMatrix, vertexBuffer, firstVertex, surfaceWidth, surfaceHeight, mPositionHandle, textureCoords, texturePosBuffer, mTextureId, mTexmatrixHandle);
            }
        }
        // The supplied face lasts for one frame only; it has to be set again before the next draw.
        mUseOtherFaceData = false;
        mFace = null;
    }

    @Override
    public void releaseProgram() {
        super.releaseProgram();
        // The guard makes a second release harmless, and zeroing the handle turns later setter and
        // render calls into no-ops.
        if(nativeHandle != 0) {
            PGLNativeIpl.releaseShapeFilter(nativeHandle);
            nativeHandle = 0;
        }
    }
    @Override
    public void setFaceData(FaceData face) {
        mFace = face;
    }

    @Override
    public boolean setShapeData(IShapeData data) {
        // Null data changes nothing and reports false.
        if (data == null) {
            return false;
        }
        setEyeSpan(data.getEyeSpanRadius(),data.getEyeSpan());
        setCanthus(data.getCanthusRadius(),data.getCanthus());
        setMouth(data.getMouthRadius(),data.getMouth());
        setMouthHeight(data.getMouthHeightRadius(),data.getMouthHeight());
        setMouthWidth(data.getMouthWidthRadius(),data.getMouthWidth());
        setMouthThickness(data.getMouthThicknessRadius(),data.getMouthThickness());
        setNoseWing(data.getNoseWingRadius(),data.getNoseWing());
        setNoseHeight(data.getNoseHeightRadius(),data.getNoseHeight());
        setShrinkNose(data.isShrinkNoseTwoWay(),data.getShrinkNoseRadius(),data.getShrinkNose());
        setNoseRidge(data.getNoseRidgeRadius(),data.getNoseRidge());
        // Cheekbones are sent only for app type 1 and smile only for app type 2; other app types
        // send neither.
        if(AppFilterConfig.getAppType() == 1){
            setCheekBones(data.getCheekBonesRadius(),data.getCheekBones());
        }
        if(AppFilterConfig.getAppType() == 2){
            setSmile(data.getSmileRadius(),data.getSmile());
        }
        return true;
    }
    /*0.0,0.1*/
    private void setCheekBones(float position,float value){
        // 0..100 becomes 0.0..0.1; for example, 50 gives 0.05.
        value = (0.1F * value) / 100.0F;
        if(nativeHandle != 0){
            PGLNativeIpl.updateCheekboneParam(nativeHandle,position,value);
        }
    }
    private void renderFacialFeatureShapes(int index,FaceData face,float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int surfaceWidth, int surfaceHeight, int mPositionHandle, float[] textureCoords, FloatBuffer texturePosBuffer, int mTextureId, int mTexmatrixHandle){
        // The native side reads the face's first 212 point values from this shared buffer, once
        // for each face.
        System.arraycopy(face.getPoints(), 0, facePoints, 0, facePoints.length);
        if(nativeHandle != 0){
            PGLNativeIpl.updateFeatureFaceData(nativeHandle,facePoints);
        }
        // The first face reads the source texture at the filter's own size.
        texture.textureid = mTextureId;
        texture.width = mWidth;
        texture.height = mHeight;
        // For later faces the framebuffer advances first, so their input is the output of the
        // previous face's second pass.
        if(index > 0) {
            mGLFramebuffer.bindNext(true);
            texture.textureid = mGLFramebuffer.getPreviousTextureId();
        }


        // The first pass writes into whatever framebuffer mGLFramebuffer has currently bound.
        framebuffer.bufferid = mGLFramebuffer.getCurrentBufferId();
        framebuffer.full_view_width = mGLFramebuffer.getWidth();
        framebuffer.full_view_height = mGLFramebuffer.getHeight();
        framebuffer.texture.textureid = mGLFramebuffer.getCurrentTextureId();
        framebuffer.texture.width = mGLFramebuffer.getWidth();
        framebuffer.texture.height = mGLFramebuffer.getHeight();
        if(nativeHandle != 0) {
            PGLNativeIpl.RenderFacialFeatureShape(nativeHandle, framebuffer, texture);
        }
        // Advancing here makes the first pass's output the input of the second pass; a face at
        // index 0 uses one advance and each later face uses two.
        mGLFramebuffer.bindNext(true);
        texture.textureid = mGLFramebuffer.getPreviousTextureId();

        framebuffer.bufferid = mGLFramebuffer.getCurrentBufferId();
        framebuffer.full_view_width = mGLFramebuffer.getWidth();
        framebuffer.full_view_height = mGLFramebuffer.getHeight();
        framebuffer.texture.textureid = mGLFramebuffer.getCurrentTextureId();
        framebuffer.texture.width = mGLFramebuffer.getWidth();
        framebuffer.texture.height = mGLFramebuffer.getHeight();
        if(nativeHandle != 0) {
            PGLNativeIpl.RenderFacialFeatureShape2(nativeHandle, framebuffer, texture);
        }
    }
}
