/*
 * Base for GLES2 shader filters: it holds a compiled program, a transform stack, an optional queue
 * of GL tasks and a framebuffer target that is only made when a size is requested. The constructor
 * stores the shader sources. initProgram must then run on the GL thread to build or rebuild the
 * program, calling the subclass's loadBuffers before compiling and loadLocations after linking.
 * setTargetSize and redraw create, resize or drop the target through ensureTarget, and release
 * tears down the program, the target and the queue together.
 */
package com.elnenor.videotemplatelibs.xx.filter.basis;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.FilterType;
import com.elnenor.videotemplatelibs.fbo.AbstractFboManager;
import com.elnenor.videotemplatelibs.fbo.AdaptiveFboManager;
import com.elnenor.videotemplatelibs.template.utils.GlTask;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.template.utils.TaskQueue;

import javax.microedition.khronos.egl.EGLConfig;

public abstract class BaseFilter<Y extends FilterType> implements FilterTarget<Y>
{
    /**
     * Drawing size set by setSize, used for the on-screen viewport; it is separate from the view
     * size and from the target's own size.
     */
    private int width;
    private int height;
    protected int viewWidth;
    protected int viewHeight;
    private final MatrixStack matrix;
    private int programId;
    private int vertexShaderId;
    private int fragmentShaderId;
    protected volatile AbstractFboManager renderTarget;
    private volatile Context context;
    /**
     * Defaults to 1 and is passed to AdaptiveFboManager only when a new target is built, so
     * changing it later does not affect an existing target.
     */
    protected int sampleMode;
    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    private TaskQueue taskQueue;
    /**
     * Guards enqueueing in addTask; runTasks does not take it.
     */
    private final Object lock;

    public BaseFilter(Context context, String vertexShaderSource, String fragmentShaderSource)
    {
        this.context = context;
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
        this.matrix = new MatrixStack();
        this.lock = new Object();
        sampleMode = 1;
        // usesTaskQueue and onSetup are overridable calls made from the constructor, so subclass
        // overrides run before the subclass's own fields are initialised and should rely only on
        // constants.
        if (usesTaskQueue())
        {
            taskQueue = new TaskQueue();
        }
        onSetup();
    }

    protected void onSetup()
    {
    }

    protected abstract void loadBuffers();

    protected abstract void loadLocations();

