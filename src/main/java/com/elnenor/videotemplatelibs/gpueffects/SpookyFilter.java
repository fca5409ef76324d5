/*
 * Draws a ghost double image by blending two horizontally shifted samples of the input. onPreDraw
 * keeps a shift, distance, that steps by 0.1 between -0.2 and 0.2 on qualifying draws. It sends
 * that shift to both iSet and iDist, along with a fixed alpha of 0.5. onInit looks up the four
 * uniform locations that onPreDraw writes.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class SpookyFilter extends GpuFilter {
    private int timeLocation;
    private int distLocation;
    private int setLocation;
    private int alphaLocation;
    
    /**
     * State carried across draws. distance and its direction change on every qualifying onPreDraw
     * call, not with the value of intensity, so the swing rate follows how often frames are drawn.
     */
    private float distance = 0.0f;
    private boolean increasing;
    private float alpha = 0.5f;

    public SpookyFilter(Context context){
        // The first sample is shifted by iSet and the second by iSet + iDist. With both set to
        // distance, the second sample sits twice as far away, and iAlpha 0.5 weights the two
        // equally.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","varying highp vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                " uniform highp float iDist;\n" +
                " uniform highp float iSet;\n" +
                " uniform highp float iAlpha;\n" +
                "\n" +
                " void main() {\n" +
                "\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "     uv.x += iSet;\n" +
                "     gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "     uv.x += iDist;\n" +
                "     gl_FragColor = mix(gl_FragColor, texture2D(inputImageTexture, uv), iAlpha);\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        float ct = intensity/1000.0f;
        // A step is skipped only when ct lands within 0.001 past a multiple of 0.1. Starting at 0
        // and decreasing, distance runs 0, -0.1, -0.2, where it is clamped and turns. It then
        // climbs back toward 0.2 before turning again.
        if(ct%0.1f>0.001f) {
            if (increasing) {
                distance += 0.1f;
                if (distance >= 0.2f) {
                    increasing = false;
                }
            } else {
                distance -= 0.1f;
                if (distance <= -0.2f) {
                    distance = -0.2f;
                    increasing = true;
                }
            }
        }
        GLES20.glUniform1f(timeLocation,ct);
        GLES20.glUniform1f(distLocation,distance);
        GLES20.glUniform1f(setLocation,distance);
        GLES20.glUniform1f(alphaLocation,alpha);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        distLocation = GLES20.glGetUniformLocation(programHandle,"iDist");
        setLocation = GLES20.glGetUniformLocation(programHandle,"iSet");
        alphaLocation = GLES20.glGetUniformLocation(programHandle,"iAlpha");
    }

    public SpookyFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SPOOKY;
    }
}
