/*
 * Builds a section header: a padded, small grey title text that fills the layout, with a faint
 * one-pixel divider pinned to its bottom edge. The text starts as the general-category string, and
 * setTitle replaces it.
 */
package cn.garmevio.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class CategoryTitle extends RelativeLayout {


    private TextView titleView;

    public CategoryTitle(Context context) {
        super(context);
        buildViews();
    }

    private void buildViews() {

        titleView = new TextView(getContext());
        titleView.setPadding(ScreenUtils.getRealPixel(32), ScreenUtils.getRealPixel(32), 0 ,ScreenUtils.getRealPixel(20));
        titleView.setText(getResources().getString(R.string.setting_category_general));
        // ARGB colour with alpha 0x99 over dark grey, so the text is partly transparent.
        titleView.setTextColor(0x99333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(titleView, layoutParams);


        View line = new View(getContext());
        line.setBackgroundColor(0x19000000);
        // The height is 1 raw pixel and is not scaled through ScreenUtils the way the padding is.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
    }

    public void setTitle(String title){
        if(titleView != null){
            titleView.setText(title);
        }
    }
}
