/*
 * Runs one axis of the blur with shaders read from raw resources. Before each draw it sets a
 * single offset uniform to blurSize divided by the output size, which is the per-pixel step in
 * texture coordinates. For example, blurSize 2 and width 720 give 0.00278. The uniform for the
 * other axis is never written here, so it keeps GL's link-time default of 0.
 */
package com.elnenor.videotemplatelibs.filter.effect;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;


public class GaussianBlurPass extends GpuFilter{
    /**
     * The default of 2.0 is in pixels; onPreDraw turns it into texture units.
     */
    protected float blurSize = 2.0f;
    private int widthOffsetLocation;
    private int heightOffsetLocation;
    // 1 blurs along the width, any other value along the height
    private int direction = 1;

    public GaussianBlurPass(Context context) {
        this(context,
                GlUtils.readRawText(context, R.raw.gaussian10_vertex),
                GlUtils.readRawText(context, R.raw.gaussian10_fragment));
    }

    public GaussianBlurPass(Context context, String vertexShader, String fragmentShader) {
        super(context,vertexShader,fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NONE;
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }


    @Override
    protected void onInit() {
        super.onInit();

        widthOffsetLocation = GLES20.glGetUniformLocation(programHandle, "widthOffset");
        heightOffsetLocation = GLES20.glGetUniformLocation(programHandle, "heightOffset");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();

        if (direction == 1) {
            int width = getOutputWidth();
            // This guard keeps blurSize / 0 from producing Infinity before setSize is called. Zero
            // offset is used instead.
            if (width != 0) {
                setUniformFloat(widthOffsetLocation, blurSize / width);
            } else {
                setUniformFloat(widthOffsetLocation, 0.0f);
            }
        } else {
            int height = getOutputHeight();
            if (height != 0) {
                setUniformFloat(heightOffsetLocation, blurSize / height);
            } else {
                setUniformFloat(heightOffsetLocation, 0.0f);
            }
        }
    }

    /**
     * The value is stored only; it takes effect at the next draw.
     */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    /**
     * Call this before drawing. It is read each time onPreDraw runs.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
