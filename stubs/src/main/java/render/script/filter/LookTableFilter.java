package render.script.filter;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Stand-in for the look-up table kernel that the build compiles from a RenderScript source
 * (look_table_filter.rs, not in the tree; com.elnenor.rslibs.FilterUtil.LookTable_RS runs it): the
 * kernel is not rebuilt, it keeps its table and leaves the input as it is.
 */
public class LookTableFilter
{
    private Allocation lookTable;

    public LookTableFilter(RenderScript rs)
    {
    }

    public void setLookTable(Allocation lookTable)
    {
        this.lookTable = lookTable;
    }

    public void prepare()
    {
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
        lookTable = null;
    }
}
