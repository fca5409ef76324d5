/*
 * Applies a nine-way mirror with a fragment shader read from a raw resource. The inherited
 * intensity value is passed to it as the iTime uniform on each draw.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/*
 * 九分镜像
 */
public class MirrorNineFilter extends GpuFilter {

    /**
     * Uniform location for iTime, set in onInit from programHandle and read by onPreDraw.
     */
    private int timeLocation;

    public MirrorNineFilter(Context context) {
        this(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.libs_fragment_mirror_nine));
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Re-sent on every draw, so a changed intensity reaches the shader on the next frame.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    public MirrorNineFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }


    /**
     * Reports MIRROR9 regardless of the shaders supplied to the constructor.
     */
    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.MIRROR9;
    }
}
