/*
 * Wraps one GLSL program that draws a four-vertex triangle strip sampling one input texture. It
 * can draw into its own offscreen framebuffer (renderToTexture, which returns that framebuffer's
 * texture) or into whatever framebuffer is currently bound (drawTexture). With a current GL
 * context, callers are expected to call init, then setSize for the drawTexture viewport, then
 * initFrameBuffers for the offscreen size, then draw each frame, and destroy at the end.
 * Subclasses add uniform lookups in onInit and set uniform values in onPreDraw. runOnDraw queues
 * work that runs while the program is in use during the next draw.
 */
package com.elnenor.videotemplatelibs.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.Rotation;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;
import com.elnenor.videotemplatelibs.gpuimage.uitls.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;


public class GpuFilter {
    protected final String className = getClass().getCanonicalName();

    /**
     * Tasks may be queued from any thread. Access is guarded by synchronizing on this list, and
     * the tasks are drained in FIFO order inside each draw.
     */
    private final LinkedList<Runnable> runOnDrawQueue;

    private final String vertexShader;
    private final String fragmentShader;
    /**
     * These handles stay -1 when either shader string is empty. A location the linked program
     * lacks is also -1, and GL ignores uniform writes to -1.
     */
    protected int programHandle;
    protected int positionAttrib;
    protected int textureCoordAttrib;
    protected int inputTextureUniform;

    /**
     * These are single-element arrays filled by GlUtils.createFrameBuffer. They are null before
     * initFrameBuffers and after releaseFrameBuffers, and while null, renderToTexture passes its
     * input through.
     */
    protected int[] frameBuffers;
    protected int[] frameBufferTextures;
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;
    /**
     * outputWidth and outputHeight are the viewport for drawTexture and are set only by setSize.
     * The offscreen viewport uses bufferWidth and bufferHeight instead.
     */
    protected int outputWidth;
    protected int outputHeight;

    protected boolean isInitialized;
    protected float scale;
    protected float intensity;
    protected Context context;

    /**
     * -1 means no framebuffer is allocated. initFrameBuffers compares these values with the
     * requested size to decide whether to reallocate.
     */
    protected int bufferWidth = -1;
    protected int bufferHeight = -1;

    public GpuFilter(Context context) {
        // These default shaders copy the input texture unchanged.
        this(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n"
                        + "uniform sampler2D inputImageTexture;\n"
                        + "void main() {\n"
                        + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                        + "}");
    }

    public GpuFilter(Context context, String vertexShader, String fragmentShader) {
        this(context, vertexShader, fragmentShader, TextureRotationUtil.VERTEX_COORDS);
    }


