package app.media.gl;

import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * An offscreen target of a fixed size: a framebuffer with a texture attached, which is drawn into
 * between bind and unbind and read as a texture afterwards. Needs a current GL context.
 */
public class FrameBuffer {
    private final int[] frameBuffers = new int[1];
    private final int[] textures = new int[1];
    private final int width;
    private final int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        GlUtils.createFrameBuffer(frameBuffers, textures, width, height);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getTextureId() {
        return textures[0];
    }

    public void release() {
        GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
        textures[0] = frameBuffers[0] = 0;
    }
}
