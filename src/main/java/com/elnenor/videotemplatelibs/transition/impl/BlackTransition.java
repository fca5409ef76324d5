package com.elnenor.videotemplatelibs.transition.impl;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：黑场过渡，旧画面暗到黑，新画面从黑中亮起
 */
public class BlackTransition extends GlTransitionBase {
    /** No shader of the app's raw resources is this one: it is kept here, as the base keeps its fade. */
    private static final String BLACK = "precision mediump float;\n" +
            "uniform sampler2D vTexture;\n" +
            "uniform float progress;\n" +
            "uniform float isTo;\n" +
            "varying vec2 aCoordinate;\n" +
            "void main() {\n" +
            "    float light = isTo > 0.5 ? clamp(progress * 2.0 - 1.0, 0.0, 1.0) : clamp(1.0 - progress * 2.0, 0.0, 1.0);\n" +
            "    float shown = isTo > 0.5 ? step(0.5, progress) : 1.0;\n" +
            "    gl_FragColor = vec4(texture2D(vTexture, aCoordinate).rgb * light, shown);\n" +
            "}";

    private int isToLocation;

    public BlackTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                BLACK);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        isToLocation = GLES20.glGetUniformLocation(getProgram(), "isTo");
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        // The leaving frame is drawn whole; the coming one only where the shader lets it in.
        GLES20.glUniform1f(isToLocation, isToFrame ? 1f : 0f);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isOutputFlipped() {
        return false;
    }
}
