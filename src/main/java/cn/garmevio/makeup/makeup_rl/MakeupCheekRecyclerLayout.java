/*
 * Builds a cheek makeup panel. An item recycler from the base class sits above a DragRecycleView
 * that starts pushed below by offsetHeight, with a fixed transform logo box at the bottom-left.
 * Tapping the logo toggles transformShown through CheekToggleListener, which calls
 * animateTransform. A 400 ms animator then slides one recycler away while the other slides in, and
 * cross-fades the logo's two images. The animator's start and end are reported through the
 * optional CheekShapeCallback.
 */
package cn.garmevio.makeup.makeup_rl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.makeup.TransformView;
import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.recycleview.DragRecycleView;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;

import my.zaldeZo.R;

public class MakeupCheekRecyclerLayout extends MakeupRLRecyclerView {
    protected DragRecycleView dragRecycleView;
    protected AbsDragAdapter dragAdapter;
    private FrameLayout logoContainer;
    TransformView transformView;
    /**
     * Starts true, matching the initial layout: item recycler in place, drag recycler hidden by
     * offsetHeight, and logo alphas (255, 0).
     */
    boolean transformShown = true;
    /**
     * Vertical distance each recycler slides during a transform; also the drag recycler's initial
     * hidden offset.
     */
    private int offsetHeight = ScreenUtils.scale(180);
    private  boolean smallScreen;
    /**
     * Created during field initialisation with this, so it exists before initViews attaches it to
     * the logo.
     */
    private OnTouchListener touchListener = new CheekToggleListener(this);
    CheekShapeCallback shapeCallback;
    public interface  CheekShapeCallback{
        void onTransformStart(boolean toShape);
        void onTransformEnd(boolean toShape);
    }

    public MakeupCheekRecyclerLayout(@NonNull Context context, AbsDragAdapter itemAdapter, AbsDragAdapter dragAdapter) {
        super(context,itemAdapter);
        // Devices that are not high end get a wider logo with no left margin (see
        // addTransformLogo).
        smallScreen = !DeviceUtils2.isHighEndDevice(context);
        setBackgroundColor(0xFFF5F5F5);
        this.dragAdapter = dragAdapter;
        initViews();
    }
    private void initViews(){
        dragRecycleView = new DragRecycleView(getContext(),dragAdapter);
        // Starts pushed down by offsetHeight so the drag recycler is out of view until
        // animateTransform(false) slides it to 0.
        dragRecycleView.setTranslationY(offsetHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(162));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(dragRecycleView,lp);

        // bottomView is removed and re-added after dragRecycleView so it comes later in child
        // order, drawing above it, with bottom gravity and a 162-unit height.
        removeView(bottomView);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(162));
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(bottomView,lp);
        addTransformLogo();
    }

    /**
     * Overridden with an empty body, so this hook adds no setup to the item recycler.
     */
    @Override
    protected void initRecyclerView(RecyclerView recycler) {
    }

    // Multi-finger gestures are consumed by this layout
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true for multi-pointer events takes the gesture away from the child recyclers.
        return e.getPointerCount() > 1 || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    public void setCheekShapeTransformCB(CheekShapeCallback cb){
        this.shapeCallback = cb;
    }

    public void setTransLogoTranslationX(float offsetX){
        if(logoContainer != null){
            logoContainer.setTranslationX(offsetX);
        }
    }

    /**
     * Adds a 181×162 box at the bottom-left. It holds the transform logo and a thin divider, and
     * its background colour matches the layout so it hides whatever scrolls beneath it.
     */
    public void addTransformLogo(){
        logoContainer = new FrameLayout(getContext());
        logoContainer.setBackgroundColor(0xFFF5F5F5);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.scale(181),ScreenUtils.scale(162));
        lp.gravity = Gravity.BOTTOM;
        addView(logoContainer,lp);

        transformView = new TransformView(getContext());
        // Two image resource ids are passed as raw integers; setting the alphas to (255, 0) next
        // fixes which image shows first.
        transformView.setImageResources(2131234354,2131234353);
        transformView.setTransformText(getContext().getString(R.string.makeup_cheek_shape),getContext().getString(R.string.makeup_cheek_colour));
        // Initial alphas must agree with transformShown = true; animateTransform later moves them
        // between (255, 0) and (0, 255).
        transformView.setImageAlpha(255,0);
        transformView.setSwapped(transformShown);
        transformView.setOnTouchListener(touchListener);
        lp = new FrameLayout.LayoutParams(ScreenUtils.scale(smallScreen ? 180 : 100),ScreenUtils.scale(140));
        lp.topMargin = ScreenUtils.scale(12);
        lp.leftMargin = ScreenUtils.scale(smallScreen ?0:28);
        logoContainer.addView(transformView,lp);

        View cursorView = new View(getContext());
        // A 1-pixel-wide divider line drawn in black at alpha 45 of 255.
        cursorView.setBackgroundColor(ColorUtils.setAlphaComponent(0xFF000000, 45));
        lp = new FrameLayout.LayoutParams(ScreenUtils.scale(1),ScreenUtils.scale(52));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = ScreenUtils.scale(154);
        logoContainer.addView(cursorView,lp);

    }
    public  boolean isTransformShown(){
        return transformShown;
    }
    /**
     * Slides and cross-fades between the two states over 400 ms; toRili true returns to the
     * initial state. Does nothing if the logo, item recycler or drag recycler is missing.
     */
    public  void animateTransform(boolean toRili){
        RecyclerView itemRecycler = getRecyclerView();
        TransformView tvLogo = transformView;
        RecyclerView dragRecycler = dragRecycleView;
        if(tvLogo ==null || itemRecycler == null || dragRecycler == null)
            return;
        // For toRili true, the logo alphas go from (0, 255) to (255, 0). For false, they go the
        // other way.
        final float startAlpha = toRili ? 0f : 1f;
        final float endAlpha = toRili ? 1f : 0f;
        final float start = toRili ? 1f : 0f;
        final float end = toRili ? 0f : 1f;
        // With toRili true, the item recycler goes from -offsetHeight to 0 while the drag recycler
        // goes from 0 to offsetHeight; false reverses both, bringing the drag recycler into view.
        final int startY = toRili ? -offsetHeight : 0;
        final int endY = toRili ? 0 : -offsetHeight;
        final int dragStartY = toRili ?  0 : offsetHeight;
        final int dragEndY = toRili ?   offsetHeight : 0;
        ValueAnimator anim = ValueAnimator.ofFloat(0,1.0f);
        anim.setDuration(400);
        anim.addUpdateListener(new CheekAnimatorUpdate(this,itemRecycler,startY,endY,dragRecycler,dragStartY,dragEndY,startAlpha,endAlpha,start,end,tvLogo));
        // Unlike the lip layout, this animator also reports its start and end, through
        // CheekAnimatorListener.
        anim.addListener(new CheekAnimatorListener(this,toRili));
        // The flip is started before the animator, so both run together.
        tvLogo.startFlipAnimation();
        anim.start();
    }
}