    /**
     * Can be called again: any earlier program and its attached shaders are detached and deleted
     * first and their ids zeroed. Buffers are loaded before compiling, and locations are looked up
     * only after linking because they are only valid on a linked program.
     */
    public void initProgram(EGLConfig config)
    {
        if (GLES20.glIsProgram(programId))
        {
            if (GLES20.glIsShader(vertexShaderId))
            {
                GLES20.glDetachShader(programId, vertexShaderId);
                GLES20.glDeleteShader(vertexShaderId);
                vertexShaderId = 0;
            }
            if (GLES20.glIsShader(fragmentShaderId))
            {
                GLES20.glDetachShader(programId, fragmentShaderId);
                GLES20.glDeleteShader(fragmentShaderId);
                fragmentShaderId = 0;
            }
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        loadBuffers();
        vertexShaderId = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        fragmentShaderId = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        programId = GlUtils.linkProgram(vertexShaderId, fragmentShaderId);
        GlUtils.checkGlError("gl_error_xxx");
        loadLocations();
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public Context getContext()
    {
        return context;
    }

    /**
     * Returns the target's height, and getTargetHeight returns its width; ImageFilter.applyMatrix
     * swaps them back, so its viewport is target width by target height. Both return 0 when there
     * is no target.
     */
    public int getTargetWidth()
    {
        return renderTarget != null ? renderTarget.getHeight() : 0;
    }

    public int getTargetHeight()
    {
        return renderTarget != null ? renderTarget.getWidth() : 0;
    }

    public MatrixStack getMatrix()
    {
        return matrix;
    }

    public int getProgram()
    {
        return programId;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getViewHeight()
    {
        return viewHeight;
    }

    public int getViewWidth()
    {
        return viewWidth;
    }

    /**
     * Reapplies the view size to the target, which ensureTarget then creates, resizes or drops.
     */
    public final void redraw()
    {
        setTargetSize(viewWidth, viewHeight);
    }

    private void resizeTarget(int width, int height)
    {
        if (renderTarget != null)
        {
            renderTarget.resize(width, height);
        }
    }

    public void setViewSize(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * With all true, runs tasks until the queue is empty or gets cancelled mid-run; otherwise runs
     * one task. Returns at once when the filter was built without a queue or release has cancelled
     * it.
     */
    protected void runTasks(boolean all)
    {
        if (taskQueue == null || taskQueue.isCancelled())
        {
            return;
        }
        if (all)
        {
            while (!taskQueue.isCancelled() && taskQueue.size() != 0)
            {
                taskQueue.runNext();
            }
        }
        else
        {
            taskQueue.runNext();
        }
    }

    /**
     * Deletes GL objects, so it must run with the same GL context current as initProgram. The
     * target is released only if it reports ready, and the field keeps its reference.
     */
    public void release()
    {
        context = null;
        if (GLES20.glIsProgram(programId))
        {
            if (GLES20.glIsShader(vertexShaderId))
            {
                GLES20.glDetachShader(programId, vertexShaderId);
                GLES20.glDeleteShader(vertexShaderId);
                vertexShaderId = 0;
            }
            if (GLES20.glIsShader(fragmentShaderId))
            {
                GLES20.glDetachShader(programId, fragmentShaderId);
                GLES20.glDeleteShader(fragmentShaderId);
                fragmentShaderId = 0;
            }
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        if (renderTarget != null && renderTarget.isReady())
        {
            renderTarget.release();
        }
        if (taskQueue != null)
        {
            taskQueue.cancelAll();
        }
    }

    public void setTargetSize(int width, int height)
    {
        ensureTarget(width, height, true, true, true);
    }

    /**
     * A zero width or height releases and drops any target. An existing target is only resized
     * when its size differs, for example from 1080x1920 to 720x1280, and it keeps its first
     * attachments and sample mode, because the three flags are read only when a target is first
     * built.
     */
    protected final void ensureTarget(int width, int height, boolean hasColor, boolean hasDepth, boolean hasStencil)
    {
        if (width == 0 || height == 0)
        {
            if (renderTarget != null)
            {
                renderTarget.release();
                renderTarget = null;
            }
            return;
        }
        if (renderTarget != null)
        {
            if (width != renderTarget.getWidth() || height != renderTarget.getHeight())
            {
                resizeTarget(width, height);
            }
            return;
        }
        renderTarget = new AdaptiveFboManager(getContext(), width, height, getSampleMode(), hasColor, hasDepth, hasStencil, usesRenderTarget());
    }

    protected int getSampleMode()
    {
        return sampleMode;
    }

    public void setSampleMode(int sampleMode)
    {
        this.sampleMode = sampleMode;
    }

    /**
     * Replaces the target without releasing the previous one, so cleanup of the old target stays
     * with the caller.
     */
    public void setRenderTarget(AbstractFboManager renderTarget)
    {
        this.renderTarget = renderTarget;
    }

    /**
     * Enabled blending adds the source colour to the destination times one minus source alpha,
     * which expects premultiplied-alpha colours; alpha values are summed.
     */
    public void setBlend(boolean enable)
    {
        if (enable)
        {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
            GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
        }
        else
        {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    /**
     * Requires usesTaskQueue() to have returned true at construction, since otherwise no queue
     * exists.
     */
    protected void addTask(GlTask task)
    {
        synchronized (lock)
        {
            taskQueue.enqueue(task);
        }
    }

    /**
     * Passed to AdaptiveFboManager as its last argument when a target is built.
     */
    protected boolean usesRenderTarget()
    {
        return true;
    }

    protected boolean usesTaskQueue()
    {
        return true;
    }
}
