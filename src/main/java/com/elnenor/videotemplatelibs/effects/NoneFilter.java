/*
 * Package-private filter that runs whichever shader pair it is given and reports NONE;
 * TbBlurFilterGroup builds its fold pass from it.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

final class NoneFilter extends GpuFilter {

    NoneFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NONE;
    }
}
