package com.elnenor.videosupportlibs.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/**
 * A drawable that shows one picture normally and another while its view is selected.
 */
public class SelectorDrawables {

    public static StateListDrawable create(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectedRes));
        drawable.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        return drawable;
    }
}
