/*
 * Wraps six adjusting filters in the chain package's FilterGroup and gives them all the same
 * intensity whenever the group's intensity is set.
 */
package com.elnenor.videotemplatelibs.filter.collection.adjust;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjusting as one filter: brightness, contrast, exposure, hue, saturation and sharpen run one
 * after the other, each at the group's intensity.
 */
public class FilterGroup extends com.elnenor.videotemplatelibs.chain.FilterGroup {

    public FilterGroup(Context context) {
        super(context, buildFilters(context));
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists. The list
     * order is the order handed to the parent.
     */
    private static List<GpuFilter> buildFilters(Context context) {
        List<GpuFilter> filters = new ArrayList<>();
        filters.add(new BrightnessFilter(context));
        filters.add(new ContrastFilter(context));
        filters.add(new ExposureFilter(context));
        filters.add(new HueFilter(context));
        filters.add(new SaturationFilter(context));
        filters.add(new SharpenFilter(context));
        return filters;
    }

    @Override
    public void setIntensity(float intensity) {
        // The parent keeps its own copy of the value, then each member filter gets the same value.
        super.setIntensity(intensity);
        for (GpuFilter filter : filters) {
            filter.setIntensity(intensity);
        }
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.ADJUST;
    }
}
