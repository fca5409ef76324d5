/*
 * Tints ImageViews with one colour while the global isOn switch is true, using SRC_IN so the
 * colour fills the image's opaque pixels; removeSkin clears any filter.
 */
package com.elnenor.beautymall.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ThemeChangeUtils
{
    public static boolean isOn = false;

    public static void AddSkin(Context pContext, ImageView pImageView, int color)
    {
        AddSkin(pImageView, color);
    }

    public static void removeSkin(ImageView v)
    {
        if (v != null)
        {
            v.clearColorFilter();
        }
    }

    public static void AddSkin(ImageView pImageView, int color)
    {
        // A color of 0 is treated as no tint.
        if (isOn && (pImageView != null) && (color != 0))
        {
            pImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
