/*
 * Concrete ImageFilter with no overrides, built with a null context through the default-shader
 * constructor.
 */
package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

public class DefaultImageFilter extends ImageFilter
{
    protected DefaultImageFilter()
    {
        super(null);
    }
}
