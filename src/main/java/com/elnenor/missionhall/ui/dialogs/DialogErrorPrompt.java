/*
 * Shows a full-screen error prompt whose title and detail text are picked from an integer code.
 * The caller sets the code with setTypeCode before the first show. show then triggers onCreate,
 * which inflates the layout, finds the views in initView and fills the texts in initData. The
 * cancel button posts one of two click statistics, chosen by whether the code is a
 * verification-code code, and then dismisses. Both show and dismiss animate the inner container,
 * and the real window dismissal waits for the exit animation to end.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

/**
 * 错误弹窗
 */

public class DialogErrorPrompt extends Dialog {
    /**
     * Read by initData when the dialog is created and by the cancel handler. It stays 0 unless
     * setTypeCode is called, and 0 matches no case, so the default text is shown.
     */
    private int typeCode = 0;   // 错误的代号
    /**
     * Public, but assigned only in initView, so both are null until the dialog has been created.
     */
    public TextView mTv_confim_title, mTv_withdraw_error_detial;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Inner container that receives the enter and exit animations. It is null before onCreate, so
     * show then skips the animation and dismiss does nothing.
     */
    private ViewGroup mRootView;

    public DialogErrorPrompt(Context context) {
        this(context, -1);
    }

    /**
     * Applies the custom dialog theme; the message shown comes from typeCode, which is set through
     * setTypeCode.
     */
    public DialogErrorPrompt(Context context, int type) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    /**
     * Runs after initView, since it writes into the text views that initView looks up. The
     * submission codes 406, 408, 409 and 410 use the title 提交失败, and the verification codes 603 to
     * 606 use 提示 or 验证码错误. Any other code, such as the default 0, reaches the default case, which
     * sets only the detail text, so the title keeps whatever the layout defines.
     */
    private void initData(){
        switch (typeCode){
            case ET_ALI_NOTCMOPLETE:
                mTv_confim_title.setText("提交失败");
                mTv_withdraw_error_detial.setText("支付宝账号格式填写有误");
                break;
            case ET_NAME_NOTCOMPLETE:
                mTv_confim_title.setText("提交失败");
                mTv_withdraw_error_detial.setText("姓名格式填写有误");
                break;
            case CONFIRM_ERROR:
                mTv_confim_title.setText("提交失败");
                mTv_withdraw_error_detial.setText("请检查网络后重试");
                break;
            case ERROR_HAS_BIND_ACCOUNT:
                mTv_confim_title.setText("提交失败");
                mTv_withdraw_error_detial.setText("用户已绑定提现账号");
                break;
            case ERROR_NULL:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("请输入验证码");
                break;
            case ERROR_FAIL:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("短信验证码发送失败");
                break;
            case VERIFICATION_ERROR:
                mTv_confim_title.setText("验证码错误");
                mTv_withdraw_error_detial.setText("请重新输入正确的验证码");
                break;
            case ERROR_NOT_GET_CODE:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("请先点击获取验证码");
                break;
            default:
                mTv_withdraw_error_detial.setText("未知错误\n请重试");
                break;
        }
    }

    private void initView() {
        // Both animations are loaded once here and reused by every later show and dismiss.
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.window_exit_customdialog_prompt);
        mRootView = (ViewGroup) findViewById(R.id.ll_dialog);
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        mTv_confim_title = (TextView) findViewById(R.id.tv_confim_title);
        mTv_withdraw_error_detial = (TextView) findViewById(R.id.withdraw_error_tv_detial);
        TextView mTv_withdraw_error_cancel = (TextView) findViewById(R.id.withdraw_error_tv_cancel);
        // An empty listener makes the container clickable, so taps on it are consumed there and
        // not passed to the views behind it.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTv_withdraw_error_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes 603, 604, 605 and 606 come from the SMS verification step and post one
                // click event; every other code, including 0, posts the other. For example,
                // typeCode 606 takes the else branch and typeCode 406 takes the first.
                if(typeCode != ERROR_NULL && typeCode != VERIFICATION_ERROR &&
                        typeCode != ERROR_NOT_GET_CODE && typeCode != ERROR_FAIL){
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P14_L122_F00");
                }else {
                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P11_L1_F00");
                }
                // Goes through the animated dismiss, so the window closes only once the exit
                // animation ends.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches this content.
        setContentView(R.layout.fragment_dialog_error_prompt);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sizes the window to the full display width and height in pixels rather than letting it
        // wrap its content.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        initView();
        initData();
    }

    @Override
    public void dismiss() {
        // The exit animation is attached and started here, and realDimiss runs from
        // onAnimationEnd, so the window stays open for the length of the animation.
        if (mRootView != null) {
            mRootView.clearAnimation();
            mRootView.setAnimation(exitAnimation);
            exitAnimation.start();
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

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so mRootView is set before the enter
        // animation is attached.
        super.show();
        if (mRootView != null) {
            mRootView.clearAnimation();
            mRootView.setAnimation(enterAnimation);
            enterAnimation.start();
        }
    }

    /**
     * Closes the window at once through Dialog.dismiss, bypassing the exit animation; the animated
     * dismiss calls it when its animation ends.
     */
    public void realDimiss() {
        super.dismiss();
    }

    //参数为背景的bitmap
    public void setWindowBackground(Bitmap bitmap) {
        // A null bitmap is ignored and the theme's background stays.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }


    // 确认申请的错误
    public static final int CONFIRM_ERROR = 406;
    // 支付宝账号格式填写有误
    public static final int ET_ALI_NOTCMOPLETE = 408;
    // 姓名格式填写有误
    public static final int ET_NAME_NOTCOMPLETE = 409;
    //用户已经绑定账号
    public static final int ERROR_HAS_BIND_ACCOUNT = 410;
    //没有输入验证码
    public static final int ERROR_NULL=605;
    //验证码错误
    public static final int VERIFICATION_ERROR=606;
    //验证码没有获取
    public static final int ERROR_NOT_GET_CODE=604;
    //短信验证码发送失败
    public static final int ERROR_FAIL=603;
    // 设置错误的类型
    public void setTypeCode(int typeCode) {
        // Only stores the code. initData reads it once during onCreate, so it must be called
        // before the first show; a later call changes only which statistic the cancel button
        // posts.
        this.typeCode = typeCode;
    }
}
