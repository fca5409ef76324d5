package cn.garmevio.pgles;

/**
 * Stand-in for the native GLES beauty library's light snow effect (the native renderer is not
 * here and is not rebuilt). Without it no snow is made: init gives handle 0, and the update,
 * render and release calls leave the framebuffer and the texture that they are handed as they are.
 */
public class BeautyGLESNative
{
    public static long initLightSnowFilter()
    {
        return 0;
    }

    public static void updateLightSnowParams(long handle, float phase)
    {
    }

    public static void RenderLightSnowFilter(long handle, CRenderHelper.PORSCGLFramebuffer framebuffer, CRenderHelper.PORSCGLTexture texture)
    {
    }

    public static void releaseLightSnowFilter(long handle)
    {
    }
}
