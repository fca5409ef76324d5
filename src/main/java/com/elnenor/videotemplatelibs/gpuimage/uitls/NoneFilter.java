/*
 * GpuFilter fallback that adds only a getFilterType override reporting NONE; createFilter returns
 * it for NONE and for unmatched types.
 */
package com.elnenor.videotemplatelibs.gpuimage.uitls;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;

final class NoneFilter extends GpuFilter {
    NoneFilter(Context context) {
        super(context);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NONE;
    }
}
