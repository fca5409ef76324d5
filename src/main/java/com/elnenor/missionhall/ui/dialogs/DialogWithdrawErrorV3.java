/*
 * Shows a full-screen error dialog for a failed withdrawal or SMS-code step, and picks its message
 * from a type code. Callers set the type code, and for the amount messages the maximum and own
 * amounts, before the first show(). Dialog runs onCreate on that first show, and initData reads
 * these values only then. show() plays an enter animation on the content box. dismiss() plays an
 * exit animation and closes the window through realDimiss only when it ends. The cancel button
 * posts a click statistic chosen by the code group, then dismisses.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

public class DialogWithdrawErrorV3 extends Dialog {

    /**
     * Defaults to 0, which has no case in initData and so shows the unknown-error text.
     */
    private int typeCode = 0;
    public static final int CODE_TIMES = 400;//剩余次数不足，0 明日重试

    //提现金额错误
    public static final int CODE_MIN = 401; //最低金额
    public static final int CODE_MAX = 402; //最高可提现
    public static final int CODE_MONEY = 403; //零钱余额
    public static final int CODE_DATA = 404; //错误日期
    public static final int CODE_OWNMAX = 405; //零钱余额

    //错误类型
    public static final int ERROR_ACCOUNT = 415; // 今天验证码发送数量已满，请明日再试
    public static final int ERROR_FAIL_MORE_TIMES = 416; // 短信验证码失败次数过多
    public static final int ERROR_OUT_DATE = 417; // 短信验证码已过期，请重新获取

    private LinearLayout mChildRootView;
    private RelativeLayout mrlPatentRootView;
    public TextView mTv_withdraw_error_cancel;// 关闭
    public TextView mTv_withdraw_error_detial;// 错误信息，提示框
    private Animation enterAnimation;//出场动画
    private Animation exitAnimation;//退场动画
    /**
     * Amounts read by initData: maxMoney caps the CODE_MAX message, and ownMoney feeds both amount
     * messages.
     */
    private double maxMoney;
    private double ownMoney;
    private String moneyshow;
    private String moneyown;
    public TextView mTv_confim_title;


    public DialogWithdrawErrorV3(@NonNull Context context) {
        this(context, -1);
    }


    public DialogWithdrawErrorV3(@NonNull Context context, int layout) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    private void initListener() {
        // Gives the content box an empty click handler, so taps inside it are consumed by the box
        // itself.
        mChildRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTv_withdraw_error_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 and the amount, date and count codes 400 to 405 post one click event; the
                // SMS codes 415 to 417 and any other value post the other.
                if (typeCode == 0 || typeCode == CODE_DATA ||
                        typeCode == CODE_MAX || typeCode == CODE_MIN ||
                        typeCode == CODE_MONEY || typeCode == CODE_OWNMAX
                        || typeCode == CODE_TIMES) {
                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P04_L1_F00");
                } else {
                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P11_L1_F00");
                }
                // Goes through the overridden dismiss, so the exit animation plays before the
                // window closes.
                DialogWithdrawErrorV3.this.dismiss();
            }
        });

    }

    private void initView() {
        // Both animations are loaded once per onCreate and reused by every later show and dismiss.
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);
        mrlPatentRootView = (RelativeLayout) findViewById(R.id.rl_root);
        mChildRootView = (LinearLayout) findViewById(R.id.ll_dialog);
        mTv_withdraw_error_cancel = (TextView) findViewById(R.id.withdraw_error_tv_cancel);
        mTv_withdraw_error_detial = (TextView) findViewById(R.id.withdraw_error_tv_detial);
        mTv_confim_title = (TextView) findViewById(R.id.tv_confim_title);
    }

    /**
     * 保留两位小数
     *
     * @param money
     * @return
     */
    private String showMonet(double money) {
        // Works on the decimal text rather than rounding. One fraction digit gets a trailing zero:
        // 30.5 becomes "30.50" and 100.0 becomes "100.00". Longer fractions are cut after two
        // digits, so 12.345 becomes "12.34".
        String showMoeny = String.valueOf(money);
        if (showMoeny.contains(".")) {
            String moneyTwo = showMoeny.substring(showMoeny.indexOf(".") + 1, showMoeny.length());
            if (moneyTwo.length() == 1) {// 如果小数点后只有一位，则后面添加一个0否则截取两位
                showMoeny = new StringBuilder(showMoeny.substring(0, showMoeny.indexOf(".") + 2)).append("0").toString();
            } else {
                showMoeny = showMoeny.substring(0, showMoeny.indexOf(".") + 3);
            }
        }
        return showMoeny;
    }


    @Override
    public void dismiss() {
        // The exit animation needs the content box, which exists only after onCreate has run.
        if (mChildRootView != null) {
            mChildRootView.clearAnimation();
            mChildRootView.setAnimation(exitAnimation);
            exitAnimation.start();
            // The real close happens in onAnimationEnd, so the window stays up for the length of
            // the exit animation.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DialogWithdrawErrorV3.this.realDimiss();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public double getMaxMoney() {
        return maxMoney;
    }

    public double getOwnMoney() {
        return ownMoney;
    }

    public int getTypeCode() {
        return typeCode;
    }

    protected void initData() {
        // Zero or negative own amounts are shown as the fixed text "0.00" instead of going through
        // showMonet.
        if (getOwnMoney() > 0) {
            moneyown = showMonet(getOwnMoney());
        } else {
            moneyown = "0.00";
        }
        // Shows the smaller of the two amounts. With max 50 and own 30.5 the text is "30.50"; with
        // max 20 and own 30.5 it is "20.00". Equal amounts take the max branch.
        if (getMaxMoney() > getOwnMoney()) {
            moneyshow = showMonet(getOwnMoney());
        } else {
            moneyshow = showMonet(getMaxMoney());
        }
        // The three SMS codes also replace the title with a generic prompt title; the other cases
        // keep the layout's title.
        switch (typeCode) {
            case CODE_MIN:
                mTv_withdraw_error_detial.setText("您输入的金额低于最低提现金额\n请重新输入");
                break;
            case CODE_MAX:
                mTv_withdraw_error_detial.setText("最高可提现金额为" + moneyshow + "元\n请重新输入");
                break;
            case CODE_MONEY:
                mTv_withdraw_error_detial.setText("您输入的金额高于零钱余额\n请重新输入");
                break;
            case CODE_DATA:
                mTv_withdraw_error_detial.setText("当前日期无法体现\n请改日重试");
                break;
            case CODE_OWNMAX:
                mTv_withdraw_error_detial.setText("当前可提现金额为" + moneyown + "元\n请重新输入");
                break;
            case CODE_TIMES:
                mTv_withdraw_error_detial.setText("您今天剩余的提现次数为0\n请明天再来");
                break;
            case ERROR_FAIL_MORE_TIMES:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("短信验证码失败次数过多\n请5分钟后重试");
                break;
            case ERROR_OUT_DATE:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("短信验证码已过期\n请重新获取");
                break;
            case ERROR_ACCOUNT:
                mTv_confim_title.setText("提示");
                mTv_withdraw_error_detial.setText("今天验证码发送数量已满\n请明日再试！");
                break;
            default:
                mTv_withdraw_error_detial.setText("未知错误\n请重试");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_withdraw_error);
        // Sizes the window to the full display width and height, so the root layout covers the
        // screen behind the content box.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        // initData writes into the text views, so initView must run before it.
        initView();
        initListener();
        initData();
    }

    /**
     * Calls Dialog.dismiss directly and skips the animation; the exit animation's end handler uses
     * it to close the window.
     */
    public void realDimiss() {
        super.dismiss();
    }

    public void setMaxMoney(double money) {
        maxMoney = money;
    }

    public void setOwnMoney(double money) {
        ownMoney = money;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }


    /**
     * 设置窗口背景
     */
    public void setWindowBackground(Bitmap bitmap) {
        // A null bitmap leaves the theme's window background unchanged.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    @Override
    public void show() {
        // On the first call, super.show runs onCreate, which finds the content box, so the null
        // check passes for the animation that follows.
        super.show();
        if (mChildRootView != null) {
            mChildRootView.clearAnimation();
            mChildRootView.setAnimation(enterAnimation);
            enterAnimation.start();
        }
    }
}
