/*
 * Draws a two-way mirror using a fragment shader read from a raw resource, with a flag choosing
 * the mirror axis. setMirrorX keeps the flag and the reported filter type in step. onPreDraw
 * pushes the flag and the intensity, as iTime, to the shader on every draw.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/*
 * 二分镜像，特效数据mirror_x=0为上下镜像
 * mirror_x=1为左右镜像
 */

public class MirrorDoubleFilter extends GpuFilter {

    private boolean mirrorX = true;
    private int mirrorXLocation;
    private int timeLocation;
    /**
     * Starts as MIRROR2 to match mirrorX's default of true.
     */
    private GPUFilterType filterType = GPUFilterType.MIRROR2;

    public MirrorDoubleFilter(Context context) {
        this(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                        GlUtils.readRawText(context, R.raw.libs_fragment_mirror_double));
    }

    /**
     * Only changes fields, so it can be called before or after onInit; the new axis reaches the
     * shader at the next onPreDraw. Returns this for chaining.
     */
    public MirrorDoubleFilter setMirrorX(boolean mirrorX) {
        this.mirrorX = mirrorX;
        if (this.mirrorX) {
            filterType = GPUFilterType.MIRROR2;
        } else {
            filterType = GPUFilterType.MIRROR2_Y;
        }
        return this;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, intensity);
        // GLSL receives the boolean as int 1 or 0 in the mirror_x uniform.
        GLES20.glUniform1i(mirrorXLocation, mirrorX ? 1 : 0);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
        // Both locations come from programHandle, so they are looked up here in onInit rather than
        // in the constructor.
        mirrorXLocation = GLES20.glGetUniformLocation(programHandle, "mirror_x");
    }

    public MirrorDoubleFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }


    @Override
    public GPUFilterType getFilterType() {
        return filterType;
    }
}
