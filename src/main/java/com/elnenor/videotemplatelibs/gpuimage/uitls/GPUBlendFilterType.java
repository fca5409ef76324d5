package com.elnenor.videotemplatelibs.gpuimage.uitls;

import com.elnenor.videotemplatelibs.filter.FilterType;

/**
 * Blend modes selected by an integer code, from 0 to 4, with one code per constant.
 */
public enum GPUBlendFilterType implements FilterType {
    BLEND_BLACK_WHITE_TRANSPARENCY(0),
    BLEND_SCREEN(1),
    BLEND_OVERLAY(2),
    BLEND_LINEAR_DODGE(3),
    BLEND_MULTIPLY(4);

    // Parameters
    private int mValue;

    GPUBlendFilterType(int value)
    {
        mValue = value;
    }

    /**
     * Gets an integer value representing the type of the filter.
     *
     * @return Value used to represent the type of the filter.
     */
    public int getValue()
    {
        return mValue;
    }

    /**
     * Zero, negative and unmatched codes all return BLEND_BLACK_WHITE_TRANSPARENCY, so this never
     * returns null.
     */
    public static GPUBlendFilterType getType(int value) {
        if(value<=0) {
            return BLEND_BLACK_WHITE_TRANSPARENCY;
        }
        GPUBlendFilterType type = BLEND_BLACK_WHITE_TRANSPARENCY;
        GPUBlendFilterType[] types = GPUBlendFilterType.values();
        for(GPUBlendFilterType gpuFilterType:types) {
            if(gpuFilterType.getValue()==value) {
                type = gpuFilterType;
                break;
            }
        }
        return type;
    }
}
