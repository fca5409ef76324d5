/*
 * Draws lip colour and teeth whitening onto mouths through a native renderer, identified by
 * handle, which createProgram creates and releaseProgram frees. setMakeUpsData and
 * setWhitenTeethParams store the lip texture, colour, alpha and blend type and the whitening
 * strength, and loadTexture sends the lip values to the native side on every draw. For each face,
 * onDraw copies the mouth landmarks, flips their y, and passes them to the native side before
 * rendering. A single face is composited in one call. With several detected faces, each face adds
 * to a shared effect mask and the last face composites the whole mask into the filter output.
 */
package com.elnenor.gl.filter.makeup;

import android.content.Context;
import android.opengl.GLES20;

import cn.garmevio.pgles.CRenderHelper;
import cn.garmevio.pgles.PGLNativeIpl;

import com.elnenor.gl.R;
import com.elnenor.gl.face.FaceDataHelper;
import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

import java.nio.FloatBuffer;

public class MouthTeethFilter extends MakeUpsFilter
{
    private int lipColor;
    /**
     * Blend mode sent with the lip update; setMakeUpsData sets it to -1 when the chosen lip colour
     * is -1.
     */
    private int lipBlendType = 1;
    /**
     * Lip opacity as a fraction, because setMakeUpsData divides the percent value by 100;
     * checkData sets it to 0, which turns off the lip branch in onDraw because that branch needs
     * lipAlpha > 0.
     */
    private float lipAlpha = 0.5F;
    /**
     * Resource type of the loaded lip texture; together with the lip data object, it decides
     * whether setMakeUpsData must reload textures, and -1 means nothing has been loaded yet.
     */
    private int lipResType = -1;
    /**
     * Whitening strength as a fraction from 0 to 1, sent to the native side by createProgram and
     * by setWhitenTeethParams.
     */
    private float whitenTeethAlpha = 0.5F;
    /**
     * Mouth landmarks with y flipped: 20 points (40 floats) for 106-point faces, or 64 points (128
     * floats) for 280-point faces; the array is reused across frames while its length still
     * matches.
     */
    private float[] facePoints;
    /**
     * Native renderer handle; 0 means it was never created or has been released, and onDraw then
     * falls back to the plain parent draw.
     */
    private long handle;
    /**
     * Describes the multi-face mask target: getGLSLValues creates it empty, and on the first face
     * of each multi-face frame it receives faceFramebuffer's buffer id, size and texture.
     */
    private CRenderHelper.PORSCGLFramebuffer effectFramebuffer;
    private CRenderHelper.PORSCGLTexture teethWhiteTexture = new CRenderHelper.PORSCGLTexture();
    private CRenderHelper.PORSCGLTexture mouthOpenTexture = new CRenderHelper.PORSCGLTexture();
    private CRenderHelper.PORSCGLTexture mouthCloseTexture = new CRenderHelper.PORSCGLTexture();
    private CRenderHelper.PORSCGLTexture lipTexture = new CRenderHelper.PORSCGLTexture();
    /**
     * Set once lip data has been applied; loadTexture sends lip values to the native side only
     * while this is true.
     */
    private boolean hasLipParams;
    /**
     * Offscreen buffer that setViewSize sizes to the view; it receives the effect masks when
     * several detected faces are drawn.
     */
    private GLFramebuffer faceFramebuffer;

    public MouthTeethFilter(Context context)
    {
        super(context);
    }

    /**
     * Mode 0 renders lip and teeth for one face straight into mFilterFBO. Mode 1 only adds this
     * face to the mask in effectFramebuffer. Mode 2 adds to the mask and then composites the
     * accumulated mask texture with the lip, teeth and input textures into mFilterFBO, so in a
     * frame it must come after every mode 1 call.
     */
    private void renderMouth(int type)
    {
        // Needs mFace to be set. Points are refreshed before each native call so every face in a
        // loop uses its own landmarks; a point count other than 280 or 106 leaves the previous
        // array in place.
        updateFacePoints();
        PGLNativeIpl.MakeUpMouthUpdateFaceData2(this.handle, this.facePoints, this.mFacePointsCount);
        if (type == 0)
        {
            //只需要渲染一张人脸
            PGLNativeIpl.RenderMakeUpMouthSingle2(this.handle, this.mFilterFBO, this.mouthOpenTexture, this.mouthCloseTexture, this.lipTexture, this.teethWhiteTexture, this.mInputTexture);
        }
        else
        {
            //多张人脸
            PGLNativeIpl.RenderMakeUpMouthEffectMask2(this.handle, this.effectFramebuffer, this.mouthOpenTexture, this.mouthCloseTexture);
            if (type == 2)
            {
                PGLNativeIpl.RenderMakeUpMouthMulti2(this.handle, this.mFilterFBO, this.effectFramebuffer.texture, this.lipTexture, this.teethWhiteTexture, this.mInputTexture);
            }
        }
    }

