/*
 * Hosts the save-progress ring and a loading caption below it. The ring starts at a fixed scaled
 * size. layoutProgress then resizes and moves it around the picture area for the chosen ratio and
 * starts its animation. showLoading and hideLoading pair the caption's visibility with pausing or
 * stopping that animation.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.screen.ScreenScale;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

public class SaveLoadingLayout extends RelativeLayout {

    public SaveLoadingRectProgress progress;
    private LayoutParams layoutParams;
    private TextView loadingText;

    public SaveLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        progress = new SaveLoadingRectProgress(getContext());
        // Placeholder size only; layoutProgress replaces the width, height and top margin once the
        // picture bounds are known.
        layoutParams = new LayoutParams(ScreenScale.scaleHeight720(440), ScreenScale.scaleWidth1280(440));
        layoutParams.addRule(CENTER_HORIZONTAL);
        addView(progress, layoutParams);

        // loading 文字
        loadingText = new TextView(getContext());
        loadingText.setTextColor(0x99FFFFFF);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        loadingText.setText(R.string.preview_save_loading);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.bottomMargin = ScreenScale.scaleWidth1280(377);
        addView(loadingText, layoutParams);
    }

    /**
     * Computes the picture's on-screen box for the ratio, then grows it by one stroke width on
     * each side so the ring sits just outside the picture. For 16:9 with canvasW 1080, viewH is
     * 607.5; with textureTop 100, textureH 800 and a stroke of 8, the top margin is 100 - 8 +
     * 96.25, truncated to 188.
     */
    public void layoutProgress(float textureTop, float textureH, float canvasW, float canvasH, PictureRatio ratio) {
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        float viewW = 0;
        float viewH = 0;
        // A ratio not listed here leaves both sizes at zero, so the ring shrinks to two stroke
        // widths.
        switch (ratio) {
            case RATIO_WH_1_1: // 1:1
                viewW = canvasW;
                viewH = canvasH;
                break;
            case RATIO_WH_3_4: // 3:4
                viewW = canvasH / 4 * 3;
                viewH = canvasH;
                break;
            case RATIO_WH_235_1:
                viewW = canvasW;
                viewH = canvasW / 2.35f;
                break;
            case RATIO_WH_16_9:
                viewW = canvasW;
                viewH = canvasW / 16 * 9;
                break;
            case RATIO_WH_9_16:
                viewW = (canvasH / 16 * 9);
                viewH = canvasH;
                break;
        }
        params.width = (int) (viewW + 2 * progress.getProgressW());
        params.height = (int) (viewH + 2 * progress.getProgressW());
        params.topMargin = (int) (textureTop - progress.getProgressW() + (textureH - viewH) / 2);
        params.addRule(CENTER_HORIZONTAL);
        progress.setLayoutParams(params);
        progress.startAnimating();
    }

    /**
     * Stopping sets the ring's stopped flag, so its next draw shows the outline fully filled.
     */
    public void hideLoading() {
        loadingText.setVisibility(GONE);
        progress.stopAnimating();
    }

    /**
     * Showing the caption interrupts the progress thread, so the ring freezes at its current fill.
     */
    public void showLoading() {
        loadingText.setVisibility(VISIBLE);
        progress.pauseAnimating();
    }

}
