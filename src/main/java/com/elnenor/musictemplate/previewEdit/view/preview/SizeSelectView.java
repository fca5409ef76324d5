/*
 * Builds a horizontal strip of five aspect-ratio buttons and keeps one highlighted. icons, ratios,
 * selectedIcons, unselectedIcons and the Size tag constants share one order, so a single index
 * names the same ratio in each. Taps go to a SizeIconClickListener built before the buttons.
 * selectRatio maps a PictureRatio back to its index, moves the highlight and reports it through
 * SizeSelectCallback. setVisibility(boolean, boolean) adds an optional 180 ms fade when showing or
 * hiding.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.screen.ScreenScale;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 尺寸选择视图
 *
 */
public class SizeSelectView extends LinearLayout {
    private LayoutParams itemParams;
    private Icon ratio1x1Icon;
    private Icon ratio3x4Icon;
    private Icon ratio235Icon;
    private Icon ratio169Icon;
    private Icon ratio916Icon;

    private Icon[] icons;
    /**
     * Starts at 1 to match the 3:4 button, the only one created with its selected drawable.
     */
    int selectedIndex = 1;
    private int[] selectedIcons = {R.drawable.ic_preview_1_1_sel, R.drawable.ic_preview_3_4_sel, R.drawable.ic_preview_2_35_1_sel, R.drawable.ic_preview_16_9_sel, R.drawable.ic_preview_9_16_sel};
    private int[] unselectedIcons = {R.drawable.ic_preview_1_1_no_sel, R.drawable.ic_preview_3_4_no_sel, R.drawable.ic_preview_2_35_1_no_sel, R.drawable.ic_preview_16_9_no_sel, R.drawable.ic_preview_9_16_no_sel};
    /**
     * Same order as the Size constants and the drawable arrays; index i in each refers to the same
     * ratio.
     */
    PictureRatio[] ratios = {PictureRatio.RATIO_WH_1_1, PictureRatio.RATIO_WH_3_4, PictureRatio.RATIO_WH_235_1, PictureRatio.RATIO_WH_16_9, PictureRatio.RATIO_WH_9_16};

    private View.OnClickListener clickListener;
    SizeSelectCallback callback;

    public SizeSelectView(Context context) {
        super(context);
        // Must run before initViews, since each button is given clickListener as it is created and
        // would otherwise receive no listener.
        initListeners();
        initViews();
    }

    public void setSizeSelectViewCallback(SizeSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * The animated show starts the fade-in and sets VISIBLE at once. The animated hide only starts
     * the fade-out; this method never sets GONE in that case.
     */
    public void setVisibility(boolean visible, boolean animate) {
        if (visible) {
            if (animate) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(180);
                alphaAnimation.setAnimationListener(new ClearAnimationListener(SizeSelectView.this));
                startAnimation(alphaAnimation);
                setVisibility(VISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            if (animate) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(180);
                alphaAnimation.setAnimationListener(new HideAnimationListener(this));
                startAnimation(alphaAnimation);
            } else {
                setVisibility(GONE);
            }
        }
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_preview_size_select);
        ratio1x1Icon = new Icon(getContext(), R.drawable.ic_preview_1_1_no_sel, R.string.preview_size_1_1);
        ratio1x1Icon.setTag(Size.size_1_1);
        // A new LayoutParams object is created for each child rather than sharing one.
        itemParams = new LayoutParams(ScreenScale.scaleHeight720(138), ScreenScale.scaleWidth1280(138));
        ratio1x1Icon.setOnClickListener(clickListener);
        addView(ratio1x1Icon, itemParams);

        ratio3x4Icon = new Icon(getContext(), R.drawable.ic_preview_3_4_sel, R.string.preview_size_3_4);
        ratio3x4Icon.setTag(Size.size_3_4);
        itemParams = new LayoutParams(ScreenScale.scaleHeight720(138), ScreenScale.scaleWidth1280(138));
        ratio3x4Icon.setOnClickListener(clickListener);
        addView(ratio3x4Icon, itemParams);


        ratio235Icon = new Icon(getContext(), R.drawable.ic_preview_2_35_1_no_sel, R.string.preview_size_2_35_1);
        ratio235Icon.setTag(Size.size_2_35_1);
        itemParams = new LayoutParams(ScreenScale.scaleHeight720(138), ScreenScale.scaleWidth1280(138));
        ratio235Icon.setOnClickListener(clickListener);
        addView(ratio235Icon, itemParams);

        ratio169Icon = new Icon(getContext(), R.drawable.ic_preview_16_9_no_sel, R.string.preview_size_16_9);
        ratio169Icon.setTag(Size.size_16_9);
        itemParams = new LayoutParams(ScreenScale.scaleHeight720(138), ScreenScale.scaleWidth1280(138));
        ratio169Icon.setOnClickListener(clickListener);
        addView(ratio169Icon, itemParams);

        ratio916Icon = new Icon(getContext(), R.drawable.ic_preview_9_16_no_sel, R.string.preview_size_9_16);
        ratio916Icon.setTag(Size.size_9_16);
        itemParams = new LayoutParams(ScreenScale.scaleHeight720(138), ScreenScale.scaleWidth1280(138));
        ratio916Icon.setOnClickListener(clickListener);
        addView(ratio916Icon, itemParams);

        // This order must match ratios and the drawable arrays for updateSelection to pair the
        // right images.
        icons = new Icon[]{ratio1x1Icon, ratio3x4Icon, ratio235Icon, ratio169Icon, ratio916Icon};
    }

