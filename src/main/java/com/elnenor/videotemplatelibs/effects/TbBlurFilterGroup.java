package com.elnenor.videotemplatelibs.effects;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.chain.FilterGroup;
import com.elnenor.videotemplatelibs.filter.effect.GaussianBlurGroup;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.util.ArrayList;
import java.util.List;

public class TbBlurFilterGroup extends FilterGroup {

    public TbBlurFilterGroup(Context context) {
        this(context, buildFilters(context));
    }

    /**
     * Order matters: index 0 is the fold pass and index 1 must be the GaussianBlurGroup, because
     * setBlurRadius casts filters.get(1). The fold pass puts the full frame height into the middle
     * band (y 0.25..0.75) with x mirrored about the centre, e.g. uv (0.25, 0.5) samples (0.5,
     * 0.5). The top and bottom quarters pass through unchanged before the blur.
     */
    private static List<GpuFilter> buildFilters(Context context) {
        List<GpuFilter> filters = new ArrayList<>();
        filters.add(new NoneFilter(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        "\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        "void main() \n" +
                        "{\n" +
                        "    highp vec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "    if (uv.y >= 0.25 && uv.y <= 0.75) {\n" +
                        "        gl_FragColor = texture2D(inputImageTexture, vec2(1.0 - abs(uv.x * 2.0 - 1.0), (uv.y - 0.25) * 2.0));\n" +
                        "    } else {\n" +
                        "        gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    }\n" +
                        "}"));
        filters.add(new GaussianBlurGroup(context));
        return filters;
    }

    @Override
    public void setIntensity(float intensity) {
        // Forwards one intensity to every stage and skips null entries.
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i) != null) {
                filters.get(i).setIntensity(intensity);
            }
        }
    }

    public TbBlurFilterGroup(Context context, List<GpuFilter> filters) {
        super(context, filters);
        // Sets the default radius of 13; a custom list needs a GaussianBlurGroup at index 1, or this
        // throws.
        setBlurRadius(13.0F);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.TBBLUR;
    }

    public void setBlurRadius(float size) {
        ((GaussianBlurGroup) filters.get(1)).setBlurSize(size);
    }

}
