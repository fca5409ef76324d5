/*
 * Base view for a square, center-cropped image tile that can show a selection mark in its
 * top-right corner. The constructors build the child views in a fixed order: the full-size image,
 * then a subclass hook, then a hidden mask holding a subclass-styled background and a tip icon.
 * Because of that order, the mask draws above everything added earlier. Touches shrink the tile
 * slightly and restore it on release, and a click sets the package-visible clicked flag through
 * SelectClickListener. setSelect shows or hides the mask after telling the subclass.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;

public abstract class AbsImageLayout extends RelativeLayout {

    OnMyClickListener clickListener;

    private ImageView selectBackground;
    private ImageView image;
    private FrameLayout selectMask;

    public AbsImageLayout(Context context) {
        super(context);
        initViews();
    }

    public ImageView getImageView() {
        return image;
    }

    /**
     * Package-visible so SelectClickListener can set it when the tile is clicked.
     * setOnMyClickListener resets it to false.
     */
    boolean clicked = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square: the height follows the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * A down event scales the tile to 95% over 50 ms. Up or cancel scales it back to 100% with an
     * end listener bound to this layout. The event still goes to super.onTouchEvent, so normal
     * click handling, including SelectClickListener, still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(0.95f).scaleY(0.95f).setDuration(50);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).setListener(new AbsImageLayoutAnimEndListener(this));
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnMyClickListener(OnMyClickListener clickListener) {
        this.clickListener = clickListener;
        this.clicked = false;
    }

    /**
     * onSelectChanged runs before the mask changes, so an override still sees the old mask
     * visibility.
     */
    public void setSelect(boolean select) {
        onSelectChanged(select);
        if (select) {
            selectMask.setVisibility(VISIBLE);
        } else {
            selectMask.setVisibility(GONE);
        }
    }

    /**
     * Called from the constructors, so getSelectViewBgRes, setupSelectView and onInitialize run
     * before any subclass constructor body or field initializer. Their overrides must not rely on
     * subclass fields.
     */
    private void initViews() {
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imgParmas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(image, imgParmas);
        // Runs after the image is added and before the mask, so views a subclass adds here sit
        // above the image and below the selection mark.
        onInitialize();
        selectMask = new FrameLayout(getContext());
        // A square of ScreenUtils.scaleSize(62) pinned to the right edge. With no vertical rule it
        // sits at the top.
        LayoutParams maskParmas = new LayoutParams(ScreenUtils.scaleSize(62), ScreenUtils.scaleSize(62));
        maskParmas.addRule(ALIGN_PARENT_RIGHT);
        addView(selectMask, maskParmas);
        // Starts hidden; only setSelect(true) makes it visible.
        selectMask.setVisibility(GONE);

        selectBackground = new ImageView(getContext());
        selectBackground.setImageResource(getSelectViewBgRes());
        // Runs after the resource is set, so a subclass can adjust or replace the image.
        setupSelectView(selectBackground);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bgParams.gravity = Gravity.CENTER;
        selectMask.addView(selectBackground, bgParams);

        ImageView tip = new ImageView(getContext());
        tip.setImageResource(R.drawable.cloud_album_select_tip);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER;
        // Added after the background, so the tip draws on top of it.
        selectMask.addView(tip, tipParams);

        setOnClickListener(new SelectClickListener(this));
    }

    public AbsImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void onInitialize() {
    }

    abstract protected void setupSelectView(ImageView imageView);

    protected void onSelectChanged(boolean select) {
    }

    abstract protected int getSelectViewBgRes();

    public interface OnMyClickListener {
        void onClick(View v);
    }
}
