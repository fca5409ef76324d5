/*
 * Draws a dialog-like overlay inside a caller-supplied container instead of a separate window. The
 * Builder collects a context, the overlay layout, the id of its content rectangle and the
 * container; the constructor inflates the layout once, each showDialog() adds it to the container
 * and animates it in, and dismiss() animates it out and detaches it when the slide ends. The
 * isShowing flag is shared between these calls and the animation callbacks, so the view is removed
 * only if no new show happened during the exit.
 */
package com.elnenor.beautymall.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.elnenor.beautymall.utils.ClickUtils;

public class JaneDialog implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mDialog;
    private RelativeLayout mDialogBg;
    private ViewGroup rectLayout;
    private ViewGroup containor;
    int dialogResId;
    int rectResId;
    int heightPixels;
    int widthPixels;
    int height;
    private JaneDialogDismissListener mJaneDialogDismissListener;
    private JandDialogAnimationListener mJandDialogAnimationListener;
    private boolean isShowing;

    public void setOnJaneDialogDismissListener(JaneDialogDismissListener listener) {
        this.mJaneDialogDismissListener = listener;
    }

    //消失动画监听
    public void setJandDialogAnimationListener(JandDialogAnimationListener listener) {
        this.mJandDialogAnimationListener = listener;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public JaneDialog() {
        this(new Builder());

    }

    public ViewGroup getRectLayout() {
        return rectLayout;
    }

    JaneDialog(Builder builder) {
        mInflater = LayoutInflater.from(builder.mContext);
        dialogResId = builder.dialogResId;
        rectResId = builder.rectResId;
        containor = builder.containor;
        mContext = builder.mContext;
        initDialog();
    }

    /**
     * The layout's root must be a ViewGroup whose first child is a RelativeLayout, used as the
     * background; tapping that background closes the keyboard and dismisses while showing. The
     * root gets this class's empty click handler, which consumes taps so they don't reach views
     * under the overlay.
     */
    private View initDialog() {
        mDialog = mInflater.inflate(dialogResId, null);
        mDialogBg = (RelativeLayout) (((ViewGroup) mDialog).getChildAt(0));
        mDialog.setOnClickListener(this);
        mDialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    ClickUtils.closeKeyboard(mDialog);
                    dismiss();
                }
            }
        });
        rectLayout = (ViewGroup) mDialog.findViewById(rectResId);
        return mDialog;
    }

    public View getDialog() {
        return mDialog;
    }

    public RelativeLayout getDialogBg() {
        return mDialogBg;
    }

    public void showDialog() {
        isShowing = true;
        // A view can have only one parent, so it is detached from any earlier container first;
        // adding it again without this would throw.
        if (mDialog.getParent() != null && ((ViewGroup) mDialog.getParent()).indexOfChild(mDialog) != -1)
            ((ViewGroup) mDialog.getParent()).removeView(mDialog);
        containor.addView(mDialog);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mDialogBg.setAnimation(alphaAnimation);

        // The rectangle drops from one parent height above to 10% below its place, then a second
        // translation starting at 250 ms moves it back up by 10%; the set composes both
        // translations, so the offsets add and it settles in place.
        TranslateAnimation ta1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.1f);
        ta1.setDuration(250);

        TranslateAnimation ta2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.1f);
        ta2.setDuration(50);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(ta1);
        animationSet.addAnimation(ta2);
        ta2.setStartOffset(250);
        animationSet.setDuration(300);

        // The rectangle consumes its own taps so they are not taken as a tap on the background,
        // which would dismiss.
        rectLayout.setOnClickListener(this);
        rectLayout.clearAnimation();
        rectLayout.setAnimation(animationSet);

        // Alpha 0, so the root itself draws nothing.
        mDialog.setBackgroundColor(0x00000000);

        animationSet.start();

    }

    public void dismiss() {
        // The dismiss listener is told at the start, before the exit animation runs.
        if (mJaneDialogDismissListener != null) {
            mJaneDialogDismissListener.onJaneDialogDismiss();
        }
        // Cleared before the animation so onAnimationEnd can tell whether showDialog() ran again
        // during the 300 ms exit; if it did, the view stays attached.
        isShowing = false;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mDialogBg.setAnimation(alphaAnimation);
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1);
        ta.setDuration(300);
        ta.setFillAfter(true);

        rectLayout.clearAnimation();
        rectLayout.setAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mJandDialogAnimationListener != null) {
                    mJandDialogAnimationListener.start();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShowing && ((ViewGroup) mDialog.getParent()).indexOfChild(mDialog) != -1)
                    ((ViewGroup) mDialog.getParent()).removeView(mDialog);
                if (mJandDialogAnimationListener != null) {
                    mJandDialogAnimationListener.end();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Same exit as dismiss(), but it closes the keyboard through the given activity and does not
     * call the dismiss listener.
     */
    public void dismiss(Activity activity) {
        ClickUtils.closeKeyboard(mDialog, activity);
        isShowing = false;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        mDialogBg.setAnimation(alphaAnimation);
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1);
        ta.setDuration(300);
        ta.setFillAfter(true);

        rectLayout.clearAnimation();
        rectLayout.setAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mJandDialogAnimationListener != null) {
                    mJandDialogAnimationListener.start();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShowing && ((ViewGroup) mDialog.getParent()).indexOfChild(mDialog) != -1)
                    ((ViewGroup) mDialog.getParent()).removeView(mDialog);
                if (mJandDialogAnimationListener != null) {
                    mJandDialogAnimationListener.end();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Empty: registering it only makes the root and the rectangle consume clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The JaneDialog constructor reads these fields and inflates at once, so the context and resId
     * must be set before build(); rectResId must name a ViewGroup in that layout, and the
     * container is used by showDialog().
     */
    public static class Builder {
        Context mContext;
        int dialogResId;
        int rectResId;
        ViewGroup containor;

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public Builder resId(int dialogResId) {
            this.dialogResId = dialogResId;
            return this;
        }

        public Builder rectResId(int rectResId) {
            this.rectResId = rectResId;
            return this;
        }

        public Builder containor(ViewGroup viewGroup) {
            this.containor = viewGroup;
            return this;
        }

        public JaneDialog build() {
            return new JaneDialog(this);
        }
    }

    /**
     * Stops later start and end callbacks, including those of an exit already running, since the
     * callbacks read this field when they fire.
     */
    public void removeAnimationListener() {
        mJandDialogAnimationListener = null;
    }

    public interface JaneDialogDismissListener {
        void onJaneDialogDismiss();
    }

    public interface JandDialogAnimationListener {
        void start();

        void end();
    }
}
