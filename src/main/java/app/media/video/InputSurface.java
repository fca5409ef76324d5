package app.media.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The surface that the decoded frames are rendered into: a SurfaceTexture on an external OES
 * texture made in the current GL context, drawn with the texture matrix that it reports.
 */
public class InputSurface {
    private final int[] textures = new int[1];
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public InputSurface() {
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        surfaceTexture = new SurfaceTexture(textures[0]);
        surface = new Surface(surfaceTexture);
    }

    public int getTextureId() {
        return textures[0];
    }

    /** The frames are external OES textures. */
    public boolean isExternalTexture() {
        return true;
    }

    public void getTransformMatrix(float[] matrix) {
        surfaceTexture.getTransformMatrix(matrix);
    }

    /** The frames come upright: the view's matrix is drawn with as it is. */
    public float[] getMvpMatrix(float[] matrix) {
        return matrix;
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, textures, 0);
    }
}
