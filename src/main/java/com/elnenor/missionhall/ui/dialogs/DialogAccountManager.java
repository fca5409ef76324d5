/*
 * Shows a full-screen confirmation dialog that, on confirm, posts a signed request to delete the
 * user's withdrawal account, and it animates its panel in and out. The host WalletActivity must be
 * passed through setActivity before confirm is tapped. The request reads the user id from that
 * activity, and a successful delete pops its fragment back stack. doAccountDelete signs the user
 * id, withdrawType and a timestamp through UrlEncryption, posts them as JSON through OkHttpManager
 * and records success in isSuccessDeleted. Both callbacks then call the overridden dismiss, which
 * plays the exit animation and calls realDimiss when it ends.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.DeleteAccount;
import com.elnenor.missionhall.model.wallet.DeleteAccountBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 钱包管理提示窗（确认删除微信/支付宝）
 */

public class DialogAccountManager extends Dialog {

    /**
     * 上下文
     */
    private WalletActivity activity;
    private TextView mTv_Delete;
    private TextView mTv_Cancel;
    /**
     * 进入的移动动画
     */
    private Animation enterAnimation;
    /**
     * 推出的移动动画
     */
    private Animation exitAnimation;
    /**
     * 子布局（单纯为了设置进入和退出动画）
     */
    private LinearLayout mllChildRootView;
    /**
     * 父布局
     */
    private RelativeLayout rlParentRootView;
    /**
     * 是否成功删除微信或支付宝
     */
    public boolean isSuccessDeleted;
    private String userId;
    /**
     * Reused across taps; each delete overwrites the same three keys before signing.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Assigned only here, so every request sends ALIPAY.
     */
    private String withdrawType = "ALIPAY";

    public DialogAccountManager(Context context) {
        this(context, -1);
    }

    /**
     * The dialog style is always Theme_AppCompat_Dialog_CustomDialog, whatever themeResId is
     * passed.
     */
    public DialogAccountManager(Context context, int themeResId) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_delete);
        //基本属性设置
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Sizing the window to the display's full pixel width and height lets rl_rootview cover
        // the screen, while ll_dialog holds the visible panel.
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        params.width = d.widthPixels;
        params.height = d.heightPixels;
        this.getWindow().setAttributes(params);
        initView();
        initListener();
    }

    private void initView() {
        //初始化动画
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);
        rlParentRootView = (RelativeLayout) findViewById(R.id.rl_rootview);
        mllChildRootView = (LinearLayout) findViewById(R.id.ll_dialog);
        mTv_Delete = (TextView) findViewById(R.id.tv_confirmdelete);
        mTv_Cancel = (TextView) findViewById(R.id.tv_deletepop_cancel);
    }

    protected void initListener() {
        mTv_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAccountDelete();
            }
        });
        mTv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Setting a listener makes the panel clickable, so taps inside it are consumed by the
        // panel rather than passed to the views behind it.
        mllChildRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Precondition: setActivity has been called, since the user id comes from the host activity.
     */
    private void doAccountDelete() {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String userIdGet = activity.getUserId_2();
        paramMap.put(KeyConstant.POST_USERID, userIdGet);
        paramMap.put(KeyConstant.POST_WITHDRAWTYPE, withdrawType);
        // The same timestamp string is signed and also sent in the body, so the sign matches the
        // posted values.
        paramMap.put(HttpConstant.TIMESTAMP, currentTimeMillis);
        String sign = UrlEncryption.getWalletAndCouponUrl(paramMap);
        DeleteAccount deleteAccount = new DeleteAccount(userIdGet, sign, currentTimeMillis, withdrawType);
        String json = JSON.toJSONString(deleteAccount);
        Logger.i("ContentValues", "doAccountDelete: " + json);
        try {
            // Only a response whose isSuccess() is true sets isSuccessDeleted, which makes the
            // following dismiss pop the activity's back stack. Failures show a toast first.
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_DELETE_ACCOUNT, json, new OkHttpUICallback.ResultCallback<DeleteAccountBean>() {
                @Override
                public void onError(Call call, IOException e) {
                    Toast.makeText(getContext(), "账号删除失败", Toast.LENGTH_LONG).show();
                    dismiss();
                }

                @Override
                public void onSuccess(DeleteAccountBean bean) {
                    boolean success = bean.isSuccess();
                    Logger.i("ContentValues", "onSuccess: " + success);
                    if (success) {
                        isSuccessDeleted = true;
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "账号删除失败", Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // The views exist only after super.show() has run onCreate on the first show, so the enter
        // animation is attached afterwards.
        super.show();
        //出现时的进入动画
        if (mllChildRootView != null) {
            mllChildRootView.clearAnimation();
            mllChildRootView.setAnimation(enterAnimation);
            enterAnimation.start();
        }
    }

    @Override
    public void dismiss() {
        // The pop happens at the start of dismiss, before the exit animation plays.
        if (isSuccessDeleted){
            //移除fm
            activity.getSupportFragmentManager().popBackStack();
        }

        // The real Dialog.dismiss is deferred to onAnimationEnd through realDimiss, so the panel
        // stays visible while it slides out.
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
                    realDimiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Closes the dialog at once, skipping the exit animation and the back-stack pop in the
     * overridden dismiss.
     */
    public void realDimiss() {
        super.dismiss();
    }

    /**
     * A null bitmap leaves the current window background in place.
     */
    public void setWindowBackground(Bitmap bitmap) {
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(this.getContext().getResources(), bitmap));
        }

    }

    public void setActivity(WalletActivity activity) {
        this.activity = activity;
    }
}
