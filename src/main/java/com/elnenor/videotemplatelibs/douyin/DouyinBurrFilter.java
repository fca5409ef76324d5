/*
 * Produces a glitch look: the fragment shader shifts each row of pixels sideways by a
 * pseudo-random amount and samples green from a further offset, so green drifts apart from red and
 * blue. setIntensity turns the current value into a phase within an 800-unit cycle and draws fresh
 * random amplitudes scaled by that phase. onInit looks up the uniform locations, and onPreDraw
 * uploads the stored amplitudes before each draw, so setIntensity must run before the frame it
 * should affect.
 */
package com.elnenor.videotemplatelibs.douyin;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 毛刺
 * 该动画效果需要随机数辅助,以达到质感毛刺效果,所以在setIntensity中进行修饰
 * */
public class DouyinBurrFilter extends GpuFilter {

    private int timeLocation;
    private float scanLineJitterX;
    private int scanLineJitterXLocation;

    /**
     * Row jitter threshold: rows whose random value in [-1, 1) has a magnitude below it are not
     * shifted, so a larger value displaces fewer rows.
     */
    private float scanLineJitterY;
    private int scanLineJitterYLocation;

    /**
     * Horizontal gap between the red/blue sample and the green sample; the shader multiplies it by
     * sin(row + colorDriftY), so colorDriftY shifts the phase of that wave.
     */
    private float colorDriftX;
    private int colorDriftXLocation;

    private float colorDriftY;
    private int colorDriftYLocation;

    private int horizontalShakeLocation;

    private int timeStampLocation;

    public DouyinBurrFilter(Context context){
        // Every sample coordinate in the shader passes through fract, so offsets wrap around the
        // texture edge; output alpha is forced to 1.
        this(context, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float uScanLineJitter_x;\n" +
                "uniform highp float uScanLineJitter_y;\n" +
                "uniform highp float uColorDrift_x;\n" +
                "uniform highp float uColorDrift_y;\n" +
                "\n" +
                "uniform float uTimeStamp; \n" +
                "\n" +
                "vec2 uVerticalJump = vec2(0.0,0.0); // (amount, time)\n" +
                "uniform float uHorizontalShake;\n" +
                "\n" +
                "float nrand(float x, float y)\n" +
                "{\n" +
                "    return fract(sin(dot(vec2(x, y), vec2(12.9898, 78.233))) * 43758.5453);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    float u = textureCoordinate.x;\n" +
                "    float v = textureCoordinate.y;\n" +
                "\n" +
                "    float jitter = nrand(v, uTimeStamp) * 2.0 - 1.0;\n" +
                "    jitter *= step(uScanLineJitter_y, abs(jitter)) * uScanLineJitter_x;\n" +
                "    float jump = mix(v, fract(v + uVerticalJump.y), uVerticalJump.x);\n" +
                "    float shake = (nrand(uTimeStamp, 2.0) - 0.5) * uHorizontalShake;\n" +
                "    \n" +
                "    // Color drift\n" +
                "    float drift = sin(jump + uColorDrift_y) * uColorDrift_x;\n" +
                "    \n" +
                "    vec4 src1 = texture2D(inputImageTexture, fract(vec2(u + jitter + shake, jump)));\n" +
                "    vec4 src2 = texture2D(inputImageTexture, fract(vec2(u + jitter + shake + drift, jump)));\n" +
                "    gl_FragColor = vec4(src1.r, src2.g, src1.b, 1.0);\n" +
                "    \n" +
                "}");
    }

    public DouyinBurrFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_BURR;
    }

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);

        final float threshold = 800f;
        // Phase within an 800-unit cycle: with this.intensity - this.scale = 1000, cTime is 1.25
        // and the kept fraction is 0.25.
        float cTime = (this.intensity - this.scale)/threshold;
        // Subtracting the truncated int keeps only the fraction, which stays negative for a
        // negative cTime; rounding half-up to two places turns 0.256 into 0.26.
        BigDecimal decimal = new BigDecimal(cTime - (int) cTime);
        float period = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        Random random = new Random(System.nanoTime());

        // nextInt(2) gives 0 or 1, so with period 0.25 the amplitude is 0.0025 or 0.005.
        scanLineJitterX = (random.nextInt(2) + 1) / 100f * period;

        // Each value is drawn after reseeding from the nanosecond clock, so all four amplitudes
        // change on every call even when the phase does not.
        random.setSeed(System.nanoTime());
        scanLineJitterY = (random.nextInt(2) + 1) / 100f * period;

        random.setSeed(System.nanoTime());
        colorDriftX = (random.nextInt(6) + 1) / 100f * period;

        random.setSeed(System.nanoTime());
        // Divided by 10, not 100, so the drift phase spans 0.1 to 0.6 times period while the drift
        // distance stays within 0.01 to 0.06 times period.
        colorDriftY = (random.nextInt(6) + 1) / 10f * period;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        glUniform1f(timeLocation, this.intensity);
        // With timestamp and shake pinned to 0, the shader's jitter depends only on the row
        // coordinate and the shake term is zero, so frame-to-frame change comes from the values
        // set in setIntensity.
        glUniform1f(timeStampLocation, 0f);
        glUniform1f(horizontalShakeLocation, 0f);
        glUniform1f(scanLineJitterXLocation, scanLineJitterX);
        glUniform1f(scanLineJitterYLocation, scanLineJitterY);
        glUniform1f(colorDriftXLocation, colorDriftX);
        glUniform1f(colorDriftYLocation, colorDriftY);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = glGetUniformLocation(programHandle, "iTime");
        scanLineJitterXLocation = glGetUniformLocation(programHandle, "uScanLineJitter_x");
        scanLineJitterYLocation = glGetUniformLocation(programHandle, "uScanLineJitter_y");
        colorDriftXLocation = glGetUniformLocation(programHandle, "uColorDrift_x");
        colorDriftYLocation = glGetUniformLocation(programHandle, "uColorDrift_y");
        timeStampLocation = glGetUniformLocation(programHandle, "uTimeStamp");
        horizontalShakeLocation = glGetUniformLocation(programHandle, "uHorizontalShake");
    }
}
