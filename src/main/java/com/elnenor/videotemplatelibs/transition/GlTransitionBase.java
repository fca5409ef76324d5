/*
 * Callers construct it with shader sources, run initProgram on the GL thread, then set times,
 * sizes and an offscreen target before each renderTransition. Each render takes one progress
 * value, sets the viewport and makes two blended passes of one quad through the private draw.
 * Subclasses hook in at fixed points: fetchUniformLocations after linking, applyUniforms in each
 * pass, isFullScreen for the viewport and isOutputFlipped for the texture coordinates.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.videotemplatelibs.fbo.AbstractFboManager;
import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A transition between two frames, drawn into the offscreen target: the frame that leaves
 * (alpha 1 - progress), then the frame that comes (alpha progress) over it, blended. progress
 * runs from 0 to 1 over the duration, from the start position to the current time. The base
 * draws a cross fade; an effect brings its own fragment shader and uniforms.
 */
public class GlTransitionBase {

    private static final String VERTEX = "attribute vec4 vPosition;\n" +
            "attribute vec2 vCoordinate;\n" +
            "uniform mat4 vMatrix;\n" +
            "varying vec2 aCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = vMatrix * vPosition;\n" +
            "    aCoordinate = vCoordinate;\n" +
            "}";
    /**
     * With the SRC_ALPHA, ONE_MINUS_SRC_ALPHA blend set in renderTransition, a pass at alpha a
     * gives a*texel + (1-a)*target; at progress 0.25 the leaving frame lands at 0.75 and the
     * coming one at 0.25 over it.
     */
    private static final String FADE = "precision mediump float;\n" +
            "uniform sampler2D vTexture;\n" +
            "uniform float alpha;\n" +
            "varying vec2 aCoordinate;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(vTexture, aCoordinate);\n" +
            "    gl_FragColor = vec4(color.rgb, color.a * alpha);\n" +
            "}";

    protected final Context context;
    private final String vertexShader;
    private final String fragmentShader;
    private int program;
    private int positionHandle;
    private int coordHandle;
    private int matrixHandle;
    private int textureHandle;
    /**
     * Is -1 for a shader that declares no progress, such as FADE; GL ignores glUniform1f at
     * location -1, so applyUniforms may upload it for every shader.
     */
    private int progressHandle;
    private int alphaHandle;

    /** The drawn frame's share, set before each of the two draws. */
    protected float alpha;
    protected float progress;
    private int width;
    private int height;
    private int viewWidth;
    private int viewHeight;
    /**
     * duration, startPosition and currentTime only meet in getProgress's ratio, so the three need
     * one shared unit, whatever it is.
     */
    private long duration;
    private long startPosition;
    private long currentTime;
    private AbstractFboManager offscreenTarget;
    protected TransitionConfig config;
    /**
     * initParams makes this the identity; left all zero, it would collapse every vertex to the
     * origin and nothing would be drawn.
     */
    private final float[] matrix = new float[16];
    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;
    private FloatBuffer flippedTexBuffer;
    private ShortBuffer indexBuffer;

    public GlTransitionBase(Context context) {
        this(context, VERTEX, FADE);
    }

    public GlTransitionBase(Context context, String vertexShader, String fragmentShader) {
        this.context = context;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** Builds the program and looks its uniforms up; on the GL thread. */
    public void initProgram(Context context) {
        // initParams runs first so the matrix is set; an override of it must call super for the
        // same reason.
        initParams();
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        texBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
        flippedTexBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        int vs = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        program = GlUtils.linkProgram(vs, fs);
        // Locations exist only on a linked program, so the lookups follow the link; subclasses
        // extend them and must call super first.
        fetchUniformLocations();
    }

    protected void initParams() {
        Matrix.setIdentityM(matrix, 0);
    }

    protected void fetchUniformLocations() {
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "vCoordinate");
        matrixHandle = GLES20.glGetUniformLocation(program, "vMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "vTexture");
        progressHandle = GLES20.glGetUniformLocation(program, "progress");
        alphaHandle = GLES20.glGetUniformLocation(program, "alpha");
    }

    /** The share of each frame and the uniforms of the draw. */
    protected void applyUniforms(boolean isToFrame) {
        // alpha is stored before the uploads so an override calling super can read it; at progress
        // 0.3 the leaving pass gets 0.7, the coming pass 0.3.
        alpha = isToFrame ? progress : 1f - progress;
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        GLES20.glUniform1f(progressHandle, progress);
        GLES20.glUniform1f(alphaHandle, alpha);
    }

    /**
     * Runs after each pass so the next pass, or later GL code, does not inherit the enabled arrays
     * or the bound texture.
     */
    protected void onPostDraw() {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** A full screen transition covers the view; the others are drawn at the frame's size. */
    protected boolean isFullScreen() {
        return true;
    }

    /** An output that comes flipped is read with the bitmap's texture coordinates. */
    protected boolean isOutputFlipped() {
        return true;
    }

    protected void setBlendDisabled(boolean disabled) {
        if (disabled) {
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /** The frame that leaves, then the one that comes, into the target; its texture is the result. */
    public int renderTransition(int fromTexture, int toTexture) {
        // With no target, or a target whose renderNext returns false, nothing is drawn and the
        // caller gets the coming frame untouched, a hard cut.
        if (offscreenTarget == null || !offscreenTarget.renderNext()) {
            return toTexture;
        }
        progress = getProgress();
        // Any side that is 0 or less falls back to the view size: a non full screen transition
        // with no setSize yet, in a 1080x1920 view, draws at 1080x1920.
        int w = isFullScreen() ? viewWidth : width;
        int h = isFullScreen() ? viewHeight : height;
        GLES20.glViewport(0, 0, w > 0 ? w : viewWidth, h > 0 ? h : viewHeight);
        GLES20.glUseProgram(program);
        setBlendDisabled(false);
        // Leaving frame first, coming frame blended over it; in the other order the leaving frame
        // would cover the coming one.
        draw(fromTexture, false);
        draw(toTexture, true);
        GLES20.glDisable(GLES20.GL_BLEND);
        offscreenTarget.unbind();
        return offscreenTarget.getTextureId();
    }

    /**
     * One pass of the quad: both attributes, texture unit 0, this pass's uniforms, six indices for
     * two triangles, then cleanup. The (Buffer) casts bind position to Buffer's own method, since
     * the covariant FloatBuffer and ShortBuffer overrides exist only from Java 9 on.
     */
    private void draw(int texture, boolean isToFrame) {
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        FloatBuffer coords = isOutputFlipped() ? flippedTexBuffer : texBuffer;
        ((Buffer) coords).position(0);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(coordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureHandle, 0);
        applyUniforms(isToFrame);
        ((Buffer) indexBuffer).position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        onPostDraw();
    }

    /** From 0 at the start position to 1 at its end; outside it, held at 0 or 1. */
    public float getProgress() {
        // A zero or negative duration ends the transition at once, with the coming frame at full
        // weight.
        if (duration <= 0) {
            return 1f;
        }
        // Example: start 1000, duration 500: time 1250 gives 0.5, time 900 gives -0.2 and clamps
        // to 0, time 1600 gives 1.2 and clamps to 1.
        float p = (currentTime - startPosition) / (float) duration;
        return Math.max(0f, Math.min(1f, p));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setConfig(TransitionConfig config) {
        this.config = config;
    }

    public void setOffscreenTarget(AbstractFboManager offscreenTarget) {
        this.offscreenTarget = offscreenTarget;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getProgram() {
        return program;
    }

    /**
     * Runs on the GL thread; because program is reset to 0, a second call does nothing.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
