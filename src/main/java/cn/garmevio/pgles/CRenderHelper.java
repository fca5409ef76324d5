package cn.garmevio.pgles;

/**
 * Stand-in for the native GL library's structures (the native renderer is not rebuilt): a texture
 * and a framebuffer as the native calls take them.
 */
public class CRenderHelper
{
    public static class PORSCGLTexture
    {
        public int textureid;
        public int width;
        public int height;
    }

    public static class PORSCGLFramebuffer
    {
        public int bufferid;
        public int full_view_width;
        public int full_view_height;
        public PORSCGLTexture texture = new PORSCGLTexture();
    }
}
