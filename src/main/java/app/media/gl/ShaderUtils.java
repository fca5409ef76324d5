package app.media.gl;

import android.content.Context;

import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * Builds GL programs from the shaders kept in res/raw. Needs a current GL context.
 */
public class ShaderUtils {
    public static int createProgram(Context context, int vertexRawId, int fragmentRawId) {
        return GlUtils.loadProgram(GlUtils.readRawText(context, vertexRawId), GlUtils.readRawText(context, fragmentRawId));
    }
}
