/*
 * Blend filter that pairs the shared vertex shader with the screen fragment shader; all drawing
 * comes from BlendFilter.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;

public class ScreenBlendFilter extends BlendFilter {

    public ScreenBlendFilter(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.vertex_image_texture),
			GlUtils.loadRawText(context, R.raw.fragment_blend_screen));
    }

}
