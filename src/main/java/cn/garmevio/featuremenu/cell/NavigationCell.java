/*
 * Builds a header cell with a gradient background and a navigation icon near its top. The gradient
 * colors are read from AppConfig when the cell is constructed, and again only in updateBackground.
 * Changes to those config colors therefore appear only after updateBackground is called.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.garmevio.featuremenu.widget.GradientBackgroundDrawable;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class NavigationCell extends FrameLayout {
    private GradientBackgroundDrawable background;
    public ImageView iconView;

    public NavigationCell(@NonNull Context context) {
        super(context);
        background = new GradientBackgroundDrawable(0, ScreenUtils.scaleSize(45), ScreenUtils.screenWidth, ScreenUtils.scaleSize(45),
                AppConfig.gradientStartColor, AppConfig.gradientEndColor);
        setBackgroundDrawable(background);
        initViews();
    }

    private void initViews() {
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.featuremenu_navigation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.scaleSize(4);
        iconView.setLayoutParams(params);
        addView(iconView);
    }

    public void updateBackground() {
        if (background != null) {
            background.setColors(AppConfig.gradientStartColor, AppConfig.gradientEndColor);
            // Invalidating makes the drawable redraw with the new colors instead of waiting for
            // some other draw trigger.
            background.invalidateSelf();
        }
    }

    /**
     * The listener goes on the icon, so taps elsewhere on the cell are not handled here.
     */
    public void setNavigationClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }
}