    /**
     * Loads each fixed mouth and teeth texture only while its id is not positive, so the per-frame
     * calls load it once; the lip texture is loaded separately in setMakeUpsData.
     */
    private void loadMakeUpTextures()
    {
        if (this.teethWhiteTexture.textureid <= 0)
        {
            onTextureChanged(this.teethWhiteTexture, R.drawable._shape_teethwhite);
        }
        if (this.mouthOpenTexture.textureid <= 0)
        {
            onTextureChanged(this.mouthOpenTexture, R.drawable.realtime_mouth_openv2);
        }
        if (this.mouthCloseTexture.textureid <= 0)
        {
            onTextureChanged(this.mouthCloseTexture, R.drawable.realtime_mouth_closev2);
        }
    }

    private void updateFacePoints()
    {
        if (this.mFacePointsCount == 280)
        {
            updateFacePoints280();
        }
        else if (this.mFacePointsCount == 106)
        {
            updateFacePoints106();
        }
    }

    private void updateFacePoints106()
    {
        // Copies landmarks 84 to 103. For i = 0 it reads srcPoints[168] and [169]; for i = 19 it
        // reads srcPoints[206] and [207].
        if ((this.facePoints == null) || (this.facePoints.length != 40))
        {
            this.facePoints = new float[40];
        }
        float[] srcPoints = this.mFace.getPoints();
        for (int i = 0; i < this.facePoints.length / 2; i++)
        {
            this.facePoints[(i * 2)] = srcPoints[((i + 84) * 2)];
            // Y is stored as 1 - y, so a source y of 0.3 becomes 0.7, which flips the vertical
            // axis for the native renderer.
            this.facePoints[(i * 2 + 1)] = (1.0F - srcPoints[((i + 84) * 2 + 1)]);
        }
    }

    private void updateFacePoints280()
    {
        // Copies landmarks 70 to 133. For i = 0 it reads srcPoints[140] and [141]; for i = 63 it
        // reads srcPoints[266] and [267].
        if ((this.facePoints == null) || (this.facePoints.length != 128))
        {
            this.facePoints = new float[128];
        }
        float[] srcPoints = this.mFace.getPoints280();
        for (int i = 0; i < this.facePoints.length / 2; i++)
        {
            this.facePoints[(i * 2)] = srcPoints[((i + 70) * 2)];
            this.facePoints[(i * 2 + 1)] = (1.0F - srcPoints[((i + 70) * 2 + 1)]);
        }
    }

    private void loadTexture()
    {
        loadMakeUpTextures();
        // Lip values are sent again on every draw; a zero alpha set by checkData still passes this
        // check and reaches the native side.
        if ((this.hasLipParams) && (this.handle != 0L) && (this.lipAlpha >= 0.0F))
        {
            PGLNativeIpl.MakeUpLipUpdateParam2(this.handle, this.lipColor, this.lipAlpha, this.lipBlendType);
        }
    }

    @Override
    public boolean checkData(IBeautyMakeUpsData makeUpsData)
    {
        // Valid only with lip data that has a resource and a nonzero alpha.
        if ((makeUpsData != null) && (makeUpsData.getLipData() != null) && (makeUpsData.getLipData().getLipRes() != null) && (makeUpsData.getLipData().getLipAlpha() != 0.0F))
        {
            return true;
        }
        this.lipAlpha = 0.0F;
        return false;
    }

    @Override
    protected int createProgram(Context context)
    {
        // The native renderer is created before the parent program, and whitening stored earlier
        // by setWhitenTeethParams is applied as soon as the handle exists.
        this.handle = PGLNativeIpl.MakeUpMouthInit2();
        if (this.handle != 0L)
        {
            PGLNativeIpl.MakeUpTeethUpdateParam2(this.handle, this.whitenTeethAlpha);
        }
        return super.createProgram(context);
    }

    @Override
    protected void getGLSLValues()
    {
        super.getGLSLValues();
        this.effectFramebuffer = new CRenderHelper.PORSCGLFramebuffer();
    }

