/*
 * Blend filter that pairs the shared vertex shader with the multiply fragment shader; all drawing
 * comes from BlendFilter.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;

public class MultiplyBlendFilter extends BlendFilter {

    public MultiplyBlendFilter(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.vertex_image_texture),
			GlUtils.loadRawText(context, R.raw.fragment_blend_multiply));
    }

}
