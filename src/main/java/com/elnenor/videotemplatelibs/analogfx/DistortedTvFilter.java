/*
 * Renders a distorted-TV effect with a fragment shader read from the raw resource
 * distorted_tv_fragment. onInit finds the time uniform and six option uniforms. Before each draw,
 * onPreDraw sets time to intensity divided by 1000 and sets every option to 1.0, so all options
 * stay on at one fixed strength.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class DistortedTvFilter extends GpuFilter {
    private int timeLocation;
    private int vertJerkLocation;
    private int vertMovementLocation;
    private int bottomStaticLocation;
    private int scanlinesLocation;
    private int rgbOffsetLocation;
    private int horzFuzzLocation;

    /**
     * Reads the fragment source from resources at construction, then forwards it with the
     * pass-through vertex shader to the three-argument constructor.
     */
    public DistortedTvFilter(Context context) {
        this(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.distorted_tv_fragment));
    }

    public DistortedTvFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Time is intensity/1000, so an intensity of 2500 gives iTime 2.5.
        GLES20.glUniform1f(timeLocation,intensity/1000.0f );
        // Every option uniform is set to a constant 1.0 each frame; nothing in this class varies
        // them.
        GLES20.glUniform1f(vertJerkLocation,1.0f );
        GLES20.glUniform1f(vertMovementLocation,1.0f );
        GLES20.glUniform1f(bottomStaticLocation,1.0f );
        GLES20.glUniform1f(scanlinesLocation,1.0f );
        GLES20.glUniform1f(rgbOffsetLocation,1.0f );
        GLES20.glUniform1f(horzFuzzLocation,1.0f );
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        vertJerkLocation = GLES20.glGetUniformLocation(programHandle,"vertJerkOpt");
        vertMovementLocation = GLES20.glGetUniformLocation(programHandle,"vertMovementOpt");
        bottomStaticLocation = GLES20.glGetUniformLocation(programHandle,"bottomStaticOpt");
        // This looks up the uniform spelled scalinesOpt, so the shader must use that exact name.
        // An unknown name yields -1, and the matching set in onPreDraw is then ignored.
        scanlinesLocation = GLES20.glGetUniformLocation(programHandle,"scalinesOpt");
        rgbOffsetLocation = GLES20.glGetUniformLocation(programHandle,"rgbOffsetOpt");
        horzFuzzLocation = GLES20.glGetUniformLocation(programHandle,"horzFuzzOpt");

    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DISTORTEDTV;
    }
}