    @Override
    public void onDraw(float[] cubeBuffer, FloatBuffer srcVerTexCoordBuffer, int texDstIndex, int texSrcIndex, int coordsPerVertex, int vertexStride, float[] gLTextureBuffer, FloatBuffer gLCubeBuffer, int texSrcId, int coordsPerTex)
    {
        // Falls back to the parent draw when the native renderer or the target framebuffer is
        // missing, or when supplied face data was requested but not given.
        if ((this.handle == 0L) || (this.mGLFramebuffer == null) || ((this.mUseOtherFaceData) && (this.mFace == null)))
        {
            super.onDraw(cubeBuffer, srcVerTexCoordBuffer, texDstIndex, texSrcIndex, coordsPerVertex, vertexStride, gLTextureBuffer, gLCubeBuffer, texSrcId, coordsPerTex);
            return;
        }
        // Textures and lip values must be ready before any render; initBufferAndTexture prepares
        // mGLFramebuffer with the source texture.
        loadTexture();
        initBufferAndTexture(this.mGLFramebuffer, texSrcId);
        if (this.mUseOtherFaceData)
        {
            // Renders only when lip (alpha and texture) or whitening (alpha and texture) is
            // active; otherwise the input is drawn unchanged.
            if ((this.mFace != null) && (((this.lipAlpha > 0.0F) && (this.lipTexture.textureid > 0.0F)) || ((this.whitenTeethAlpha > 0.0F) && (this.teethWhiteTexture.textureid > 0.0F))))
            {
                renderMouth(0);
            }
            else
            {
                super.onDraw(cubeBuffer, srcVerTexCoordBuffer, texDstIndex, texSrcIndex, coordsPerVertex, vertexStride, gLTextureBuffer, gLCubeBuffer, texSrcId, coordsPerTex);
            }
        }
        else
        {
            int faceCount = FaceDataHelper.getInstance().getFaceSize();
            if ((faceCount > 0) && (((this.lipAlpha > 0.0F) && (this.lipTexture.textureid > 0.0F)) || ((this.whitenTeethAlpha > 0.0F) && (this.teethWhiteTexture.textureid > 0.0F))))
            {
                // Relies on setViewSize having created faceFramebuffer; it is rebound once per
                // frame, before the face loop and any mask pass.
                this.faceFramebuffer.rebind(true);
                for (int i = 0; i < faceCount; i++)
                {
                    // changeFace switches FaceDataHelper's current face, and mFace follows it so
                    // that renderMouth reads this face's points.
                    this.mFace = FaceDataHelper.getInstance().changeFace(i).getFace();
                    if (faceCount == 1)
                    {
                        renderMouth(0);
                    }
                    else
                    {
                        if (i == 0)
                        {
                            // Done only on the first face, so every later face and the final
                            // composite use the same mask buffer.
                            this.effectFramebuffer.bufferid = this.faceFramebuffer.getCurrentBufferId();
                            this.effectFramebuffer.full_view_height = (this.effectFramebuffer.texture.height = this.faceFramebuffer.getHeight());
                            this.effectFramebuffer.full_view_width = (this.effectFramebuffer.texture.width = this.faceFramebuffer.getWidth());
                            this.effectFramebuffer.texture.textureid = this.faceFramebuffer.getCurrentTextureId();
                        }
                        int type;
                        // With 3 faces the types are 1, 1, 2: the first two only add masks, and
                        // the last also composites.
                        if (i == faceCount - 1)
                        {
                            type = 2;
                        }
                        else
                        {
                            type = 1;
                        }
                        renderMouth(type);
                    }
                }
            }
            else
            {
                super.onDraw(cubeBuffer, srcVerTexCoordBuffer, texDstIndex, texSrcIndex, coordsPerVertex, vertexStride, gLTextureBuffer, gLCubeBuffer, texSrcId, coordsPerTex);
            }
        }
        // Supplied face data lasts for a single draw, so callers must set mUseOtherFaceData and
        // mFace again for each frame.
        this.mUseOtherFaceData = false;
        this.mFace = null;
    }

