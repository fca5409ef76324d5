/*
 * Builds the preview screen's top bar in code. A background strip holds a back icon on the left, a
 * ratio icon in the middle and a save button on the right, and a SizeSelectView sits below the
 * strip. Clicks on the three controls go to ToolbarClickListener, and picks in the size view go to
 * SizeSelectCallback; both are created before the views so they can be attached. A touch on the
 * toolbar itself closes an open size view and calls onPreviewShow on the activity.
 * setToolbarVisibility shows or hides the bar and fades the background over 180 ms when asked.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

import app.util.screen.ScreenScale;

public class Toolbar extends RelativeLayout {

    /**
     * Set false when a touch on the toolbar closes the size view.
     */
    boolean sizeShown = false;
    PreViewActivity activity;
    RelativeLayout background;
    ImageView backView;
    TextView saveView;
    ImageView ratioView;
    int[] ratioIcons = {
            R.drawable.ic_preview_1_1_no_sel,
            R.drawable.ic_preview_3_4_no_sel,
            R.drawable.ic_preview_2_35_1_no_sel,
            R.drawable.ic_preview_16_9_no_sel,
            R.drawable.ic_preview_9_16_no_sel
    };
    SizeSelectView sizeSelectView;
    private RelativeLayout.LayoutParams layoutParams;
    private View.OnClickListener clickListener;
    private SizeSelectView.SizeSelectCallback sizeCallback;
    /**
     * Time of the last touch that closed the size view, taken from System.currentTimeMillis; the
     * start value 0 lets the first such touch pass at once.
     */
    private long lastTouchTime = 0;
    /**
     * Set through setToolbarCallBack and null until then.
     */
    ToolbarCallback callback;

    public Toolbar(Context context, PreViewActivity activity) {
        super(context);
        this.activity = activity;
        this.initListeners();
        // initListeners must run first, because initViews gives clickListener and sizeCallback to
        // the views.
        this.initViews();
        this.initExtras();
    }

    // A touch on the toolbar hides the open ratio picker, at most once per 180 ms.
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With lastTouchTime 1000 and the current time 1150, time is 150 and the touch is declined
        // with false; at 1200, time is 200 and the touch closes the picker.
        long time = System.currentTimeMillis() - lastTouchTime;
        if (this.sizeSelectView.getVisibility() == VISIBLE && time > 180) {
            lastTouchTime = System.currentTimeMillis();
            this.sizeSelectView.setVisibility(false, true);
            this.activity.onPreviewShow();
            this.sizeShown = false;
            return true;
        }
        // Returning false lets the touch go on to other handlers when nothing was closed.
        return false;
    }

    public void setToolbarCallBack(ToolbarCallback callback) {
        this.callback = callback;
    }

    public void setToolbarVisibility(boolean b, boolean anim) {
        if (b) {
            // Only the background strip fades; the toolbar itself becomes visible at once so the
            // fade can be seen, and ToolbarClearListener receives the end of the animation.
            if (anim) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(180);
                alphaAnimation.setAnimationListener(new ToolbarClearListener(this));
                this.background.startAnimation(alphaAnimation);
                Toolbar.this.setVisibility(VISIBLE);
            } else {
                Toolbar.this.setVisibility(VISIBLE);
            }
        } else {
            if (anim) {
                // This branch does not change the toolbar's own visibility; ToolbarHideListener
                // receives the end of the fade. Without animation, the toolbar goes GONE at once.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(180);
                alphaAnimation.setAnimationListener(new ToolbarHideListener(this));
                this.background.startAnimation(alphaAnimation);
            } else {
                Toolbar.this.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        this.background = new RelativeLayout(getContext());
        this.background.setBackgroundColor(-15066598);
        // The bar height is scaled from 98 on a 1280 basis. The same params field is reassigned for
        // every child, and each addView gets its own fresh instance.
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(98));
        this.addView(this.background, this.layoutParams);
        this.backView = new ImageView(getContext());
        this.backView.setImageResource(R.drawable.ic_preview_back);
        this.backView.setOnClickListener(this.clickListener);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(CENTER_VERTICAL);
        this.background.addView(this.backView, this.layoutParams);
        this.ratioView = new ImageView(getContext());
        this.ratioView.setImageResource(R.drawable.ic_preview_3_4_sel);
        this.ratioView.setOnClickListener(this.clickListener);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(CENTER_IN_PARENT);
        this.background.addView(this.ratioView, this.layoutParams);
        this.saveView = new TextView(getContext());
        this.saveView.setText("生成视频");
        this.saveView.setGravity(Gravity.CENTER);
        this.saveView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        this.saveView.setTextColor(Color.BLACK);
        this.saveView.setBackgroundResource(R.drawable.bg_preview_save_bn);
        this.saveView.setOnClickListener(this.clickListener);
        this.layoutParams = new RelativeLayout.LayoutParams(ScreenScale.scaleHeight720(132), ScreenScale.scaleWidth1280(60));
        this.layoutParams.addRule(ALIGN_PARENT_RIGHT);
        this.layoutParams.addRule(CENTER_VERTICAL);
        this.layoutParams.rightMargin = ScreenScale.scaleHeight720(24);
        this.background.addView(this.saveView, this.layoutParams);
        // The size view is a child of the toolbar, not of the background strip, so the strip's
        // fade does not animate it. Its top margin of 108 on the 1280 basis places it just below
        // the strip, which is 98 high.
        this.sizeSelectView = new SizeSelectView(getContext());
        this.sizeSelectView.setVisibility(false, true);
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(CENTER_HORIZONTAL);
        this.layoutParams.topMargin = ScreenScale.scaleWidth1280(108);
        this.sizeSelectView.setSizeSelectViewCallback(this.sizeCallback);
        this.addView(this.sizeSelectView, this.layoutParams);
    }

    private void initListeners() {
        this.clickListener = new ToolbarClickListener(this);
        this.sizeCallback = new SizeSelectCallback(this);
    }

    /**
     * Forwards to the size view's selectRatio; this method does not change the ratioView icon.
     */
    public void setRatio(PictureRatio ratio) {
        sizeSelectView.selectRatio(ratio);
    }

    private void initExtras() {

    }

    /**
     * The toolbar's buttons (ToolbarClickListener) and its ratio picker (SizeSelectCallback) call
     * these.
     */
    public interface ToolbarCallback {
        void onBackClick(Toolbar toolbar);
        void onSaveClick(Toolbar toolbar);
        void onRatioSelected(PictureRatio ratio);
        boolean canSave();
    }
}
