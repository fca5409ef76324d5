package com.elnenor.gl.filter.base;

import android.content.Context;

/**
 * Stand-in for the GL filter library's app settings (the renderer is not rebuilt): which app's
 * shape parameters the filters use. No caller sets a type, so it is 0, the parameters that are
 * neither app 1's nor app 2's.
 */
public class AppFilterConfig
{
    private static int sAppType;

    /**
     * Reads nothing from the context: the type stays as it is.
     */
    public static void init(Context context)
    {
    }

    public static int getAppType()
    {
        return sAppType;
    }
}
