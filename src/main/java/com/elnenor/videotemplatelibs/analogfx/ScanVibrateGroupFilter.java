/*
 * Groups a NoiseLineFilter followed by a WavyTwistFilter into one FilterGroup and sends every
 * intensity change to both. createFilters is static because its result is needed inside the
 * this(...) call, before any instance code may run.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;

import com.elnenor.videotemplatelibs.chain.FilterGroup;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.util.ArrayList;
import java.util.List;

public class ScanVibrateGroupFilter extends FilterGroup {
    public ScanVibrateGroupFilter(Context context) {
        this(context, createFilters(context));
    }

    private static List<GpuFilter> createFilters(Context context){
        List<GpuFilter>  list=new ArrayList<>();

        NoiseLineFilter noiseLineFilter=new NoiseLineFilter(context);
        // Adding at index 0 and then index 1 on an empty list is plain appending, and this is the
        // order in which the list reaches FilterGroup.
        list.add(0,noiseLineFilter);
        WavyTwistFilter wavyTwistFilter=new WavyTwistFilter(context);
        list.add(1,wavyTwistFilter);

        return list;
    }

    @Override
    public void setIntensity(float value) {
        // Forwards the same value to each non-null filter in the inherited list, without calling
        // super.setIntensity.
        for (int i = 0; i < filters.size(); i++) {

            if(filters.get(i)!=null){
                filters.get(i).setIntensity(value);
            }
        }
    }

    private ScanVibrateGroupFilter(Context context, List<GpuFilter> filters) {
        super(context, filters);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SCANVIBRATE2;
    }
}
