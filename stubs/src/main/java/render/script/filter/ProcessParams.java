package render.script.filter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the blend kernel that the build compiles from a RenderScript source (process_params.rs,
 * not in the tree; com.elnenor.rslibs.FilterUtil.Composite_RS runs it): the kernel is not rebuilt,
 * it keeps its second input, opacity and blend mode and leaves the first input as it is.
 */
public class ProcessParams
{
    private Allocation secondInput;
    private int opacity;
    private int blendMode;

    public ProcessParams(RenderScript rs)
    {
    }

    public void setSecondInput(Allocation secondInput)
    {
        this.secondInput = secondInput;
    }

    public void setOpacity(int opacity)
    {
        this.opacity = opacity;
    }

    public void setBlendMode(int blendMode)
    {
        this.blendMode = blendMode;
    }

    public void apply(Allocation in, Allocation out)
    {
        if(in != out)
        {
            out.copyFrom(in);
        }
    }

    public void destroy()
    {
        secondInput = null;
    }
}
