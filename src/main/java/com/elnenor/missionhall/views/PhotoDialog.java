/*
 * Shows an inflated layout as an in-page dialog by adding it to a caller-supplied container,
 * sliding an inner view in from the top and out downward. A Builder collects the context, layout
 * id, inner view id and container. Building inflates the layout once, and showDialog and dismiss
 * reuse that view. showDialog must run before dismiss, because dismiss animates the inner view
 * that showDialog looks up. isShowing turns false at once, but the view leaves its container only
 * when the dismiss animation ends.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.graphics.Color;

public class PhotoDialog {

    int dialogResId;
    int rectResId;
    private View mDialog;
    private LayoutInflater mInflater;
    private boolean isShowing = false;
    /**
     * 显示对话框的容器
     */
    private ViewGroup containor;
    private ViewGroup rectLayout;

    public boolean isShowing() {
        return isShowing;
    }

    public PhotoDialog() {
        this(new Builder());
    }

    PhotoDialog(Builder builder) {
        this.mInflater = LayoutInflater.from(builder.mContext);
        this.dialogResId = builder.dialogResId;
        this.rectResId = builder.rectResId;
        this.containor = builder.containor;
        initDialog();
    }

    private View initDialog() {
        mDialog = mInflater.inflate(dialogResId, null);
        // An empty click listener makes the dialog consume taps so they do not reach views beneath
        // it.
        mDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return mDialog;
    }

    public View getDialog() {
        return mDialog;
    }

    public void showDialog() {
        // Detaches the view from any current parent first, since a view can have only one parent
        // and addView would otherwise throw.
        if (mDialog.getParent() != null && (((ViewGroup) mDialog.getParent()).indexOfChild(mDialog) != -1)) {
            ((ViewGroup) mDialog.getParent()).removeView(mDialog);
        }
        containor.addView(mDialog);
        // Relative to the parent, the vertical offset runs from -1 (one parent height above) to 0,
        // so the inner view slides down into place over 300 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        ta.setDuration(300);
        ta.setFillAfter(true);
        rectLayout = (ViewGroup) mDialog.findViewById(rectResId);
        // Drops the listener of an earlier dismiss animation so it cannot remove the view that is
        // now being shown.
        if (rectLayout.getAnimation() != null) {
            rectLayout.getAnimation().setAnimationListener(null);
        }
        rectLayout.clearAnimation();
        rectLayout.setAnimation(ta);
        mDialog.setBackgroundColor(Color.TRANSPARENT);
        isShowing = true;
    }


    public void dismiss() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        ta.setDuration(300);
        ta.setFillAfter(true);
        rectLayout.clearAnimation();
        rectLayout.setAnimation(ta);
        isShowing = false;
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(((ViewGroup) mDialog.getParent()).indexOfChild(mDialog) != -1) {
                    ((ViewGroup) mDialog.getParent()).removeView(mDialog);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Unset ids stay 0 and an unset container stays null; build passes the values to the
     * constructor, which inflates at once.
     */
    public static class Builder {
        Context mContext;
        int dialogResId;
        int rectResId;
        ViewGroup containor;

        public Builder() {
        }

        public Builder context(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder resId(int resid) {
            this.dialogResId = resid;
            return this;
        }

        public PhotoDialog.Builder rectResId(int resid) {
            this.rectResId = resid;
            return this;
        }

        public Builder containor(ViewGroup containor) {
            this.containor = containor;
            return this;
        }

        public PhotoDialog build() {
            return new PhotoDialog(this);
        }
    }

}
