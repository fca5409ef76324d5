/*
 * Builds pressed-state colours for text and backgrounds, so a view shows pressColor while pressed
 * and defaultColor otherwise.
 */
package cn.garmevio.campaignCenter.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

public class ViewColorUtils {
    public static void setTextColorState(TextView textView, int defaultColor, int pressColor) {
        // ColorStateList takes the first matching state set, and the empty set matches every
        // state, so it must stay last.
        textView.setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]},
                        new int[]{pressColor, defaultColor
                        })
        );
    }

    public static void setBackgroundState(View view, int defaultColor, int pressColor) {
        StateListDrawable statelist = new StateListDrawable();
        statelist.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
        statelist.addState(new int[]{android.R.attr.state_checkable}, new ColorDrawable(pressColor));
        statelist.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressColor));
        // The empty state set is the fallback and must be added last, since StateListDrawable
        // picks the first matching entry; checkable and focused states also get pressColor.
        statelist.addState(new int[]{}, new ColorDrawable(defaultColor));
        view.setBackgroundDrawable(statelist);
    }
}