    @Override
    public void releaseProgram()
    {
        // Frees the native renderer first, then deletes each GL texture that has a positive id and
        // sets that id to 0.
        if (this.handle != 0L)
        {
            PGLNativeIpl.releaseMakeUpMouthFilter2(this.handle);
            this.handle = 0L;
        }
        if ((this.mouthCloseTexture != null) && (this.mouthCloseTexture.textureid > 0))
        {
            GLES20.glDeleteTextures(1, new int[]{this.mouthCloseTexture.textureid},0);
            this.mouthCloseTexture.textureid = 0;
        }
        if ((this.mouthOpenTexture != null) && (this.mouthOpenTexture.textureid > 0))
        {
            GLES20.glDeleteTextures(1, new int[]{this.mouthOpenTexture.textureid}, 0);
            this.mouthOpenTexture.textureid = 0;
        }
        if ((this.lipTexture != null) && (this.lipTexture.textureid > 0))
        {
            GLES20.glDeleteTextures(1, new int[]{this.lipTexture.textureid}, 0);
            this.lipTexture.textureid = 0;
        }
        if ((this.teethWhiteTexture != null) && (this.teethWhiteTexture.textureid > 0))
        {
            GLES20.glDeleteTextures(1, new int[]{this.teethWhiteTexture.textureid}, 0);
            this.teethWhiteTexture.textureid = 0;
        }
        if (this.faceFramebuffer != null)
        {
            this.faceFramebuffer.destroy();
            this.faceFramebuffer = null;
        }
        super.releaseProgram();
        this.teethWhiteTexture = null;
        this.mouthOpenTexture = null;
        this.mouthCloseTexture = null;
        this.lipTexture = null;
    }

    @Override
    public boolean setMakeUpsData(IBeautyMakeUpsData makeUpsData)
    {
        // Same lip data object and resource type: the loaded textures are kept and only alpha is
        // refreshed, so for example 80 becomes 0.8.
        if ((this.mMakeUpsData == makeUpsData.getLipData()) && (this.lipResType == makeUpsData.getLipData().getLipResType()))
        {
            if (this.mMakeUpsData != null)
            {
                this.lipAlpha = (makeUpsData.getLipData().getLipAlpha() * 0.01F);
                this.hasLipParams = true;
                return true;
            }
            this.hasLipParams = false;
            return false;
        }

        // New lip data or a new type: records it, makes sure the fixed textures exist, loads the
        // lip resource into lipTexture, and copies the colour, alpha and blend type.
        this.mMakeUpsData = makeUpsData.getLipData();
        this.lipResType = makeUpsData.getLipData().getLipResType();
        loadMakeUpTextures();
        onTextureChanged(this.lipTexture, makeUpsData.getLipData().getLipRes());
        this.lipColor = makeUpsData.getLipData().getLipColor();
        this.lipAlpha = (makeUpsData.getLipData().getLipAlpha() * 0.01F);
        this.lipBlendType = makeUpsData.getLipData().getLipBlendType();
        if(this.lipColor == -1){ //选择的唇色是无时，就不需要处理美颜了,直接跳过
            this.lipBlendType =-1;
        }

        this.hasLipParams = true;
        return true;
    }

    @Override
    public void setViewSize(int width, int height)
    {
        super.setViewSize(width, height);
        // Sizes that are not positive keep the existing buffer; a size change destroys the buffer
        // and recreates it at the new size.
        if ((width > 0) && (height > 0))
        {
            if ((this.faceFramebuffer != null) && ((width != this.faceFramebuffer.getWidth()) || (height != this.faceFramebuffer.getHeight())))
            {
                this.faceFramebuffer.destroy();
                this.faceFramebuffer = null;
            }
            if (this.faceFramebuffer == null)
            {
                this.faceFramebuffer = new GLFramebuffer(1, width, height);
                this.faceFramebuffer.setDoClearMask(true);
            }
        }
    }

    public void setWhitenTeethParams(float whitenTeethAlpha)
    {
        // Clamps to the range 0 to 100, then scales: 150 becomes 1.0, -5 becomes 0, and 40 becomes
        // 0.4.
        if (whitenTeethAlpha <= 0.0F)
        {
            whitenTeethAlpha = 0.0F;
        }
        else if (whitenTeethAlpha > 100.0F)
        {
            whitenTeethAlpha = 100.0F;
        }
        this.whitenTeethAlpha = (whitenTeethAlpha / 100.0F);
        // Before createProgram creates the handle, only the field changes; createProgram sends
        // the stored value to the native side once the handle exists.
        if (this.handle != 0L)
        {
            PGLNativeIpl.MakeUpTeethUpdateParam2(this.handle, this.whitenTeethAlpha);
        }
    }
}
