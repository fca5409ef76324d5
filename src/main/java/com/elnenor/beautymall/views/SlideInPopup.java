/*
 * Shows an inflated layout as an overlay on a given parent view, with its container sliding down
 * from above and its content fading in, and removes it again after a slide-out animation. The
 * Builder supplies the context, layout id, container id and parent, and the constructor inflates
 * the layout at once. show() attaches the root view and starts the entry animations. hide() runs
 * the exit animation, and the view is detached in the animation's end callback only if show() has
 * not been called again. The showing flag is the state that the click handler, hide() and that
 * callback share.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.elnenor.beautymall.utils.ClickUtils;

/**
 * 自上而下滑入的弹出视图
 */
public class SlideInPopup implements View.OnClickListener {
    /**
     * The root view is attached to parentView in show() and detached when the hide animation ends.
     * contentLayout is its first child and must be a RelativeLayout. container is looked up by
     * containerId, must exist in the layout, and receives the slide animations.
     */
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private RelativeLayout contentLayout;
    private ViewGroup parentView;
    private PopupStateListener listener;
    private boolean showing;
    int layoutId, containerId;
    private ViewGroup container;
    private CloseListener closeListener;

    public SlideInPopup() {
        this(new Builder());
    }

    /**
     * The layout is inflated with no parent, so it only gets layout params when show() adds it to
     * parentView.
     */
    private View inflateView() {
        rootView = inflater.inflate(layoutId, null);
        // The root's first child must be a RelativeLayout, or this cast throws.
        contentLayout = (RelativeLayout) ((ViewGroup) rootView).getChildAt(0);
        // The click listener makes the root clickable, so taps on the overlay are consumed by it
        // and do not reach views behind it.
        rootView.setOnClickListener(this);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the content area outside the container closes the popup only while it
                // is showing, so repeated taps after hide() do not run the exit animation again.
                if (isShowing()) {
                    ClickUtils.closeKeyboard(rootView);
                    hide();
                }
            }
        });
        container = (ViewGroup) rootView.findViewById(containerId);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * showing is set first, so an exit animation still running sees true when it ends and leaves
     * the re-added view attached.
     */
    public void show() {
        showing = true;
        // The view is detached from any current parent first, because addView throws if the view
        // already has a parent.
        if (rootView.getParent() != null && ((ViewGroup) rootView.getParent()).indexOfChild(rootView) != -1) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parentView.addView(rootView);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        contentLayout.setAnimation(alphaAnimation);

        // The first translation moves the container from one parent height above to 10% below its
        // rest position. The second, offset to start at 250 ms, moves it back by 10%. Combined,
        // the end offset is 0.1 + (-0.1) = 0.
        TranslateAnimation animationOutAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0.1f);
        animationOutAnim.setDuration(250);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -0.1f);
        translateAnimation2.setDuration(50);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animationOutAnim);
        animationSet.addAnimation(translateAnimation2);
        translateAnimation2.setStartOffset(250);
        animationSet.setDuration(300);
        // Clicks on the clickable container are consumed here, so only taps outside it reach the
        // content layout's close handler.
        container.setOnClickListener(this);
        // Any animation left on the container from an earlier show or hide is dropped before the
        // new one is set.
        container.clearAnimation();
        container.setAnimation(animationSet);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        animationSet.start();
    }

    /**
     * The close listener is notified at once, before the exit animation starts.
     */
    public void hide() {
        if (null != closeListener) {
            closeListener.onClose();
        }
        showing = false;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        contentLayout.setAnimation(alphaAnimation);

        // The container slides down by one parent height. fillAfter keeps it there until the view
        // is removed.
        TranslateAnimation animationOutAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
        animationOutAnim.setDuration(300);
        animationOutAnim.setFillAfter(true);
        container.clearAnimation();
        container.setAnimation(animationOutAnim);
        animationOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != listener) {
                    listener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root is removed only if no show() call came in during the animation.
                if (!showing && ((ViewGroup) rootView.getParent()).indexOfChild(rootView) != -1) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                if (null != listener) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Inflation happens here, so the context, layout id and container id must be set on the
     * Builder before build(). The parent is only used by show().
     */
    SlideInPopup(Builder builder) {
        inflater = LayoutInflater.from(builder.context);
        layoutId = builder.layoutId;
        containerId = builder.containerId;
        parentView = builder.parent;
        context = builder.context;
        inflateView();
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public static class Builder {
        Context context;
        int layoutId, containerId;
        ViewGroup parent;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 进入动画的View容器
         */
        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * @param layoutId 外框布局
         * @return this
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 依附的视图
         *
         * @param parent ViewGroup
         * @return this
         */
        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public SlideInPopup build() {
            return new SlideInPopup(this);
        }
    }


    /**
     * Its callbacks fire at the start and end of the hide animation only, not during show().
     */
    public interface PopupStateListener {
        void onStart();

        void onEnd();
    }

    public interface CloseListener {
        /**
         * 关闭时
         */
        void onClose();
    }

    public void setListener(PopupStateListener listener) {
        this.listener = listener;
    }

    /**
     * Becomes false as soon as hide() is called, not when the view is removed.
     */
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onClick(View v) {

    }

}
