package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

/**
 * Places the picture (its size is the view size) in the frame of the picture ratio (the aspect
 * mode): the transformer gives its scale, turn and offset from the frame's stored state, a running
 * animation or a live gesture, and the picture is drawn so into the target, whose size the frame
 * fills. After a draw the view size is the target's, which the next filters take on.
 */
public class FrameFilter extends ImageFilter
{
    private FrameTransformer transformer;
    private FrameBase frame;
    private boolean flipVertical;
    private int aspectMode;

    public FrameFilter(Context context)
    {
        super(context);
    }

    public void setTransformer(FrameTransformer transformer)
    {
        this.transformer = transformer;
    }

    public void setFrame(FrameBase frame)
    {
        this.frame = frame;
    }

    public void setFlipVertical(boolean flipVertical)
    {
        this.flipVertical = flipVertical;
    }

    public void setAspectMode(int aspectMode)
    {
        this.aspectMode = aspectMode;
    }

    @Override
    public int renderTexture(int texture)
    {
        int rendered = super.renderTexture(texture);
        if (renderTarget != null)
        {
            setViewSize(renderTarget.getWidth(), renderTarget.getHeight());
        }
        return rendered;
    }

    @Override
    protected void applyMatrix(boolean useRenderTarget)
    {
        if (!isReady(useRenderTarget) || getViewWidth() == 0 || getViewHeight() == 0)
        {
            return;
        }
        int width = useRenderTarget ? getTargetHeight() : getWidth();
        int height = useRenderTarget ? getTargetWidth() : getHeight();
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float) height / width;
        MatrixStack matrix = getMatrix();
        matrix.setLookAt(0, 0, 3, 0, 0, 0, 0, 1, 0);
        matrix.setFrustum(-1, 1, -ratio, ratio, 3, 7);
        matrix.push();
        if (transformer != null && frame != null)
        {
            transformer.update(width, height, getViewWidth(), getViewHeight(), aspectMode, frame);
            matrix.translate(transformer.getTranslateX(), transformer.getTranslateY(), 0);
            matrix.rotate(-transformer.getRotation(), 0, 0, 1);
            matrix.scale(transformer.getScale(), transformer.getScale(), 1);
        }
        // The quad spans -1..1 across; its height keeps the picture's proportions.
        float pictureRatio = (float) getViewHeight() / getViewWidth();
        matrix.scale(1, flipVertical ? -pictureRatio : pictureRatio, 1);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }
}
