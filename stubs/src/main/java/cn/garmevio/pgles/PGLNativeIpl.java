/*
 * Every method here has a fixed or empty body: the four init methods return 0, and the release,
 * parameter, face-data and render methods ignore all of their arguments, so no native filter is
 * created and no framebuffer passed in is ever drawn into.
 */
package cn.garmevio.pgles;

/**
 * Stand-in for the native GL effects library (lib PGL, not here; the native renderer is not
 * rebuilt). Without the library no effect can be made: every init gives handle 0, which the
 * filters take as "no native filter" and draw their input unchanged; the other calls, which the
 * filters make only with a handle, do nothing.
 */
public class PGLNativeIpl
{
    public static long shapeFeatureInit()
    {
        return 0;
    }

    public static long MakeUpMouthInit2()
    {
        return 0;
    }

    public static long blusherFilterInit()
    {
        return 0;
    }

    public static long eyebrowFilterInit()
    {
        return 0;
    }

    public static void releaseShapeFilter(long handle)
    {
    }

    public static void releaseMakeUpMouthFilter2(long handle)
    {
    }

    public static void releaseBlusherFilter(long handle)
    {
    }

    public static void releaseEyebrowFilter(long handle)
    {
    }

    public static void updateShinkNoseParam(long handle, float position, float value)
    {
    }

    public static void updateEyedistanceParam(long handle, float position, float value)
    {
    }

    public static void updateEyeZigzagParam(long handle, float position, float value)
    {
    }

    public static void updateMouthLengthParam(long handle, float position, float value)
    {
    }

    public static void updateMouthParam(long handle, float position, float value)
    {
    }

    public static void updateMouthThicknessParam(long handle, float position, float value)
    {
    }

    public static void updateMouthWidthParam(long handle, float position, float value)
    {
    }

    public static void updateNoseLengthParam(long handle, float position, float value)
    {
    }

    public static void updateNoseRidgeParam(long handle, float position, float value)
    {
    }

    public static void updateNoseWingParam(long handle, float position, float value)
    {
    }

    public static void updateSmileParam(long handle, float position, float value)
    {
    }

    public static void updateCheekboneParam(long handle, float position, float value)
    {
    }

    public static void updateFeatureFaceData(long handle, float[] facePoints)
    {
    }

    public static void RenderFacialFeatureShape(long handle, CRenderHelper.PORSCGLFramebuffer framebuffer, CRenderHelper.PORSCGLTexture texture)
    {
    }

    public static void RenderFacialFeatureShape2(long handle, CRenderHelper.PORSCGLFramebuffer framebuffer, CRenderHelper.PORSCGLTexture texture)
    {
    }

    public static void MakeUpMouthUpdateFaceData2(long handle, float[] facePoints, int pointsCount)
    {
    }

    public static void MakeUpLipUpdateParam2(long handle, int lipColor, float lipAlpha, int blendType)
    {
    }

    public static void MakeUpTeethUpdateParam2(long handle, float teethAlpha)
    {
    }

    public static void RenderMakeUpMouthSingle2(long handle, CRenderHelper.PORSCGLFramebuffer output, CRenderHelper.PORSCGLTexture mouthOpen, CRenderHelper.PORSCGLTexture mouthClose, CRenderHelper.PORSCGLTexture lip, CRenderHelper.PORSCGLTexture teethWhite, CRenderHelper.PORSCGLTexture input)
    {
    }

    public static void RenderMakeUpMouthEffectMask2(long handle, CRenderHelper.PORSCGLFramebuffer mask, CRenderHelper.PORSCGLTexture mouthOpen, CRenderHelper.PORSCGLTexture mouthClose)
    {
    }

    public static void RenderMakeUpMouthMulti2(long handle, CRenderHelper.PORSCGLFramebuffer output, CRenderHelper.PORSCGLTexture mask, CRenderHelper.PORSCGLTexture lip, CRenderHelper.PORSCGLTexture teethWhite, CRenderHelper.PORSCGLTexture input)
    {
    }

    public static void updateMakeupBlusherParams(long handle, float[] keyPoints, float alpha, int color)
    {
    }

    public static void RenderMakeupBlusher(long handle, CRenderHelper.PORSCGLFramebuffer output, CRenderHelper.PORSCGLTexture input, CRenderHelper.PORSCGLTexture blusher)
    {
    }

    public static void RenderMakeUpBlushEffectMask(long handle, CRenderHelper.PORSCGLFramebuffer mask, CRenderHelper.PORSCGLTexture blusher)
    {
    }

    public static void RenderMakeUpBlusherMulti(long handle, CRenderHelper.PORSCGLFramebuffer output, CRenderHelper.PORSCGLTexture input, CRenderHelper.PORSCGLTexture mask)
    {
    }

    public static void updateEyeBrowMaterial(long handle, CRenderHelper.PORSCGLTexture colorTable, CRenderHelper.PORSCGLTexture eyeBrow)
    {
    }

    public static void updateEyeBrowParams(long handle, float alpha, int colorMode, float[] fillPoints, float[] keyPoints, int keyPointsCount, int facePointsCount)
    {
    }

    public static void RenderEyebrow(long handle, CRenderHelper.PORSCGLFramebuffer output, CRenderHelper.PORSCGLTexture input, boolean last)
    {
    }
}
