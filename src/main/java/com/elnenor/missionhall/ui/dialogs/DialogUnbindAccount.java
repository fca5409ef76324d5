/*
 * Shows a full-screen prompt offering to bind an account, and routes the user onward when they
 * accept. Before showing, the caller passes the user id, the WalletActivity and the previous
 * fragment tag. On creation, initView starts a phone-binding lookup whose listener records the
 * result in isHasBind, and initListener wires the buttons. Accepting dismisses with an exit
 * animation. If the phone is bound, the activity's fragment container switches to the confirmation
 * fragment at once; otherwise, once the animation ends, the bind-phone callback runs and the
 * activity finishes.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.fragments.ConfirmationFragmentV2;
import com.elnenor.missionhall.ui.fragments.HallBaseFragment;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.hz_Iutil.JudgePhoneNum;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

/**
 * 解绑弹窗
 */

public class DialogUnbindAccount extends Dialog {
    /**
     * Log tag used when printing the phone-binding lookup result.
     */
    public static final String TAG = "DialogUnbindAccount";
    /**
     * Must be set through setUserId before the first show, since initView passes it to the lookup;
     * an empty value shows a toast and leaves isHasBind false.
     */
    private String userId;//用户Id
    private String preFragmentTag;//上一级界面
    private TextView mTv_unbind_cancel, mTv_unbind_gotobind;
    private ViewGroup mllChildRootView;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Public and never reset here. It is set on the go-to-bind click and read when the exit
     * animation ends to decide whether goToBind runs.
     */
    public boolean isGoToBindClicked = false;
    /**
     * Needed by goToBind and goToCreateAccount, so it must be set with setActivity before the user
     * can press go-to-bind.
     */
    private WalletActivity activity;
    /**
     * Written by the lookup listener and read both on click and at animation end. It stays false
     * until the listener reports, so a click before then takes the bind-phone path.
     */
    private boolean isHasBind = false;

    public DialogUnbindAccount(Context context) {
        this(context, -1);
    }

    public DialogUnbindAccount(Context context, int type) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    /**
     * Empty or null ids stop here with a toast and no lookup. Otherwise the listener copies the
     * isBind flag into isHasBind, and the phone number is only logged.
     */
    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getContext(), "数据获取异常...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            JudgePhoneNum.judgeIsBindPhone(userId, new JudgePhoneNum.JudgePhoneListener() {
                @Override
                public void isBindPhone(boolean isBind, String MobilePhone) {
                    Logger.i(TAG, "isBindPhone: " + isBind + " 电话号码  :" + MobilePhone);
                    if (isBind) {
                        isHasBind = true;
                    } else {
                        isHasBind = false;
                    }
                }
            });
        }
    }


    private void initListener() {
        mTv_unbind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P06_L2_F01");
                SensorsStatistics.postBaiduStatistics("余额----提现到支付宝----取消", "106013453");
                dismiss();
            }
        });

        mTv_unbind_gotobind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到绑定界面
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P06_L2_F00");
                SensorsStatistics.postBaiduStatistics("余额----提现到支付宝----立即绑定", "106013452");
                // dismiss only starts the exit animation, so isGoToBindClicked, set below, is
                // already true when onAnimationEnd checks it. When isHasBind is true the fragment
                // is replaced here and goToBind is skipped later; when false, goToBind runs after
                // the animation.
                dismiss();
                if (isHasBind) {
                    goToCreateAccount();
                }
                isGoToBindClicked = true;
            }
        });


        // An empty listener makes the inner container consume its own taps.
        mllChildRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 去绑定页面
     */
    private void goToBind() {
        SharePreferenceUtil.saveData(getContext(), "wallet_road", "missionhall_remaining_fragment");
        HallCallBack.getInstance();
        // The static listener is read after getInstance(). If it is null, only a toast is shown
        // and the activity stays open; otherwise the activity finishes right after the callback,
        // using its own exit transition.
        HallCallBack.OnBindMobileListener onBindMobileListener = HallCallBack.onBindMobileListener;
        if (onBindMobileListener != null) {
            onBindMobileListener.onBindMobile("mission_wallet_activity");
            activity.finish();
            activity.overridePendingTransitionExit();
        } else
            Toast.makeText(activity, "哎呀，绑定手机号发生错误啦....", Toast.LENGTH_SHORT).show();
    }


    private void initView() {
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);
        mllChildRootView = (ViewGroup) findViewById(R.id.ll_dialog);
        mTv_unbind_cancel = (TextView) findViewById(R.id.unbind_tv_cancel);
        mTv_unbind_gotobind = (TextView) findViewById(R.id.unbind_tv_gotobind);
        // The lookup starts here, so userId must already be set when the dialog is first shown.
        getUserInfo(userId);
        // Posts a screen-view statistic each time the dialog is created.
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P06_L2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.fragment_dialog_unbindaccount);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        // initView must run before initListener, which attaches handlers to the views initView
        // finds.
        initView();
        initListener();
    }

    @Override
    public void dismiss() {
        // The actual close happens in onAnimationEnd, which opens the bind flow only when
        // go-to-bind was clicked and the phone is not bound. A cancel leaves the flag false, so
        // the dialog only closes.
        if (mllChildRootView != null) {
            mllChildRootView.clearAnimation();
            mllChildRootView.setAnimation(exitAnimation);
            exitAnimation.start();
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    realDismiss();
                    if (isGoToBindClicked && !isHasBind) {
                        goToBind();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the container exists before the enter
        // animation is attached.
        super.show();
        if (mllChildRootView != null) {
            mllChildRootView.clearAnimation();
            mllChildRootView.setAnimation(enterAnimation);
            enterAnimation.start();
        }
    }


    /**
     * Closes immediately through Dialog.dismiss, without the exit animation or the bind check in
     * onAnimationEnd.
     */
    public void realDismiss() {
        super.dismiss();
    }


    public void setActivity(WalletActivity activity) {
        this.activity = activity;
    }

    //参数为背景的bitmap
    public void setWindowBackground(Bitmap bitmap) {
        // A null bitmap is ignored and the theme's background stays.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    /**
     * 提现到支付宝账号
     */
    private void goToCreateAccount() {
        // Replaces whatever is in the activity's fl_fragment_container with a new confirmation
        // fragment, handing it the stored preFragmentTag, which is null unless setPreFragmentTag
        // was called.
        HallBaseFragment hallBaseFragment = new ConfirmationFragmentV2();
        hallBaseFragment.setPreFragmentTag(preFragmentTag);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, hallBaseFragment)
                .commit();
    }

    public void setPreFragmentTag(String tag) {
        this.preFragmentTag = tag;
    }

    /**
     * Only stored; it takes effect when initView runs the lookup during the first show.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
