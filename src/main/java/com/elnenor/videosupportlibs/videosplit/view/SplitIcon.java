/*
 * Split-point marker: a FrameLayout with a centred ImageView whose selector drawable switches
 * between the unselected and selected split-point images as the selected state changes.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videosupportlibs.R;
import com.elnenor.videosupportlibs.utils.SelectorDrawables;

/**
 * 分割图标
 */
public class SplitIcon extends FrameLayout {
    private Context context;
    private ImageView icon;

    public SplitIcon(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        icon = new ImageView(this.context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        icon.setLayoutParams(layoutParams);
        addView(icon);
        // The padding is scaled through ScreenUtils like the other dimensions here, so it follows
        // the screen size.
        icon.setPadding(ScreenUtils.scaleWidth(10), 0, ScreenUtils.scaleWidth(10), 0);
        icon.setImageDrawable(SelectorDrawables.create(context, R.drawable.video_splitpoint_unselected, R.drawable.video_splitpoint_selected));
    }

    @Override
    public void setSelected(boolean selected) {
        // The icon's own state is set as well, so its selector drawable shows the matching image.
        super.setSelected(selected);
        icon.setSelected(selected);
    }
}
