/*
 * Fragment-shader filter that feeds the shader the size of one output pixel in texture
 * coordinates. After init it looks up the texelWidth and texelHeight uniforms. Before each draw it
 * sets them to stepScale divided by the output width and height, or resends the stored steps when
 * the step is fixed.
 */
package com.elnenor.videotemplatelibs.chain;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * 纹理像素相关的Filter
 * 绘制前按输出尺寸设置 texelWidth / texelHeight 两个 uniform
 */
public class TexelSizeFilter extends GpuFilter {
    private int texelWidthLocation;
    private int texelHeightLocation;
    private float texelWidthStep;
    private float texelHeightStep;
    private boolean stepFixed = false;
    private float stepScale = 1f;

    public TexelSizeFilter(Context context, String fShaderStr) {
        // The vertex shader is a fixed raw resource; only the fragment shader source differs
        // between instances.
        super(context, GlUtils.readRawText(context, R.raw.libs_vertex_three_x_texture), fShaderStr);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        if (!stepFixed) {
            // 步长未固定时按当前输出尺寸重新计算
            texelWidthStep = stepScale / getOutputWidth();
            texelHeightStep = stepScale / getOutputHeight();
            setUniformFloat(texelWidthLocation, texelWidthStep);
            setUniformFloat(texelHeightLocation, texelHeightStep);
        } else {
            setUniformFloat(texelWidthLocation, texelWidthStep);
            setUniformFloat(texelHeightLocation, texelHeightStep);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Needs the program linked by super.onInit. glGetUniformLocation returns -1 when the
        // shader has no uniform of that name.
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }
}