    private void initListeners() {
        clickListener = new SizeIconClickListener(SizeSelectView.this);
    }

    /**
     * 选中指定比例
     *
     * @param ratio
     */
    public void selectRatio(PictureRatio ratio) {
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i] == ratio) {
                updateSelection(i);
                if (callback != null) {
                    callback.onRatioSelected(i, ratio);
                }
                break;
            }
        }
    }

    /**
     * 更新选中状态
     *
     * @param index
     */
    synchronized void updateSelection(int index) {
        icons[selectedIndex].setImage(unselectedIcons[selectedIndex]);
        icons[selectedIndex].labelView.setTextColor(0xFFFFFFFF);
        icons[index].setImage(selectedIcons[index]);
        icons[index].labelView.setTextColor(0xFFDCB86E);
        selectedIndex = index;
    }

    /**
     * Source-only int constants used as view tags; each value is the button's index in icons and
     * ratios.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {
        int size_1_1 = 0;
        int size_3_4 = 1;
        int size_2_35_1 = 2;
        int size_16_9 = 3;
        int size_9_16 = 4;
    }

    public interface SizeSelectCallback {
        void onRatioSelected(int index, PictureRatio ratio);
    }

    /**
     * One button: an image stacked above a small label, centred inside a RelativeLayout cell.
     */
    class Icon extends RelativeLayout {
        private ImageView imageView;
        private TextView labelView;
        private RelativeLayout.LayoutParams containerParams;
        private LinearLayout.LayoutParams layoutParams;

        public Icon(Context context, int imageResId, int labelResId) {
            super(context);
            setup(imageResId, labelResId);
        }

        public void setup(int imageResId, int labelResId) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(VERTICAL);
            containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerParams.addRule(CENTER_IN_PARENT);
            addView(linearLayout, containerParams);

            imageView = new ImageView(getContext());
            imageView.setImageResource(imageResId);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(imageView, layoutParams);

            labelView = new TextView(getContext());
            labelView.setText(labelResId);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            // Labels start semi-transparent white; after a deselection updateSelection sets them
            // to opaque white.
            labelView.setTextColor(0xAAFFFFFF);
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenScale.scaleWidth1280(12);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(labelView, layoutParams);
        }

        /**
         * Only the image changes; updateSelection sets the label colour through labelView.
         */
        public void setImage(int imageResId) {
            imageView.setImageResource(imageResId);
        }
    }
}
