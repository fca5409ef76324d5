/*
 * Shows a full-screen result dialog after a coupon code is redeemed, picking a success or failure
 * panel from the type and coupon set beforehand. Callers must call setCouponConvertType and
 * setCouponVOBean before the dialog is first shown, because onCreate reads both once while
 * building the view. Building the view plays an enter animation on the panel container. The
 * overridden dismiss delays the real close until the exit animation finishes. setBackground blurs
 * a screenshot of a given view into the root background, and only takes effect once onCreate has
 * assigned rootLayout.
 */
package com.elnenor.missionhall.wallet.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCouponConvert;
import com.elnenor.missionhall.wallet.coupon.utils.NumberFormatUtil;

public class CouponDialogCouponConvert extends Dialog {

    private RelativeLayout rootLayout;
    private Animation enterAnimation;
    private Animation exitAnimation;
    // 此处的dialog特殊，以llDialog为容器，内部有多个layout，单独控制显示其中一个，其他隐藏
    private LinearLayout llDialog;

    /**
     * Read only in initView; null or any value other than success selects the failure panel.
     */
    private ECouponConvertType eCouponConvertType;

    /**
     * Optional; when null, the success panel falls back to generic congratulation text.
     */
    private JBCouponConvert.DataBean.CouponVOBean couponVOBean;

    /**
     * Third child of the panel root; tapping it starts the animated dismiss.
     */
    private View confirmView;


    public CouponDialogCouponConvert(Context context)
    {
        this(context, -1);
    }

    public CouponDialogCouponConvert(Context context, int flags)
    {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_wallet_coupon_dialog_convert);
        // The window is set to MATCH_PARENT in both directions, so the root layout and its
        // background fill the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        initView();
    }

    private void initListener()
    {
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    private void initView()
    {
        rootLayout = findViewById(R.id.rl_root);
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);

        llDialog = findViewById(R.id.ll_dialog);

        // Views are found by child position rather than id. The layout must keep the panel root
        // first in llDialog, with success, failure and confirm as its first three children, or
        // these casts and lookups break.
        LinearLayout panelRoot = (LinearLayout) llDialog.getChildAt(0);
        LinearLayout panelSuccess = (LinearLayout) panelRoot.getChildAt(0);
        LinearLayout panelFailed = (LinearLayout) panelRoot.getChildAt(1);
        confirmView = panelRoot.getChildAt(2);


        if (eCouponConvertType == ECouponConvertType.success)
        {
            panelSuccess.setVisibility(View.VISIBLE);
            panelFailed.setVisibility(View.GONE);

            // The success panel's first two children must be TextViews: the first gets the coupon
            // name line, the second the usage condition.
            TextView tvContent1 = (TextView) panelSuccess.getChildAt(0);
            TextView tvContent2 = (TextView) panelSuccess.getChildAt(1);

            if (couponVOBean != null)
            {
                tvContent1.setText("恭喜您获得" + couponVOBean.getCouponName() + "优惠券");

                int couponType = couponVOBean.getCouponType();

                // Type 1 is a threshold coupon: getAmountLimit is turned into a string and passed
                // through NumberFormatUtil.checkPrice, then wrapped in the spend-to-use text. Type
                // 2 gets the no-threshold label. Any other type leaves tvContent2 with whatever
                // text the layout gave it.
                switch (couponType)
                {
                    case 1:
                        tvContent2.setText("满" + NumberFormatUtil.checkPrice(String.valueOf(couponVOBean.getAmountLimit())) + "可用");
                        break;
                    case 2:
                        tvContent2.setText("无门槛优惠券");
                        break;
                }
            }
            else
            {
                tvContent1.setText("恭喜您获得优惠券");
                tvContent2.setText("立即使用吧");
            }

        }
        else
        {
            panelSuccess.setVisibility(View.GONE);
            panelFailed.setVisibility(View.VISIBLE);

            TextView tvContent = (TextView) panelFailed.getChildAt(0);

            // Each failure type picks its own message. With a null type none of these match, so
            // the failure panel keeps the layout's default text.
            if (eCouponConvertType == ECouponConvertType.failed_errorcode)
            {
                tvContent.setText("优惠码有误");
            }
            else if (eCouponConvertType == ECouponConvertType.failed_expiredcode)
            {
                tvContent.setText("该优惠码已失效");
            }
            else if (eCouponConvertType == ECouponConvertType.failed_usedcode)
            {
                tvContent.setText("该优惠码已被使用");
            }
            else if (eCouponConvertType == ECouponConvertType.failed_uplimitedcode)
            {
                tvContent.setText("该优惠码已达兑换上限");
            }
        }


        initListener();


        // Clearing first stops any animation already attached before the enter animation runs.
        llDialog.clearAnimation();
        llDialog.startAnimation(enterAnimation);
    }

    public void setCouponConvertType(ECouponConvertType eCouponConvertType)
    {
        this.eCouponConvertType = eCouponConvertType;
    }

    public void setCouponVOBean(JBCouponConvert.DataBean.CouponVOBean couponVOBean)
    {
        this.couponVOBean = couponVOBean;
    }

    public enum ECouponConvertType
    {
        success,
        failed_errorcode,
        failed_expiredcode,
        failed_usedcode,
        failed_uplimitedcode,
        ;
    }

    @Override
    public void dismiss()
    {
        // Before onCreate there is no container to animate, so the dialog closes at once.
        if (llDialog == null)
        {
            realDismiss();
            return;
        }
        llDialog.clearAnimation();
        llDialog.startAnimation(exitAnimation);
        // realDismiss runs from onAnimationEnd, so the window stays open until the exit animation
        // completes.
        exitAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                realDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
    }

    /**
     * Goes straight to Dialog.dismiss, bypassing the overridden dismiss so no second exit
     * animation is started.
     */
    private void realDismiss()
    {
        super.dismiss();
    }

    /**
     * 设置背景
     *
     * @param background
     * @param context
     */
    public CouponDialogCouponConvert setBackground(@NonNull View background, @Nullable Context context)
    {
        // 设置背景
        BlurFactor blurFactor = new BlurFactor();
        // Alpha 77 of 255 gives roughly a 30 percent black tint over the blurred image; radius and
        // sampling are handed to NewBlurHelper as they stand.
        blurFactor.radius = 80;
        blurFactor.sampling = 20;
        blurFactor.color = Color.argb(77, 0, 0, 0);
        Bitmap backgroundBitmap = null;
        // The screenshot of background is blurred with these settings. The result goes to the root
        // layout, or the plain tint is used if the bitmap is null.
        backgroundBitmap = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(background), context, blurFactor);
        setPanelBackground(backgroundBitmap);
        return this;
    }

    private void setPanelBackground(Bitmap bitmap)
    {
        // rootLayout stays null until initView runs, so calls made before the dialog is created
        // change nothing.
        if (rootLayout != null)
        {
            if (bitmap != null)
            {
                rootLayout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            }
            else
            {
                // Same 30 percent black as the blur tint, used when no bitmap is available.
                rootLayout.setBackgroundColor(Color.argb(77, 0, 0, 0));
            }
        }
    }
}