    public GpuFilter(Context context, String vertexShader, String fragmentShader, float[] vertex) {
        this.context = context;
        runOnDrawQueue = new LinkedList<Runnable>();

        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // The buffer uses 4 bytes per float in native order, as GL expects for client-side vertex
        // arrays. Position is reset to 0 so GL reads from the first float.
        vertexBuffer = ByteBuffer.allocateDirect(vertex.length * 4).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertex)).position(0);
        // The buffer is sized from TEXTURE_COORDS but filled from getRotation(NORMAL, false,
        // true), so both arrays are assumed to have the same length.
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_COORDS.length * 4).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();

        ((Buffer) textureBuffer.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true))).position(0);
    }

    public void init() {
        // With a missing shader the filter stays uninitialized. Every draw, framebuffer and
        // destroy path then returns early or skips GL work.
        if (TextUtils.isEmpty(vertexShader) || TextUtils.isEmpty(fragmentShader)) {
            programHandle = -1;
            positionAttrib = -1;
            inputTextureUniform = -1;
            textureCoordAttrib = -1;
            isInitialized = false;
            return;
        }

        programHandle = GlUtils.loadProgram(vertexShader, fragmentShader);

        positionAttrib = GLES20.glGetAttribLocation(programHandle, "position");

        inputTextureUniform = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");

        textureCoordAttrib = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");

        // onInit runs while programHandle is valid but before isInitialized is set. onInitialized
        // runs after the flag is set.
        onInit();

        isInitialized = true;

        onInitialized();
    }

    protected void onInit() {
    }

    protected void onInitialized() {
    }

    protected void onDestroy() {
    }

    protected void onPreDraw() {

    }

    protected void onPostDraw() {

    }

    public FilterType getFilterType() {
        return GPUFilterType.NONE;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }



    public int renderToTexture(int textureId) {
        return renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
    }

    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Returning the input unchanged lets a chain of filters skip this one: no framebuffer yet,
        // not initialized, or input -1.
        if (frameBuffers == null || !isInitialized || textureId == -1)
            return textureId;

        GLES20.glViewport(0, 0, bufferWidth, bufferHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glUseProgram(programHandle);
        // Queued tasks run after glUseProgram, so any glUniform calls they make target this
        // program.
        runPendingTasks();
        ((Buffer) vertexBuffer).position(0);
        // Each vertex has 2 floats and glDrawArrays reads 4 vertices, so both buffers need at
        // least 8 floats.
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        // The sampler reads texture unit 0, which was just made active and bound to the input.
        GLES20.glUniform1i(inputTextureUniform, 0);
        // onPreDraw runs with the program in use and the input bound. This is where subclasses set
        // their per-draw uniforms.
        onPreDraw();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);
        onPostDraw();

        // Unbinding restores framebuffer 0, so whatever the caller draws next does not land in
        // this filter's texture.
        GLES20.glBindTexture(getTextureTarget(), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The same texture is returned on every call, so the next renderToTexture overwrites the
        // previous result.
        textureId = frameBufferTextures[0];
        return textureId;
    }
    public boolean drawTexture(int textureId) {
        return drawTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
    }

    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // No framebuffer is needed here. Output goes to the currently bound framebuffer, and false
        // means nothing was drawn.
        if (!isInitialized || textureId == -1)
            return false;

        // outputWidth and outputHeight are 0 until setSize is called, which gives an empty
        // viewport.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);

        GLES20.glUseProgram(programHandle);
        runPendingTasks();

        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);


        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(inputTextureUniform, 0);
        onPreDraw();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);
        onPostDraw();
        GLES20.glBindTexture(getTextureTarget(), 0);
        return true;
    }

    /**
     * This is a no-op before init. The same size keeps the existing framebuffer; for example,
     * 720x1280 followed by 1080x1920 frees the old one and allocates a new one.
     */
    public void initFrameBuffers(int width, int height) {
        if (!isInitialized)
            return;

        if (frameBuffers != null && (bufferWidth != width || bufferHeight != height)) {
            releaseFrameBuffers();
        }

        if (frameBuffers == null) {
            bufferWidth = width;
            bufferHeight = height;

            frameBuffers = new int[1];
            frameBufferTextures = new int[1];
            GlUtils.createFrameBuffer(frameBuffers, frameBufferTextures, width, height);
        }
    }

    /**
     * This is a no-op once uninitialized, which is why destroy calls it before clearing
     * isInitialized.
     */
    public void releaseFrameBuffers() {
        if (!isInitialized)
            return;

        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(1, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            frameBuffers = null;
        }

        // Resetting to -1 makes the next initFrameBuffers allocate afresh.
        bufferWidth = -1;
        bufferHeight = -1;
    }

    /**
     * This changes global GL state, not state of this filter, and it stays in effect for later
     * draws until disabled. Color uses ONE and ONE_MINUS_SRC_ALPHA, which expects premultiplied
     * source alpha; alpha values are added.
     */
    public void setBlendEnabled(boolean enabled) {
        if (enabled) {
            GLES20.glDepthMask(false);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDepthMask(true);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setScale2(float scale) {
        this.scale = scale;
    }

    public void setSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * Framebuffers are freed first, while isInitialized is still true. onDestroy runs even if init
     * never succeeded.
     */
    public void destroy() {
        releaseFrameBuffers();
        if (isInitialized) {
            isInitialized = false;
            GLES20.glDeleteProgram(programHandle);
        }
        onDestroy();
    }

    public int getProgram() {
        return programHandle;
    }

    /**
     * Like the other uniform setters, this acts on the program in use, so call it from onPreDraw
     * or from a runOnDraw task.
     */
    protected void setUniformFloat(final int location, final float value) {
        GLES20.glUniform1f(location, value);
    }

    /**
     * Only the first 2 floats of the array are read.
     */
    protected void setUniformVec2(int location_br, float[] brightnessFactor) {
        GLES20.glUniform2fv(location_br, 1, FloatBuffer.wrap(brightnessFactor));
    }


    protected void setUniformVec3(int location_br, float[] brightnessFactor) {
        GLES20.glUniform3fv(location_br, 1, FloatBuffer.wrap(brightnessFactor));
    }


    protected void setUniformPoint(final int location, final PointF point) {
        final float[] data = {point.x, point.y};
        GLES20.glUniform2fv(location, 1, data, 0);
    }

    protected void setUniformMatrix3(int location, float[] mat) {
        GLES20.glUniformMatrix3fv(location, 1, false, mat, 0);
    }

    /**
     * The lock is held while tasks run. A task that queues another task on the same thread
     * re-enters the lock, and the new task runs in this same loop.
     */
    protected void runPendingTasks() {
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }


    protected void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }
}
