/*
 * Adds a view to a parent or removes it from the parent, optionally animating it with a slide or
 * fade resource picked by an integer type code. Codes 1–5 select show animations and codes 6–10
 * select hide animations. Any other code leaves the animation null, so the view is added or
 * removed at once. The show path pairs with ShowOnStartListener and the hide path pairs with
 * HideOnEndListener, which perform the visibility change and the detaching when the animation
 * events fire.
 */
package com.velrivex.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.garmevio.communitylib.R;

/**
 * 动画工具类
 */
public class AnimationHelper {

    // 显示从右进入动画
    public static final int RIGHT_IN_ANIMATION = 1;
    // 显示从左进入动画
    public static final int LEFT_IN_ANIMATION = 2;
    // 显示从下进入动画
    public static final int BOTTOM_IN_ANIMATION = 3;
    // 显示从上进入动画
    public static final int TOP_IN_ANIMATION = 4;
    // 显示渐入动画
    public static final int ALPHA_IN_ANIMATION = 5;

    // 隐藏到右侧动画
    public static final int RIGHT_OUT_ANIMATION = 6;
    // 隐藏到左侧动画
    public static final int LETF_OUT_ANIMATION = 7;
    // 隐藏到底部动画
    public static final int BOTTOM_OUT_ANIMATION = 8;
    // 隐藏到顶部动画
    public static final int TOP_OUT_ANIMATION = 9;
    // 隐藏渐隐动画
    public static final int ALPHA_OUT_ANIMATION = 10;


    /**
     * 显示View
     */
    public static void showWithAnimation(Context context, ViewGroup parent, View target, int animationType) {
        //动画
        Animation animation = null;
        // Only the five show codes load an animation here; a hide code or an unknown code falls
        // through and leaves animation null.
        switch (animationType) {
            case TOP_IN_ANIMATION:// 顶部
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_top_in);
                break;
            case BOTTOM_IN_ANIMATION:// 底部
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_bottom_in);
                break;
            case LEFT_IN_ANIMATION:// 左侧
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_left_in);
                break;
            case RIGHT_IN_ANIMATION:// 右侧
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_right_in);
                break;
            case ALPHA_IN_ANIMATION:// 渐显
                animation = AnimationUtils.loadAnimation(context,R.anim.anim_alpha_in);
                break;
        }

        // The instanceof test is false when animation is null, which sends unanimated requests to
        // the plain addView branch.
        if(parent != null && target != null && animation instanceof Animation)
        {
            // The view is added invisible so it does not appear before the animation starts, and
            // ShowOnStartListener makes it visible when the animation begins.
            target.setVisibility(View.INVISIBLE);
            parent.addView(target);

            animation.setAnimationListener(new ShowOnStartListener(target));
            //开始动画
            target.startAnimation(animation);
        }else if(parent != null && target != null)
        {
            parent.addView(target);
        }
    }


    /**
     * 隐藏View
     */
    public static void hideWithAnimation(Context context, ViewGroup parent, View target, int animationType) {
        //动画
        Animation animation = null;
        // Only the five hide codes load an animation here; any other code leaves animation null.
        switch (animationType) {
            case TOP_OUT_ANIMATION:// 顶部
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_top_out);
                break;
            case BOTTOM_OUT_ANIMATION:// 底部
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_bottom_out);
                break;
            case LETF_OUT_ANIMATION:// 左侧
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_left_out);
                break;
            case RIGHT_OUT_ANIMATION:// 右侧
                animation = AnimationUtils.loadAnimation(context,R.anim.animated_slide_right_out);
                break;
            case ALPHA_OUT_ANIMATION:// 渐隐
                animation = AnimationUtils.loadAnimation(context,R.anim.anim_alpha_out);
                break;
        }

        // Nothing happens unless target is currently a child of parent, so hiding a view that is
        // already detached is a no-op.
        if(parent != null && target != null && parent.indexOfChild(target) != -1 && animation instanceof Animation)
        {
            // The view stays attached while the animation runs, and HideOnEndListener removes it
            // when the animation ends.
            animation.setAnimationListener(new HideOnEndListener(target,parent));
            //开始动画
            target.startAnimation(animation);
        }else if(parent != null && target != null && parent.indexOfChild(target) != -1)
        {
            // Without an animation, the view is detached at once.
            parent.removeView(target);
        }
    }

    public static void hideView(Context context, ViewGroup parent,View target)
    {
        // Passing -1 matches no hide code, so the view is removed immediately with no animation.
        AnimationHelper.hideWithAnimation(context, parent, target, -1);
    }
}
