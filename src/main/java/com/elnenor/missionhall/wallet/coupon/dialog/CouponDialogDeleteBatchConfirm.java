/*
 * Full-screen confirmation dialog for deleting coupons. It shows either a confirm panel or a
 * nothing-to-delete notice, depending on the CouponDeleteType set before showing. Callers set the
 * type and a CouponDeleteBatchConfirm listener, then call show, which starts the enter animation
 * on the panel container. Confirm and cancel each call the listener, set a flag and dismiss.
 * dismiss notifies the single-item delete listener held by ICouponManager, reports onJustDismiss
 * when neither flag is set, and closes the window once the exit animation ends. setBackground
 * fills the root layout with a blurred screenshot once onCreate has run.
 */
package com.elnenor.missionhall.wallet.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;

public class CouponDialogDeleteBatchConfirm extends Dialog {

    public static final String TAG = "CouponDialogDeleteBatchConfirm";
    private ViewGroup mllChildRootView;

    private RelativeLayout rootLayout;
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * Read once in initView. Null falls into the confirm panel with the single-coupon description.
     */
    private CouponDeleteType couponDeleteType;


    private TextView tvCancel;
    private TextView tvConfirmed;
    private View tvSelectNone;

    /**
     * Let dismiss tell a button close apart from any other close; each is set true in its click
     * handler just before dismiss is called.
     */
    private boolean isCanceled;
    private boolean isConfirmed;

    public CouponDialogDeleteBatchConfirm(Context context) {
        this(context, -1);
    }

    public CouponDialogDeleteBatchConfirm(Context context, int theme) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_wallet_coupon_dialog_delete_batch_confirm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the display metrics in pixels, sizing the window to the whole
        // screen.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        initView();
    }


    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteBatchConfirm != null) {
                    deleteBatchConfirm.onCancel();
                }
                isCanceled = true;
                dismiss();
            }
        });
        tvConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteBatchConfirm != null) {
                    deleteBatchConfirm.onConfirmed();
                }
                isConfirmed = true;
                dismiss();
            }
        });

        tvSelectNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        rootLayout = findViewById(R.id.rl_root);
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);

        mllChildRootView = findViewById(R.id.ll_dialog);
        // Children are taken by position: index 0 is the confirm panel and index 1 the empty
        // notice, so the layout order must match.
        View viewRoot = mllChildRootView.getChildAt(0);
        View viewNon = mllChildRootView.getChildAt(1);

        // none means nothing was selected and amountNon means there is nothing to delete. Both
        // show the notice, each with its own text. Any other type, including null, shows the
        // confirm panel.
        if (couponDeleteType == CouponDeleteType.none || couponDeleteType == CouponDeleteType.amountNon) {
            viewNon.setVisibility(View.VISIBLE);
            viewRoot.setVisibility(View.GONE);

            TextView tvHint = findViewById(R.id.tv_coupon_amount_non);
            if (couponDeleteType == CouponDeleteType.none) {
                tvHint.setText("您还未选择要删除的优惠券");
            } else if (couponDeleteType == CouponDeleteType.amountNon) {
                tvHint.setText("没有可删除的优惠券");
            }

        } else {
            viewRoot.setVisibility(View.VISIBLE);
            viewNon.setVisibility(View.GONE);
        }

        // The buttons are looked up whichever panel is visible, so both must exist in the layout
        // for initListener to attach handlers.
        tvCancel = findViewById(R.id.tv_coupon_dialog_delete_cancel);
        tvConfirmed = findViewById(R.id.tv_coupon_dialog_delete_confirmed);

        TextView tvDescDeleteBatchCoupon = findViewById(R.id.tv_desc_delete_batch_coupon);
        TextView tvDescDeleteSingleCoupon = findViewById(R.id.tv_desc_delete_single_coupon);
        // Only multiple shows the batch description; single, none, amountNon and null all show the
        // single-coupon line.
        if (couponDeleteType == CouponDeleteType.multiple) {
            tvDescDeleteBatchCoupon.setVisibility(View.VISIBLE);
            tvDescDeleteSingleCoupon.setVisibility(View.GONE);
        } else {
            tvDescDeleteBatchCoupon.setVisibility(View.GONE);
            tvDescDeleteSingleCoupon.setVisibility(View.VISIBLE);
        }

        // The tap target in the notice panel only dismisses. Neither flag is set, so onJustDismiss
        // is reported.
        tvSelectNone = findViewById(R.id.tv_select_none_coupon_confirm);
        initListener();
    }

    /**
     * 设置背景
     *
     * @param bitmap
     */
    public void setWindowBackground(Bitmap bitmap) {
        // A null bitmap leaves the window background unchanged.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    /**
     * 设置背景
     *
     * @param background
     * @param context
     */
    public CouponDialogDeleteBatchConfirm setBackground(@NonNull View background, @Nullable Context context) {
        // 设置背景
        BlurFactor blurFactor = new BlurFactor();
        // Same blur settings as the convert dialog: alpha 77 of 255 gives roughly a 30 percent
        // black tint.
        blurFactor.radius = 80;
        blurFactor.sampling = 20;
        blurFactor.color = Color.argb(77, 0, 0, 0);
        Bitmap backgroundBitmap = null;
        backgroundBitmap = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(background), context, blurFactor);
        setPanelBackground(backgroundBitmap);
        return this;
    }

    private void setPanelBackground(Bitmap bitmap) {
        // rootLayout is assigned in initView, so a call before onCreate changes nothing.
        if (rootLayout != null) {
            if (bitmap != null) {
                rootLayout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            } else {
                rootLayout.setBackgroundColor(Color.argb(77, 0, 0, 0));
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The first show runs onCreate, so the container exists by this point; the animation
        // starts after the window is visible.
        if (mllChildRootView != null) {
            mllChildRootView.clearAnimation();
            mllChildRootView.setAnimation(enterAnimation);
            enterAnimation.start();
        }
    }


    @Override
    public void dismiss() {
        // Notifies the single-item delete listener on every dismiss, whether the dialog was
        // confirmed, canceled or just closed.
        if (ICouponManager.getInstance() != null && ICouponManager.getInstance().getiSingleItemDeleteListener() != null) {
            ICouponManager.getInstance().getiSingleItemDeleteListener().done();
        }

        if (!isConfirmed && !isCanceled)  // 既未确认也未取消，直接关闭
        {
            if (deleteBatchConfirm != null) {
                deleteBatchConfirm.onJustDismiss();
            }
        }

        if (mllChildRootView != null) {
            mllChildRootView.clearAnimation();
            mllChildRootView.setAnimation(exitAnimation);
            exitAnimation.start();
            // realDimiss runs from onAnimationEnd, so the window closes only after the exit
            // animation finishes.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    realDimiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Public and calls Dialog.dismiss directly, closing with no animation and no listener calls.
     */
    public void realDimiss() {
        super.dismiss();

    }

    /**
     * Receives the user's choice: onConfirmed and onCancel come from the two buttons, and
     * onJustDismiss from a dismiss where neither button was pressed.
     */
    public interface CouponDeleteBatchConfirm {
        void onConfirmed();

        void onCancel();

        void onJustDismiss();
    }

    private CouponDeleteBatchConfirm deleteBatchConfirm;

    public void setDeleteBatchConfirm(CouponDeleteBatchConfirm deleteBatchConfirm) {
        this.deleteBatchConfirm = deleteBatchConfirm;
    }

    public void setCouponDeleteType(CouponDeleteType couponDeleteType) {
        this.couponDeleteType = couponDeleteType;
    }


    public enum CouponDeleteType {
        single,
        multiple,
        none,
        amountNon,
        ;
    }

}
