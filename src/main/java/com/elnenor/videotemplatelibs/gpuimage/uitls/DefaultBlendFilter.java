/*
 * Concrete BlendFilter that overrides nothing; FilterFactory.createBlendFilter returns it as the
 * fallback blend filter.
 */
package com.elnenor.videotemplatelibs.gpuimage.uitls;

import android.content.Context;

import com.elnenor.videotemplatelibs.effects2.BlendFilter;

final class DefaultBlendFilter extends BlendFilter {
    DefaultBlendFilter(Context context) {
        super(context);
    }
}
