/*
 * Pixelates the image by snapping each texture coordinate down to a grid cell corner and sampling
 * there. The cell size is mosaicSize pixels, and multiplying it by 1/width or 1/height converts it
 * to texture units. For example, with width 720 and mosaicSize 12, dx is 0.01667, and uv.x 0.51
 * gives floor(30.6)=30, which samples at 0.5. A mosaicSize of 0 or less makes the shader copy the
 * input, and the output alpha is forced to 1.0.
 */
package com.elnenor.videotemplatelibs.filter.effect;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;


public class MosaicFilter extends GpuFilter{


    /**
     * 0 means choose a default on the next draw. This class has no setter, so only onPreDraw
     * assigns it.
     */
    private float mosaicSize;
    private int widthFactorLocation;
    private int heightFactorLocation;
    private int mosaicSizeLocation;

    public MosaicFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform float imageWidthFactor;\n" +
                        "uniform float imageHeightFactor;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float mosaicSize;\n" +
                        "void main()\n" +
                        "{\n" +
                        "  if (mosaicSize <= 0.0) {\n" +
                        "      gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "  } else {\n" +
                        "      vec2 uv  = textureCoordinate.xy;\n" +
                        "      float dx = mosaicSize * imageWidthFactor;\n" +
                        "      float dy = mosaicSize * imageHeightFactor;\n" +
                        "      vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n" +
                        "      vec3 tc = texture2D(inputImageTexture, coord).xyz;\n" +
                        "      gl_FragColor = vec4(tc, 1.0);\n" +
                        "  }\n" +
                        "}");
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        int width = getOutputWidth();
        if (mosaicSize == 0) {
            // This uses integer division, so width 720 gives 12. A width under 60 gives 0, which
            // is recomputed every draw and leaves the image unchanged. A nonzero value is kept
            // even if the size changes later.
            mosaicSize = width / 60;
        }
        GLES20.glUniform1f(mosaicSizeLocation, mosaicSize);
        // These factors need setSize with nonzero dimensions first; 1.0f / 0 is Infinity.
        GLES20.glUniform1f(widthFactorLocation, 1.0f / width);
        GLES20.glUniform1f(heightFactorLocation, 1.0f / getOutputHeight());
    }

    @Override
    public void onInit() {
        super.onInit();
        widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
        mosaicSizeLocation = GLES20.glGetUniformLocation(getProgram(), "mosaicSize");
    }
    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.MOSAIC;
    }
}
