package app.media.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * Builds GL programs from the shaders kept in res/raw. Needs a current GL context.
 */
public class ShaderUtils {
    public static int createProgram(Context context, int vertexRawId, int fragmentRawId) {
        return GlUtils.loadProgram(GlUtils.readRawText(context, vertexRawId), GlUtils.readRawText(context, fragmentRawId));
    }

    /**
     * Uploads bitmap into the texture textureId (-1: a new one, linear and clamped) and gives its
     * id; a null bitmap leaves it as it is.
     */
    public static int loadTexture(int textureId, Bitmap bitmap) {
        if (bitmap == null) {
            return textureId;
        }
        if (textureId == -1) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }
}
