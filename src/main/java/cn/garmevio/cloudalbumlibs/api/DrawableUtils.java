package cn.garmevio.cloudalbumlibs.api;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * The album screens' backgrounds built in code.
 */
public class DrawableUtils {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** The normal colour, and the pressed one. */
    public static StateListDrawable createSelector(int normal, int pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        d.addState(new int[]{}, new ColorDrawable(normal));
        return d;
    }

    /** A fill of the colour with a one-pixel border of the other. */
    public static GradientDrawable createBorderDrawable(int color, int borderColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(1, borderColor);
        return d;
    }
}
