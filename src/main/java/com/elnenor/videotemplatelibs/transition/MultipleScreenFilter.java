/*
 * Splits the picture into several screens by passing an integer count to the multiple-screen
 * fragment shader's multiple uniform on every draw. setFilterType maps the three multiple-screen
 * types to counts 2, 3 and 4 and records the type that getFilterType reports. setScreenCount sets
 * the count directly, and both methods return the filter for chaining.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * @describe 分多屏滤镜
 */
public class MultipleScreenFilter extends GpuFilter {
    private int multipleLocation;
    //分几屏
    private int screenCount = 2;
    private GPUFilterType filterType = GPUFilterType.MULTIPLE_SCREEN;

    public MultipleScreenFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.libs_fragment_mutiple_screen));
    }

    /**
     * 设置滤镜类型
     */
    public MultipleScreenFilter setFilterType(GPUFilterType type) {
        // Starts from the current count, so an unrecognised type resets filterType to
        // MULTIPLE_SCREEN but leaves screenCount as it was rather than forcing 2.
        int sCount = screenCount;
        this.filterType = type;
        switch (type) {
            case MULTIPLE_SCREEN:
                sCount = 2;
                break;
            case MULTIPLE_SCREEN_3:
                sCount = 3;
                break;
            case MULTIPLE_SCREEN_4:
                sCount = 4;
                break;
            default:
                this.filterType = GPUFilterType.MULTIPLE_SCREEN;
                break;

        }
        setScreenCount(sCount);
        return this;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1i(multipleLocation, screenCount);
    }

    @Override
    protected void onInit() {
        super.onInit();
        multipleLocation = GLES20.glGetUniformLocation(
                programHandle, "multiple");
    }

    @Override
    public GPUFilterType getFilterType() {
        return filterType;
    }

    /**
     * Applies no range check: the value is sent unchanged as the multiple uniform on the next
     * draw, and getFilterType is not updated to match it.
     */
    public MultipleScreenFilter setScreenCount(int screenCount) {
        this.screenCount = screenCount;
        return this;
    }
}
