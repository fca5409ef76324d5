/*
 * Draws one texture on a quad with a vertex and fragment shader pair. draw sends it to the bound
 * framebuffer, and renderTexture sends it into the render target and returns that target's
 * texture. Both paths go through drawFrame, which binds the attributes and texture unit 0, uploads
 * the matrix from applyMatrix, lets onPrepare set extra uniforms, then draws six indices.
 * Subclasses change the shaders, buffers, matrix or texture target by overriding those steps.
 */
package com.elnenor.videotemplatelibs.xx.filter.basis;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class ImageFilter extends BaseFilter<GPUFilterType>
{
    protected FloatBuffer vertexBuffer;
    protected FloatBuffer texCoordBuffer;
    protected ShortBuffer indexBuffer;
    protected int positionHandle;
    protected int coordHandle;
    protected int matrixHandle;
    protected int textureHandle;

    public ImageFilter(Context context)
    {
        this(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.image_default_fragment));
    }

    public ImageFilter(Context context, String vertexShaderSource, String fragmentShaderSource)
    {
        super(context, vertexShaderSource, fragmentShaderSource);
    }

    /**
     * Skips drawing until initProgram has produced a valid program.
     */
    public void draw(int texture)
    {
        if (!GLES20.glIsProgram(getProgram()))
        {
            return;
        }
        drawFrame(texture, false);
    }

    /**
     * Returns the input texture unchanged when there is no program or no target, so a frame passes
     * through untouched. Otherwise it binds the target's next buffer, clears colour, depth and
     * stencil, draws, unbinds and returns the target's texture id.
     */
    public int renderTexture(int texture)
    {
        if (!GLES20.glIsProgram(getProgram()))
        {
            return texture;
        }
        int renderedTexture = texture;
        if (renderTarget != null)
        {
            renderTarget.renderNext();
            renderTarget.clearColor(true, true, true, true, true);
            renderTarget.clearDepth(true, true);
            renderTarget.clearStencil(true, true);
            drawFrame(texture, true);
            renderTarget.unbind();
            renderedTexture = renderTarget.getTextureId();
        }
        return renderedTexture;
    }

    protected final void drawFrame(int texture, boolean useRenderTarget)
    {
        GLES20.glUseProgram(getProgram());
        enableVertexArrays();
        bindTexture(texture);
        applyMatrix(useRenderTarget);
        onPrepare(useRenderTarget);
        // Six unsigned-short indices make the quad's two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        disableVertexArrays();
    }

    /**
     * True only when the size the chosen destination will use is nonzero: the target's size when
     * drawing off screen, otherwise the size from setSize.
     */
    protected boolean isReady(boolean useRenderTarget)
    {
        return (useRenderTarget && getTargetWidth() != 0 && getTargetHeight() != 0)
                || (!useRenderTarget && getWidth() != 0 && getHeight() != 0);
    }

    /**
     * The eye sits at z 3 looking at the origin, and the frustum's near plane is also 3 with
     * extents of plus or minus 1. A quad vertex at x 1, z 0 therefore lands exactly on the
     * viewport edge. push and pop bracket the upload so the stack is the same after each frame.
     */
    protected void applyMatrix(boolean useRenderTarget)
    {
        if (!isReady(useRenderTarget))
        {
            return;
        }
        GLES20.glViewport(0, 0, useRenderTarget ? getTargetHeight() : getWidth(),
                useRenderTarget ? getTargetWidth() : getHeight());
        MatrixStack matrix = getMatrix();
        float eyeZ = 3;
        matrix.setLookAt(0, 0, eyeZ, 0, 0, 0, 0, 1, 0);
        matrix.setFrustum(-1, 1, -1, 1, eyeZ, 7);
        matrix.push();
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    protected void onPrepare(boolean useRenderTarget)
    {
    }

    /**
     * Always uses unit 0 and points the sampler uniform at it.
     */
    protected void bindTexture(int texture)
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), texture);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /**
     * Override to sample from another texture target; bindTexture and disableVertexArrays both use
     * it.
     */
    protected int getTextureTarget()
    {
        return GLES20.GL_TEXTURE_2D;
    }

    @Override
    protected void loadBuffers()
    {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX);
    }

    @Override
    protected void loadLocations()
    {
        // These names must match the shader sources, and a name that is not found yields -1.
        positionHandle = GLES20.glGetAttribLocation(getProgram(), "vPosition");
        coordHandle = GLES20.glGetAttribLocation(getProgram(), "vCoordinate");
        matrixHandle = GLES20.glGetUniformLocation(getProgram(), "vMatrix");
        textureHandle = GLES20.glGetUniformLocation(getProgram(), "vTexture");
    }

    protected void disableVertexArrays()
    {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    /**
     * Rewinds each buffer to 0 because GL reads from the buffer's current position; the cast to
     * Buffer keeps the call linkable on runtimes where position returns Buffer. Each vertex has 2
     * tightly packed floats.
     */
    protected void enableVertexArrays()
    {
        ((Buffer) vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
    }
}
