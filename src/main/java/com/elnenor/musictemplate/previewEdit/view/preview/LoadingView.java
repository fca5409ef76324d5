/*
 * Draws a centred rounded loading box with a spinning icon over the whole area. The view eats
 * clicks so touches do not reach views underneath. setLoading shows the view and either starts the
 * spin or hides only the box. hide() removes the view, stops the spin and is the only place that
 * clears the loading flag read by isShowing and isLoadingState.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.screen.ScreenScale;
import com.elnenor.videotemplatelibs.R;

public class LoadingView extends RelativeLayout {
    private RelativeLayout container;
    private ImageView spinner;
    private boolean loading=true;

    public LoadingView(final Context c) {
        super(c);


        initViews();

    }

    /**
     * The view is made VISIBLE for either argument; with false only the box is hidden, so the
     * now-empty overlay still takes touches.
     */
    public void setLoading(boolean loading) {
        this.loading=true;
        if (loading) {
            container.setVisibility(VISIBLE);
            // The animation is reloaded and restarted on each call with true.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_preview_dlg_loading);
            spinner.startAnimation(animation);
        } else {
            container.setVisibility(GONE);
        }
        setVisibility(View.VISIBLE);
    }

    public void initViews() {
        // A clickable view consumes taps, so the overlay blocks interaction with what lies beneath
        // while shown.
        setClickable(true);


        container = new RelativeLayout(getContext());
        container.setBackgroundResource(R.drawable.bg_preview_dlg_loading);

        LayoutParams params = new LayoutParams(ScreenScale.scaleHeight720(120), ScreenScale.scaleHeight720(120));
        params.addRule(CENTER_IN_PARENT);
        addView(container, params);

        spinner = new ImageView(getContext());
        spinner.setImageResource(R.drawable.ic_preview_loading);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        container.addView(spinner, params);


    }

    public boolean isShowing() {
        return  loading;
    }

    public boolean isLoadingState() {
        return  loading;
    }

    public void hide() {
        setVisibility(GONE);
        spinner.clearAnimation();
        loading=false;
    }


}
